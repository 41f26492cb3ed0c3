/*
 * Connects five views of the phone-binding screen to ThridLoginBindPhoneActivity's fields and
 * forwards taps on the country code, back and next views to its onClick, which switches on view
 * id. The constructor finds and casts each view under the root view and stores the clickable ones
 * so unbind can detach their listeners. unbind clears the activity's fields, removes the
 * listeners, and then drops target, so a second call throws.
 */
package org.lanbenex.qmai.ui.login.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class ThridLoginBindPhoneActivity_ViewBinding<T extends ThridLoginBindPhoneActivity> implements Unbinder {
  /**
   * The bound activity. Null after unbind, which the guard in unbind relies on.
   */
  protected T target;

  /**
   * Kept only so unbind can set each view's click listener back to null.
   */
  private View countryCodeView;

  private View backView;

  private View nextView;

  @UiThread
  public ThridLoginBindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View countryCodeSource;
    // findRequiredView throws if tv_country_code is missing under source. castView throws if the
    // view is not a TextView.
    countryCodeSource = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
    target.mTvCountryCode = Utils.castView(countryCodeSource, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
    countryCodeView = countryCodeSource;
    countryCodeSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View backSource;
    backSource = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = Utils.castView(backSource, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    backView = backSource;
    backSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The title and phone field are bound without listeners. The activity adds its own TextWatcher
    // to the phone field in initData.
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    View nextSource;
    nextSource = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(nextSource, R.id.btn_next, "field 'mBtnNext'", Button.class);
    nextView = nextSource;
    // A DebouncingOnClickListener filters rapid repeat taps before they reach onClick.
    nextSource.setOnClickListener(new DebouncingOnClickListener() {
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
    // Stops a repeated unbind before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvCountryCode = null;
    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mEtPhone = null;
    target.mBtnNext = null;

    // Removing the listeners releases the anonymous classes that capture target.
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
