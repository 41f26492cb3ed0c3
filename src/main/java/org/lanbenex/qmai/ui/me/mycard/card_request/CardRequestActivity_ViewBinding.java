/*
 * Connects `CardRequestActivity`'s annotated fields and click handler to its layout. The
 * constructor looks up each required view in `source`, stores it in the activity's fields, and
 * gives the back and right buttons debouncing listeners that forward to `onClick`. `unbind` clears
 * the fields and both listeners, and it may run only once.
 */
package org.lanbenex.qmai.ui.me.mycard.card_request;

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

public class CardRequestActivity_ViewBinding<T extends CardRequestActivity> implements Unbinder {
  /**
   * Set to null by `unbind`, which is how a second call is detected.
   */
  protected T target;

  /**
   * Kept so `unbind` can detach the click listener from this view.
   */
  private View topBackView;
  private View rightButtonView;

  @UiThread
  public CardRequestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` fails with the quoted description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    topBackView = view;
    // A debouncing listener, so rapid repeat taps do not call `onClick` more than once in a short
    // span.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_right2, "field 'mBtnTopRight2' and method 'onClick'");
    target.mBtnTopRight2 = Utils.castView(view, R.id.btn_top_right2, "field 'mBtnTopRight2'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRequestNum = Utils.findRequiredViewAsType(source, R.id.tv_request_num, "field 'mTvRequestNum'", TextView.class);
    target.mRvRequestList = Utils.findRequiredViewAsType(source, R.id.rv_request_list, "field 'mRvRequestList'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` throws because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mBtnTopRight2 = null;
    target.mTvRequestNum = null;
    target.mRvRequestList = null;
    target.mSwipeRefresh = null;

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back to the activity.
    topBackView.setOnClickListener(null);
    topBackView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    this.target = null;
  }
}
