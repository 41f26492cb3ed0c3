/*
 * Connects JiaoYiDetailActivity's annotated view fields to views found under a root view, and
 * sends back-arrow taps to target.onClick(). The constructor requires each id to exist and have
 * the declared type, and keeps the back-arrow view so unbind can detach its listener. unbind
 * clears every field and that listener. A second unbind throws IllegalStateException.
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

public class JiaoYiDetailActivity_ViewBinding<T extends JiaoYiDetailActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View topBackView;

  @UiThread
  public JiaoYiDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View topBackView;
    // findRequiredView throws if the id is missing under source, with a message naming the field
    // and method that needed it.
    topBackView = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = Utils.castView(topBackView, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    this.topBackView = topBackView;
    // The debouncing listener drops a click that arrives before a previous one has finished being
    // handled, so rapid taps do not call close() twice.
    topBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    // The remaining views are bound as display fields only and get no listeners.
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvDoWhat = Utils.findRequiredViewAsType(source, R.id.tv_do_what, "field 'mTvDoWhat'", TextView.class);
    target.mTvMoneyInfo = Utils.findRequiredViewAsType(source, R.id.tv_money_info, "field 'mTvMoneyInfo'", TextView.class);
    target.mTvActName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'mTvActName'", TextView.class);
    target.mTvRechageTypeWenzi = Utils.findRequiredViewAsType(source, R.id.tv_rechage_type_wenzi, "field 'mTvRechageTypeWenzi'", TextView.class);
    target.mTvRechageType = Utils.findRequiredViewAsType(source, R.id.tv_rechage_type, "field 'mTvRechageType'", TextView.class);
    target.mTvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'mTvCreatTime'", TextView.class);
    target.mTvDingdanNumber = Utils.findRequiredViewAsType(source, R.id.tv_dingdan_number, "field 'mTvDingdanNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target has been nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mTvMoney = null;
    target.mTvState = null;
    target.mTvDoWhat = null;
    target.mTvMoneyInfo = null;
    target.mTvActName = null;
    target.mTvRechageTypeWenzi = null;
    target.mTvRechageType = null;
    target.mTvCreatTime = null;
    target.mTvDingdanNumber = null;

    // Detaching the listener drops the anonymous class's reference to target, so the view no
    // longer holds the activity.
    this.topBackView.setOnClickListener(null);
    this.topBackView = null;

    this.target = null;
  }
}
