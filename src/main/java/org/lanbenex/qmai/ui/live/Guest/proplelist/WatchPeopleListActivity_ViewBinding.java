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
 * Looks up the activity's views under the given root and routes back-button clicks to onClick. a()
 * reverses all of it.
 */
public class WatchPeopleListActivity_ViewBinding <T extends WatchPeopleListActivity> implements Unbinder {
  protected T target;

  private View topBackView;

  @UiThread
  public WatchPeopleListActivity_ViewBinding(final T activity, View view) {
    this.target = activity;

    View topBackView;
    topBackView = butterknife.a.b.a(view, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    activity.mIvTopBack = butterknife.a.b.b(topBackView, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    // Kept so that a() can detach the click listener later.
    this.topBackView = topBackView;
    topBackView.setOnClickListener(new butterknife.a.a()
    {
      @Override
      public void a(View p0)
      {
        activity.onClick();
      }
    });

    activity.mTvTopTitle = butterknife.a.b.a(view, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    activity.mRvList = butterknife.a.b.a(view, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    activity.mSwipeRefresh = butterknife.a.b.a(view, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    activity.mFlRocket = butterknife.a.b.a(view, R.id.fl_rocket, "field 'mFlRocket'", FrameLayout.class);

  }

  @Override
  @CallSuper
  public void a() {
    T target = this.target;
    // Calling a() twice throws, because target is set to null at the end of the first call.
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
