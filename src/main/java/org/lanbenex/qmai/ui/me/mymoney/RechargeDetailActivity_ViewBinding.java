/*
 * Connects a RechargeDetailActivity to its layout at runtime with ButterKnife's helpers. The
 * constructor finds each required view under the source view and stores it in the target's fields.
 * It also attaches debouncing click listeners that forward to target.onClick. The clickable views
 * are also kept in this object's own fields, so unbind can detach their listeners after the
 * target's fields are cleared. unbind may run only once per binding.
 */
package org.lanbenex.qmai.ui.me.mymoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class RechargeDetailActivity_ViewBinding<T extends RechargeDetailActivity> implements Unbinder {
  protected T target;

  private View viewIvTopBack;

  private View viewBtnPay;

  /**
   * The pay-type row has no field on the target, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View viewRlPayType;

  @UiThread
  public RechargeDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // becomes part of that error message.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    viewIvTopBack = view;
    // The debouncing listener filters rapid repeat taps, so onClick is not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvActulMoney = Utils.findRequiredViewAsType(source, R.id.tv_actul_money, "field 'tvActulMoney'", TextView.class);
    target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a click handler is bound for this view, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.rl_pay_type, "method 'onClick'");
    viewRlPayType = view;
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
    // this.target is set to null at the end of unbind, so a second call fails here instead of
    // touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvActulMoney = null;
    target.tvRechargeMoney = null;
    target.btnPay = null;

    // Listeners are removed through the binding's own view references because the target's fields
    // were nulled just above.
    viewIvTopBack.setOnClickListener(null);
    viewIvTopBack = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewRlPayType.setOnClickListener(null);
    viewRlPayType = null;

    this.target = null;
  }
}
