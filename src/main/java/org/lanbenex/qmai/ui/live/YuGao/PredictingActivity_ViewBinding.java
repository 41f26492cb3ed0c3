/*
 * Binds PredictingActivity's views from its layout into the activity's fields and routes clicks on
 * six of them to the activity's single onClick method. Views that get a listener are also kept in
 * private fields, so unbind can detach those listeners after nulling every bound field. The
 * constructor must run on the UI thread with a source view containing every id, since each lookup
 * is required. unbind can run once; a repeat call throws IllegalStateException.
 */
package org.lanbenex.qmai.ui.live.YuGao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class PredictingActivity_ViewBinding<T extends PredictingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also held in the
   * activity's mBtnShareVertical.
   */
  private View shareVerticalView;

  private View payOrPwdView;

  private View yuyueView;

  private View coverView;

  private View likeView;

  /**
   * The fl_back view has no activity field, so this reference is the only one the binding holds.
   */
  private View backView;

  @UiThread
  public PredictingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view. Each view is first found as a plain View,
    // then cast into the field, then stored and given a listener.
    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The description string names both the field and the method, so a missing id produces an
    // exception that says what needed it.
    view = Utils.findRequiredView(source, R.id.btn_share_vertical, "field 'mBtnShareVertical' and method 'onClick'");
    target.mBtnShareVertical = Utils.castView(view, R.id.btn_share_vertical, "field 'mBtnShareVertical'", ImageButton.class);
    shareVerticalView = view;
    // ButterKnife's debouncing listener drops clicks that arrive after one is handled until a
    // re-enable posted to the main thread runs, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // et_password is bound as TextView, so any TextView subclass at this id is accepted.
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", TextView.class);
    target.mLiveNeedMoney = Utils.findRequiredViewAsType(source, R.id.live_need_money, "field 'mLiveNeedMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_or_pwd, "field 'mTvPayOrPwd' and method 'onClick'");
    target.mTvPayOrPwd = Utils.castView(view, R.id.tv_pay_or_pwd, "field 'mTvPayOrPwd'", TextView.class);
    payOrPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlBuyActivity = Utils.findRequiredViewAsType(source, R.id.ll_buy_activity, "field 'mLlBuyActivity'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The type check here requires a FrameLayout, or a subclass of it, at this id.
    target.mRlHadYuyue = Utils.findRequiredViewAsType(source, R.id.rl_had_yuyue, "field 'mRlHadYuyue'", FrameLayout.class);
    target.mTvYuyueNumNoYuyue = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_num_no_yuyue, "field 'mTvYuyueNumNoYuyue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_yuyue, "field 'mLlYuyue' and method 'onClick'");
    target.mLlYuyue = Utils.castView(view, R.id.ll_yuyue, "field 'mLlYuyue'", LinearLayout.class);
    yuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'mIvCover' and method 'onClick'");
    target.mIvCover = Utils.castView(view, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mRlVideoView = Utils.findRequiredViewAsType(source, R.id.rl_video_view, "field 'mRlVideoView'", RelativeLayout.class);
    target.mRlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'mRlPassword'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageButton.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tlTop = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'tlTop'", RelativeLayout.class);
    // Bound for its click only; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mBtnShareVertical = null;
    target.mEtPassword = null;
    target.mLiveNeedMoney = null;
    target.mTvPayOrPwd = null;
    target.mLlBuyActivity = null;
    target.mTvTime = null;
    target.mRlHadYuyue = null;
    target.mTvYuyueNumNoYuyue = null;
    target.mLlYuyue = null;
    target.mTabLayout = null;
    target.mIvCover = null;
    target.mViewPager = null;
    target.mRlVideoView = null;
    target.mRlPassword = null;
    target.ivLike = null;
    target.flBottom = null;
    target.rlTop = null;
    target.tlTop = null;

    // Listeners are cleared through the private references, which remain set after the activity's
    // fields have been nulled above.
    shareVerticalView.setOnClickListener(null);
    shareVerticalView = null;
    payOrPwdView.setOnClickListener(null);
    payOrPwdView = null;
    yuyueView.setOnClickListener(null);
    yuyueView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last, so the guard above throws if unbind is called again.
    this.target = null;
  }
}
