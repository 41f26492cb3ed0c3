/*
 * Connects BindAlipayActivity to its inflated layout. The constructor finds each required view by
 * id and casts it into the activity's field. It gives the back button, bind button and agreement
 * label a debouncing click listener that forwards to the activity's onClick. Those three views are
 * kept here so unbind can detach their listeners and then null every field. Unbind may run only
 * once, because a second call finds target cleared and throws.
 */
package org.lanbenex.qmai.ui.me.mywithdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class BindAlipayActivity_ViewBinding<T extends BindAlipayActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; null means the bindings are already
   * gone.
   */
  protected T target;

  private View viewIvTopBack;

  private View viewBtnBind;

  private View viewTvXieyi;

  @UiThread
  public BindAlipayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, so a layout missing
    // any of these views breaks binding at once.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    viewIvTopBack = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable, posted to the main
    // thread, has run; accepted clicks reach doClick, which hands the view to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mEtAlipayNum = Utils.findRequiredViewAsType(source, R.id.et_alipay_num, "field 'mEtAlipayNum'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mRtCardNum = Utils.findRequiredViewAsType(source, R.id.rt_card_num, "field 'mRtCardNum'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onClick'");
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", TextView.class);
    viewBtnBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onClick'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    viewTvXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mEtAlipayNum = null;
    target.mEtName = null;
    target.mRtCardNum = null;
    target.mEtPhone = null;
    target.mBtnBind = null;
    target.tvXieyi = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewIvTopBack.setOnClickListener(null);
    viewIvTopBack = null;
    viewBtnBind.setOnClickListener(null);
    viewBtnBind = null;
    viewTvXieyi.setOnClickListener(null);
    viewTvXieyi = null;

    this.target = null;
  }
}
