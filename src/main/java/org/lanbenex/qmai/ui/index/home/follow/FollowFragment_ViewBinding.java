/*
 * Binds FollowFragment's four @BindView fields from the inflated layout and clears them later. The
 * constructor looks up each view by id and type, and unbind nulls the fields and the target, so a
 * second unbind throws.
 */
package org.lanbenex.qmai.ui.index.home.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import org.lanbenex.qmai.R;

public class FollowFragment_ViewBinding<T extends FollowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FollowFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, with the field description in the
    // message.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvTuijian = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_tuijian, "field 'mRvTuijian'", RecyclerView.class);
    target.mLlTuijian = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'mLlTuijian'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once cleared, swipeRefreshLayout is null, so FollowFragment.finishLoading returns early.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.mRvTuijian = null;
    target.mLlTuijian = null;

    this.target = null;
  }
}
