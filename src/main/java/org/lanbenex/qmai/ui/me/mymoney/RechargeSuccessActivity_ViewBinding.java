/*
 * Connects a RechargeSuccessActivity's six views to its fields and routes clicks on the finish and
 * look-detail views to onClick through debouncing listeners. The two clickable views are also held
 * here so unbind can detach their listeners. unbind clears the target's fields and then the
 * listeners, and it may run only once.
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

public class RechargeSuccessActivity_ViewBinding<T extends RechargeSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still reach this view after that field is set
   * to null.
   */
  private View viewTvFinish;

  private View viewTvLookDetail;

  @UiThread
  public RechargeSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The combined description is used in the error if the view is missing; castView then checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onClick'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_detail, "field 'mTvLookDetail' and method 'onClick'");
    target.mTvLookDetail = Utils.castView(view, R.id.tv_look_detail, "field 'mTvLookDetail'", TextView.class);
    viewTvLookDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRechageResult = Utils.findRequiredViewAsType(source, R.id.tv_rechage_result, "field 'mTvRechageResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvFinish = null;
    target.mIvType = null;
    target.mTvMoney = null;
    target.mTvPayType = null;
    target.mTvLookDetail = null;
    target.mTvRechageResult = null;

    // Only the finish and look-detail views received listeners, so only those two are detached.
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewTvLookDetail.setOnClickListener(null);
    viewTvLookDetail = null;

    this.target = null;
  }
}
