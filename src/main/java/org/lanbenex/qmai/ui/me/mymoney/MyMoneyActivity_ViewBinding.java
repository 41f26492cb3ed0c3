/*
 * Binds MyMoneyActivity's view fields by id and routes clicks on four views (back arrow, top-right
 * button, recharge and withdraw) to the single target.onClick(View). The clicked view is passed
 * along so the activity can switch on its id. Each clickable view is kept in a field so unbind can
 * remove its listener. unbind then nulls every bound field and finally the target, and any later
 * unbind throws IllegalStateException.
 */
package org.lanbenex.qmai.ui.me.mymoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class MyMoneyActivity_ViewBinding<T extends MyMoneyActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as cleared.
   */
  protected T target;

  private View topBackView;

  /**
   * Each clickable view is stored so unbind can detach its listener; the display-only views are
   * not stored.
   */
  private View topRight2View;

  private View chongzhiView;

  private View withdrawView;

  @UiThread
  public MyMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // These locals shadow the fields of the same names and are copied into them once found.
    View topBackView, topRight2View, chongzhiView, withdrawView;
    topBackView = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = Utils.castView(topBackView, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    this.topBackView = topBackView;
    topBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    // Found as a plain View for the listener and cast to TextView to match the field's declared
    // type; a view of another type makes castView throw.
    topRight2View = Utils.findRequiredView(source, R.id.btn_top_right2, "field 'mBtnTopRight2' and method 'onClick'");
    target.mBtnTopRight2 = Utils.castView(topRight2View, R.id.btn_top_right2, "field 'mBtnTopRight2'", TextView.class);
    this.topRight2View = topRight2View;
    // Passing clickedView lets onClick tell the four sources apart by id.
    topRight2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The balance text views get no listeners and are only assigned.
    target.mTvChongzhi = Utils.findRequiredViewAsType(source, R.id.tv_chongzhi, "field 'mTvChongzhi'", TextView.class);
    chongzhiView = Utils.findRequiredView(source, R.id.btn_chongzhi, "field 'mBtnChongzhi' and method 'onClick'");
    target.mBtnChongzhi = Utils.castView(chongzhiView, R.id.btn_chongzhi, "field 'mBtnChongzhi'", Button.class);
    this.chongzhiView = chongzhiView;
    chongzhiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvShouyi = Utils.findRequiredViewAsType(source, R.id.tv_shouyi, "field 'mTvShouyi'", TextView.class);
    withdrawView = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'mBtnWithdraw' and method 'onClick'");
    target.mBtnWithdraw = Utils.castView(withdrawView, R.id.btn_withdraw, "field 'mBtnWithdraw'", Button.class);
    this.withdrawView = withdrawView;
    withdrawView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated call, because the first call has set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mBtnTopRight2 = null;
    target.mTvChongzhi = null;
    target.mBtnChongzhi = null;
    target.mTvShouyi = null;
    target.mBtnWithdraw = null;

    // The listeners are removed before the references are dropped, so none of the views keeps a
    // path back to the activity.
    this.topBackView.setOnClickListener(null);
    this.topBackView = null;
    this.topRight2View.setOnClickListener(null);
    this.topRight2View = null;
    this.chongzhiView.setOnClickListener(null);
    this.chongzhiView = null;
    this.withdrawView.setOnClickListener(null);
    this.withdrawView = null;

    this.target = null;
  }
}
