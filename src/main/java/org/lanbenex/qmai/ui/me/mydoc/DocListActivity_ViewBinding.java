/*
 * Connects DocListActivity's annotated view fields to views found by id under a root view, and
 * routes back-button clicks to its onClick. The constructor looks up each required view by id and
 * type and fails with the field name in the message if one is missing. unbind later clears those
 * fields and the click listener, and it may be called only once.
 */
package org.lanbenex.qmai.ui.me.mydoc;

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

public class DocListActivity_ViewBinding<T extends DocListActivity> implements Unbinder {
  protected T target;

  private View topBackView;

  @UiThread
  public DocListActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    topBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap burst triggers finish only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mRvDoc = Utils.findRequiredViewAsType(source, R.id.rv_doc, "field 'mRvDoc'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mRvDoc = null;
    target.mRefresh = null;

    // topBackView is kept so the listener can be removed even though the target's field was nulled
    // just above.
    topBackView.setOnClickListener(null);
    topBackView = null;

    this.target = null;
  }
}
