/*
 * Binds the card dialog's views into its package-visible fields by ID, failing fast if a required
 * view is missing or has the wrong type. It wires the two tab titles to its onClick through
 * debounced listeners. unbind nulls every field, detaches both listeners and throws if called a
 * second time.
 */
package org.lanbenex.qmai.ui.live.Guest.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class CardFragment_Hor_ViewBinding<T extends CardFragment_Hor> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the request title.
   */
  private View viewCardRequestTitle;

  /**
   * Kept so unbind can remove the click listener from the participant title.
   */
  private View viewCanhuiTitle;

  @UiThread
  public CardFragment_Hor_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_card_request_title, "field 'mTvCardRequestTitle' and method 'onClick'");
    target.mTvCardRequestTitle = Utils.castView(view, R.id.tv_card_request_title, "field 'mTvCardRequestTitle'", TextView.class);
    viewCardRequestTitle = view;
    // Debounced so rapid repeat taps do not toggle the panels more than once; each tap forwards
    // the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvRequestList = Utils.findRequiredViewAsType(source, R.id.rv_request_list, "field 'mRvRequestList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_canhui_title, "field 'mTvCanhuiTitle' and method 'onClick'");
    target.mTvCanhuiTitle = Utils.castView(view, R.id.tv_canhui_title, "field 'mTvCanhuiTitle'", TextView.class);
    viewCanhuiTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvCanhuiList = Utils.findRequiredViewAsType(source, R.id.rv_canhui_list, "field 'mRvCanhuiList'", RecyclerView.class);
    target.mFlRequest = Utils.findRequiredViewAsType(source, R.id.fl_request, "field 'mFlRequest'", FrameLayout.class);
    target.mFlCanhui = Utils.findRequiredViewAsType(source, R.id.fl_canhui, "field 'mFlCanhui'", FrameLayout.class);
    target.mSwipeRequest = Utils.findRequiredViewAsType(source, R.id.swipe_request, "field 'mSwipeRequest'", SwipeRefreshLayout.class);
    target.mSwipeCanhui = Utils.findRequiredViewAsType(source, R.id.swipe_canhui, "field 'mSwipeCanhui'", SwipeRefreshLayout.class);
    target.mLlCardLayout = Utils.findRequiredViewAsType(source, R.id.ll_card_layout, "field 'mLlCardLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTip = null;
    target.mTvCardRequestTitle = null;
    target.mRvRequestList = null;
    target.mTvCanhuiTitle = null;
    target.mRvCanhuiList = null;
    target.mFlRequest = null;
    target.mFlCanhui = null;
    target.mSwipeRequest = null;
    target.mSwipeCanhui = null;
    target.mLlCardLayout = null;

    // Detaching the listeners stops a late tap from calling onClick on a fragment whose fields are
    // now null.
    viewCardRequestTitle.setOnClickListener(null);
    viewCardRequestTitle = null;
    viewCanhuiTitle.setOnClickListener(null);
    viewCanhuiTitle = null;

    this.target = null;
  }
}
