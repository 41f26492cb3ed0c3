/*
 * Binds the activity's views for Butter Knife: the constructor looks up each required view by id
 * in the given source and assigns it to the matching target field, failing with the quoted field
 * name if a view is missing or has the wrong type. The back button and the right title button get
 * debouncing click listeners that forward to target.onClick, and those two views are kept so
 * unbind can detach the listeners. unbind clears every bound field and reference, and a second
 * call throws IllegalStateException.
 */
package org.lanbenex.qmai.ui.me.mymoney;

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

public class ReChargeRecodActivity_ViewBinding<T extends ReChargeRecodActivity> implements Unbinder {
  protected T target;

  private View ivTopBackView;

  private View btnTopRight2View;

  @UiThread
  public ReChargeRecodActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.text, "field 'header'", TextView.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvRecord'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    ivTopBackView = view;
    // DebouncingOnClickListener filters out a quick repeated tap before forwarding, so the back
    // and filter actions are not fired twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_right2, "field 'mBtnTopRight2' and method 'onClick'");
    target.mBtnTopRight2 = Utils.castView(view, R.id.btn_top_right2, "field 'mBtnTopRight2'", TextView.class);
    btnTopRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled last, so a second unbind fails here instead
    // of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.rvRecord = null;
    target.swipeRefresh = null;
    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mBtnTopRight2 = null;

    // Removing the listeners drops their reference to target, so the bound views no longer hold
    // the activity after unbind.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btnTopRight2View.setOnClickListener(null);
    btnTopRight2View = null;

    this.target = null;
  }
}
