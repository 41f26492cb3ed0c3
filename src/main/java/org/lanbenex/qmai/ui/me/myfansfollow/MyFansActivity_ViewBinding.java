/*
 * Connects MyFansActivity's annotated view fields to views found by id under a root view, and
 * sends back-button clicks to its onClick. Each required view is looked up and checked against its
 * expected type, and a missing one fails with the field name in the error. unbind clears all five
 * fields, detaches the back-button listener and drops the target, so any later unbind call throws.
 */
package org.lanbenex.qmai.ui.me.myfansfollow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class MyFansActivity_ViewBinding<T extends MyFansActivity> implements Unbinder {
  protected T target;

  private View topBackView;

  @UiThread
  public MyFansActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    topBackView = view;
    // The debouncing listener drops rapid repeat taps, so close runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.rvMyFans = Utils.findRequiredViewAsType(source, R.id.rv_my_fans, "field 'rvMyFans'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.mFlRocket = Utils.findRequiredViewAsType(source, R.id.fl_rocket, "field 'mFlRocket'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.rvMyFans = null;
    target.swipeRefresh = null;
    target.mFlRocket = null;

    // topBackView is kept only so this listener can be removed without reading the target's field,
    // which was nulled just above.
    topBackView.setOnClickListener(null);
    topBackView = null;

    this.target = null;
  }
}
