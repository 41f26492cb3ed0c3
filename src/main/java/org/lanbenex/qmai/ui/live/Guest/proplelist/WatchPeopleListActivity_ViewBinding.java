package org.lanbenex.qmai.ui.live.Guest.proplelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import org.lanbenex.qmai.R;

/**
 * Looks up the activity's views under the given root and routes back-button clicks to onClick. unbind()
 * reverses all of it.
 */
public class WatchPeopleListActivity_ViewBinding <T extends WatchPeopleListActivity> implements Unbinder {
  protected T target;

  private View topBackView;

  @UiThread
  public WatchPeopleListActivity_ViewBinding(final T activity, View view) {
    this.target = activity;

    View topBackView;
    topBackView = butterknife.internal.Utils.findRequiredView(view, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    activity.mIvTopBack = butterknife.internal.Utils.castView(topBackView, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    // Kept so that unbind() can detach the click listener later.
    this.topBackView = topBackView;
    topBackView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        activity.onClick();
      }
    });

    activity.mTvTopTitle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    activity.mRvList = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    activity.mSwipeRefresh = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    activity.mFlRocket = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_rocket, "field 'mFlRocket'", FrameLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mRvList = null;
    target.mSwipeRefresh = null;
    target.mFlRocket = null;

    // The listener is removed before the reference is dropped, so the button stops calling into
    // the activity.
    topBackView.setOnClickListener(null);
    topBackView = null;


    this.target = null;
  }
}
