/*
 * Binds MoreActivity's views to a layout root: each required view is found by id and cast to its
 * field type, and the back button's clicks go to the activity's onClick through a debouncing
 * listener. unbind clears those fields and the listener, and may run only once.
 */
package org.lanbenex.qmai.ui.me.userindex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class MoreActivity_ViewBinding<T extends MoreActivity> implements Unbinder {
  protected T target;

  private View topBackView;

  @UiThread
  public MoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    // Kept so unbind can detach the click listener after the target's field is cleared.
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mRv = null;
    target.mSwipeRefresh = null;

    topBackView.setOnClickListener(null);
    topBackView = null;

    this.target = null;
  }
}
