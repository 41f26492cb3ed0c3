/*
 * Connects MyActActivity's annotated fields and its back-arrow click to views found under a source
 * root. The constructor resolves each id with ButterKnife's required-view helpers. These throw
 * when an id is missing or its view has the wrong type, naming the quoted field in the message.
 * unbind reverses this: it nulls every field, detaches the back arrow's listener and clears
 * target, so a second unbind throws IllegalStateException.
 */
package org.lanbenex.qmai.ui.me.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.widget.MutiyGroup;

public class MyActActivity_ViewBinding<T extends MyActActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener installed on the back arrow.
   */
  private View ivTopBackView;

  @UiThread
  public MyActActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The back arrow is looked up once and serves both the mIvTopBack field and the click handler,
    // which is why the description names both.
    View view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    ivTopBackView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mRbMy = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'mRbMy'", RadioButton.class);
    target.mViewMy = Utils.findRequiredView(source, R.id.view_my, "field 'mViewMy'");
    target.mLlMy = Utils.findRequiredViewAsType(source, R.id.ll_my, "field 'mLlMy'", LinearLayout.class);
    target.mRbYuyue = Utils.findRequiredViewAsType(source, R.id.rb_yuyue, "field 'mRbYuyue'", RadioButton.class);
    target.mViewYuyue = Utils.findRequiredView(source, R.id.view_yuyue, "field 'mViewYuyue'");
    target.mLlYuyue = Utils.findRequiredViewAsType(source, R.id.ll_yuyue, "field 'mLlYuyue'", LinearLayout.class);
    target.mRbBuy = Utils.findRequiredViewAsType(source, R.id.rb_buy, "field 'mRbBuy'", RadioButton.class);
    target.mViewBuy = Utils.findRequiredView(source, R.id.view_buy, "field 'mViewBuy'");
    target.mLlBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'mLlBuy'", LinearLayout.class);
    target.mRbLike = Utils.findRequiredViewAsType(source, R.id.rb_like, "field 'mRbLike'", RadioButton.class);
    target.mViewLike = Utils.findRequiredView(source, R.id.view_like, "field 'mViewLike'");
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
    target.mFrTopHeight = Utils.findRequiredViewAsType(source, R.id.fr_top_height, "field 'mFrTopHeight'", RelativeLayout.class);
    target.mMpTab = Utils.findRequiredViewAsType(source, R.id.mp_tab, "field 'mMpTab'", MutiyGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. Throwing here stops a second call from reaching
    // ivTopBackView, which was cleared by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.mIvTopBack = null;
    target.mRbMy = null;
    target.mViewMy = null;
    target.mLlMy = null;
    target.mRbYuyue = null;
    target.mViewYuyue = null;
    target.mLlYuyue = null;
    target.mRbBuy = null;
    target.mViewBuy = null;
    target.mLlBuy = null;
    target.mRbLike = null;
    target.mViewLike = null;
    target.mLlLike = null;
    target.mFrTopHeight = null;
    target.mMpTab = null;

    // The listener captures target, so removing it stops the view from calling back into the
    // activity after unbinding.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;

    this.target = null;
  }
}
