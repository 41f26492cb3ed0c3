/*
 * Wires the views of a SendMoneyDialog layout into the dialog's fields and sends their clicks to
 * its onClick. The constructor finds each view by id in source, casts it to the field's type and
 * assigns it on the target. Five clickable views also get a debouncing listener and are kept in
 * private fields. unbind undoes this and may run only once: it nulls the target's fields, removes
 * the listeners and drops the target.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.widget.MutiyGroup;

/**
 * T lets the same binding serve SendMoneyDialog and its subclasses; target stays non-null from
 * construction until unbind.
 */
public class SendMoneyDialog_ViewBinding<T extends SendMoneyDialog> implements Unbinder {
  protected T target;

  /**
   * Views that received a click listener are held here so unbind can remove each listener after
   * the target's fields are already null.
   */
  private View tvDissmissView;

  private View rbAlipayView;

  private View rbWechatView;

  private View rbYueView;

  private View tvGoRechargeView;

  @UiThread
  public SendMoneyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, and the
    // quoted text names the field and method in that message; the same View then becomes both
    // mTvDissmiss and a click source.
    view = Utils.findRequiredView(source, R.id.tv_dissmiss, "field 'mTvDissmiss' and method 'onClick'");
    target.mTvDissmiss = Utils.castView(view, R.id.tv_dissmiss, "field 'mTvDissmiss'", ImageButton.class);
    tvDissmissView = view;
    // The debouncing listener forwards to the dialog's single onClick, which must tell the sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType fails when the view is missing or is not a RadioButton.
    target.mRb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'mRb1'", RadioButton.class);
    target.mRb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'mRb2'", RadioButton.class);
    target.mRb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'mRb3'", RadioButton.class);
    target.mRb4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'mRb4'", RadioButton.class);
    target.mRb5 = Utils.findRequiredViewAsType(source, R.id.rb_5, "field 'mRb5'", RadioButton.class);
    target.mGpMoney = Utils.findRequiredViewAsType(source, R.id.gp_money, "field 'mGpMoney'", MutiyGroup.class);
    target.mEditFreeMoney = Utils.findRequiredViewAsType(source, R.id.edit_free_money, "field 'mEditFreeMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rb_alipay, "field 'mRbAlipay' and method 'onClick'");
    target.mRbAlipay = Utils.castView(view, R.id.rb_alipay, "field 'mRbAlipay'", ImageButton.class);
    rbAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wechat, "field 'mRbWechat' and method 'onClick'");
    target.mRbWechat = Utils.castView(view, R.id.rb_wechat, "field 'mRbWechat'", ImageButton.class);
    rbWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_yue, "field 'mRbYue' and method 'onClick'");
    target.mRbYue = Utils.castView(view, R.id.rb_yue, "field 'mRbYue'", ImageButton.class);
    rbYueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUesrMoney = Utils.findRequiredViewAsType(source, R.id.uesr_money, "field 'mUesrMoney'", TextView.class);
    target.mLlEtMoney = Utils.findRequiredViewAsType(source, R.id.ll_et_money, "field 'mLlEtMoney'", LinearLayout.class);
    // tv_go_recharge has no matching field, so only its View is kept, for removing the listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_go_recharge, "method 'onClick'");
    tvGoRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDissmiss = null;
    target.mRb1 = null;
    target.mRb2 = null;
    target.mRb3 = null;
    target.mRb4 = null;
    target.mRb5 = null;
    target.mGpMoney = null;
    target.mEditFreeMoney = null;
    target.mRbAlipay = null;
    target.mRbWechat = null;
    target.mRbYue = null;
    target.mUesrMoney = null;
    target.mLlEtMoney = null;

    // Listeners are removed through the saved views, not the target fields, which were set to null
    // just above.
    tvDissmissView.setOnClickListener(null);
    tvDissmissView = null;
    rbAlipayView.setOnClickListener(null);
    rbAlipayView = null;
    rbWechatView.setOnClickListener(null);
    rbWechatView = null;
    rbYueView.setOnClickListener(null);
    rbYueView = null;
    tvGoRechargeView.setOnClickListener(null);
    tvGoRechargeView = null;

    // Clearing target last is what makes any later unbind throw.
    this.target = null;
  }
}
