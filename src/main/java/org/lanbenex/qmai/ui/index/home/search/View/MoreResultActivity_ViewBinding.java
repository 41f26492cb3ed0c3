/*
 * Connects MoreResultActivity's annotated view fields to the views found under a given source
 * view, and sends clicks on the back arrow to onViewClicked. unbind reverses this by nulling the
 * fields and removing the click listener.
 */
package org.lanbenex.qmai.ui.index.home.search.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class MoreResultActivity_ViewBinding<T extends MoreResultActivity> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the listener it set.
   */
  private View clickedView;

  @UiThread
  public MoreResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    clickedView = view;
    // A DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'tvSearchContent'", TextView.class);
    target.rlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rlCenter'", LinearLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mFlRocket = Utils.findRequiredViewAsType(source, R.id.fl_rocket, "field 'mFlRocket'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopBack = null;
    target.tvDesc = null;
    target.tvSearchContent = null;
    target.rlCenter = null;
    target.top = null;
    target.rvSearchList = null;
    target.mSwipeRefresh = null;
    target.mFlRocket = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    clickedView.setOnClickListener(null);
    clickedView = null;

    this.target = null;
  }
}
