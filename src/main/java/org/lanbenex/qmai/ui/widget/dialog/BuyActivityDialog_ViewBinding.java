/*
 * ButterKnife-style view binding for BuyActivityDialog. The constructor looks up each required
 * view in source, assigns the dialog's TextView fields and attaches debouncing click listeners
 * that all route into the dialog's single onClick. unbind reverses every step, clearing fields and
 * detaching listeners, and may run only once per instance.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

/**
 * The type parameter lets a subclass of the dialog reuse this binding.
 */
public class BuyActivityDialog_ViewBinding<T extends BuyActivityDialog> implements Unbinder {
  protected T target;

  /**
   * Views that carry listeners are kept so that unbind can detach them.
   */
  private View viewTvDissmiss;
  private View viewTvGoRecharge;
  private View viewBtnYue;
  private View viewIbtnAlipay;
  private View viewIbtnWechat;

  @UiThread
  public BuyActivityDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvFileAmount = Utils.findRequiredViewAsType(source, R.id.tv_file_amount, "field 'mTvFileAmount'", TextView.class);
    target.mTvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mTvFileName'", TextView.class);
    target.mTvUserMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'mTvUserMoney'", TextView.class);
    viewTvDissmiss = Utils.findRequiredView(source, R.id.tv_dissmiss, "field 'mTvDissmiss' and method 'onClick'");
    target.mTvDissmiss = Utils.castView(viewTvDissmiss, R.id.tv_dissmiss, "field 'mTvDissmiss'", TextView.class);
    // The debouncing listener ignores a second click delivered before the first has been handled,
    // so a double tap does not run onClick twice.
    viewTvDissmiss.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewTvGoRecharge = Utils.findRequiredView(source, R.id.tv_go_recharge, "field 'mTvGoRecharge' and method 'onClick'");
    target.mTvGoRecharge = Utils.castView(viewTvGoRecharge, R.id.tv_go_recharge, "field 'mTvGoRecharge'", TextView.class);
    viewTvGoRecharge.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The three payment buttons have no field in the dialog; they are bound only for click
    // routing.
    viewBtnYue = Utils.findRequiredView(source, R.id.btn_yue, "method 'onClick'");
    viewBtnYue.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewIbtnAlipay = Utils.findRequiredView(source, R.id.ibtn_alipay, "method 'onClick'");
    viewIbtnAlipay.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewIbtnWechat = Utils.findRequiredView(source, R.id.ibtn_wechat, "method 'onClick'");
    viewIbtnWechat.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyActivityDialog target = this.target;
    // A second unbind throws; BuyActivityDialog.dismiss nulls its Unbinder so that it calls this
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvFileAmount = null;
    target.mTvFileName = null;
    target.mTvUserMoney = null;
    target.mTvDissmiss = null;
    target.mTvGoRecharge = null;
    target.mTvTitle = null;

    viewTvDissmiss.setOnClickListener(null);
    viewTvDissmiss = null;
    viewTvGoRecharge.setOnClickListener(null);
    viewTvGoRecharge = null;
    viewBtnYue.setOnClickListener(null);
    viewBtnYue = null;
    viewIbtnAlipay.setOnClickListener(null);
    viewIbtnAlipay = null;
    viewIbtnWechat.setOnClickListener(null);
    viewIbtnWechat = null;

    // Clearing target is what makes any later unbind call throw.
    this.target = null;
  }
}
