/*
 * Connects RechargeActivity's fields to views in its layout and sends clicks on the back, pay and
 * help buttons to target.onClick. The constructor looks up each view and keeps the three clickable
 * ones so that unbind can detach their listeners. unbind then nulls every bound field, and it can
 * run only once.
 */
package org.lanbenex.qmai.ui.me.mymoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

/**
 * Generic in T, so any subclass of RechargeActivity can be bound by this same code.
 */
public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  private View topBackView;

  private View payView;

  private View topRightView;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field in the message, if the id is missing from the
    // layout; castView throws likewise when the view has the wrong class.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    topBackView = view;
    // The debouncing listener drops a click that arrives before the main thread has finished with
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mRvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'mRvProduct'", RecyclerView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mRvStrategyinfo = Utils.findRequiredViewAsType(source, R.id.rv_strategyinfo, "field 'mRvStrategyinfo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mLlYouhui = Utils.findRequiredViewAsType(source, R.id.ll_youhui, "field 'mLlYouhui'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_top_right2, "field 'btnTopRight2' and method 'onClick'");
    target.btnTopRight2 = Utils.castView(view, R.id.btn_top_right2, "field 'btnTopRight2'", ImageButton.class);
    topRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mRvProduct = null;
    target.mEtMoney = null;
    target.mRvStrategyinfo = null;
    target.mBtnPay = null;
    target.mLlYouhui = null;
    target.btnTopRight2 = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    topBackView.setOnClickListener(null);
    topBackView = null;
    payView.setOnClickListener(null);
    payView = null;
    topRightView.setOnClickListener(null);
    topRightView = null;

    this.target = null;
  }
}
