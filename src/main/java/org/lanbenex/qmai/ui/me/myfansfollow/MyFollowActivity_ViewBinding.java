/*
 * Binds MyFollowActivity's layout views to its fields and routes clicks on the back button to the
 * activity's onClick through a debouncing listener. The constructor looks up each required view by
 * id in source, and unbind later nulls those fields and the listener. A binder supports one
 * unbind; a second call throws.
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

public class MyFollowActivity_ViewBinding<T extends MyFollowActivity> implements Unbinder {
  protected T target;

  private View ivTopBackView;

  @UiThread
  public MyFollowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back button needs both its field and its click handler, so the view is kept in
    // ivTopBackView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.rvMyFollow = Utils.findRequiredViewAsType(source, R.id.rv_my_follow, "field 'rvMyFollow'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.mFlRocket = Utils.findRequiredViewAsType(source, R.id.fl_rocket, "field 'mFlRocket'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.rvMyFollow = null;
    target.swipeRefresh = null;
    target.mFlRocket = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;

    this.target = null;
  }
}
