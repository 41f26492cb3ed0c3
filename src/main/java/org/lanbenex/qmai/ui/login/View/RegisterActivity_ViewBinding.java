/*
 * Connects the registration screen's views to the activity's fields and sends taps on seven of
 * them to the activity's onClick. unbind later undoes all of this. The constructor finds each view
 * by id under the given root view and casts it to the field's type. For each clickable view it
 * also keeps the view in a private field and attaches a DebouncingOnClickListener that forwards
 * the tapped view to target.onClick, so the activity tells buttons apart by view id. The binding
 * must be built once and unbound at most once.
 */
package org.lanbenex.qmai.ui.login.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.widget.DelEdittext;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each private view field keeps a clickable view only so that unbind can detach its listener
   * after the activity's own field has been cleared.
   */
  private View countryCodeView;

  private View backView;

  private View getCodeView;

  private View nextView;

  private View loginView;

  private View qianmaiView;

  private View yinsiView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View countryCodeSource;
    // findRequiredView throws when the id is not found under source. The description string names
    // the field and method for that error message.
    countryCodeSource = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
    // castView throws when the found view is not a TextView. The binding therefore fails at
    // construction rather than on first use.
    target.mTvCountryCode = Utils.castView(countryCodeSource, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
    countryCodeView = countryCodeSource;
    // The anonymous listener captures target. It stays attached, and keeps the activity reachable,
    // until unbind replaces it with null.
    countryCodeSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View backSource;
    backSource = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(backSource, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    backView = backSource;
    backSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The two input fields get no click handler. One call both finds and casts them, and no view
    // reference is stored for unbind.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", DelEdittext.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", DelEdittext.class);
    View getCodeSource;
    getCodeSource = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = Utils.castView(getCodeSource, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    getCodeView = getCodeSource;
    getCodeSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // mLlEt is bound only as a field. Taps on the container are not routed to onClick.
    target.mLlEt = Utils.findRequiredViewAsType(source, R.id.ll_et, "field 'mLlEt'", LinearLayout.class);
    View nextSource;
    nextSource = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(nextSource, R.id.btn_next, "field 'mBtnNext'", Button.class);
    nextView = nextSource;
    nextSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View loginSource;
    loginSource = Utils.findRequiredView(source, R.id.tv_Login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(loginSource, R.id.tv_Login, "field 'mTvLogin'", TextView.class);
    loginView = loginSource;
    loginSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View qianmaiSource;
    qianmaiSource = Utils.findRequiredView(source, R.id.tv_qianmai, "field 'mTvQianmai' and method 'onClick'");
    target.mTvQianmai = Utils.castView(qianmaiSource, R.id.tv_qianmai, "field 'mTvQianmai'", TextView.class);
    qianmaiView = qianmaiSource;
    qianmaiSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View yinsiSource;
    yinsiSource = Utils.findRequiredView(source, R.id.tv_yinsi, "field 'mTvYinsi' and method 'onClick'");
    target.mTvYinsi = Utils.castView(yinsiSource, R.id.tv_yinsi, "field 'mTvYinsi'", TextView.class);
    yinsiView = yinsiSource;
    // Every listener calls the same target.onClick. The activity's switch on view id is the only
    // place that tells these seven views apart.
    yinsiSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after a failed construction left target unset, stops here
    // instead of throwing a NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Fields on the activity are cleared first, so code that runs after unbind sees null rather
    // than detached views.
    target.mTvCountryCode = null;
    target.mFlBack = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mBtnGetCode = null;
    target.mLlEt = null;
    target.mBtnNext = null;
    target.mTvLogin = null;
    target.mTvQianmai = null;
    target.mTvYinsi = null;

    // Removing each listener drops the views' references to the anonymous listeners, which hold
    // target.
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    qianmaiView.setOnClickListener(null);
    qianmaiView = null;
    yinsiView.setOnClickListener(null);
    yinsiView = null;

    // Clearing target last is what makes the guard above reject any later call.
    this.target = null;
  }
}
