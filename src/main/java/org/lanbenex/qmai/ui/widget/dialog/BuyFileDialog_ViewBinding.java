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
 * Binds BuyFileDialog's views (ButterKnife's generated binder, which the tree lacked for this
 * dialog) and sends all five clicks to target.onClick.
 */
public class BuyFileDialog_ViewBinding<T extends BuyFileDialog> implements Unbinder {
  protected T target;

  private View viewTvDissmiss;
  private View viewTvGoRecharge;
  private View viewBtnYue;
  private View viewIbtnAlipay;
  private View viewIbtnWechat;

  @UiThread
  public BuyFileDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvFileAmount = Utils.findRequiredViewAsType(source, R.id.tv_file_amount, "field 'mTvFileAmount'", TextView.class);
    target.mTvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mTvFileName'", TextView.class);
    target.mTvUserMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'mTvUserMoney'", TextView.class);
    viewTvDissmiss = Utils.findRequiredView(source, R.id.tv_dissmiss, "field 'mTvDissmiss' and method 'onClick'");
    target.mTvDissmiss = Utils.castView(viewTvDissmiss, R.id.tv_dissmiss, "field 'mTvDissmiss'", TextView.class);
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
    BuyFileDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvFileAmount = null;
    target.mTvFileName = null;
    target.mTvUserMoney = null;
    target.mTvDissmiss = null;
    target.mTvGoRecharge = null;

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

    this.target = null;
  }
}
