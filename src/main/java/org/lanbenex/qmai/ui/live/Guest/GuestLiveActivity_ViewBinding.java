/*
 * Connects the GuestLiveActivity layout to the activity. The constructor finds every view by id
 * under source, casts it to the type of the matching target field and assigns it. It installs a
 * debouncing click listener on thirteen of these views: six forward to target.onClick and seven to
 * target.onClick2, each passing the clicked view so the handler can branch on it. Those thirteen
 * views are also kept in this object's own fields. unbind, called once after construction, nulls
 * every bound field, detaches the thirteen listeners and releases target; a second call throws
 * IllegalStateException.
 */
package org.lanbenex.qmai.ui.live.Guest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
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
import org.lanbenex.qmai.ui.widget.CircleProgressView;
import org.lanbenex.qmai.wxapi.AVLoadingIndicatorView;

/**
 * T lets this binding serve GuestLiveActivity or a subclass of it. target holds the activity until
 * unbind, and a null target marks the binding as already unbound.
 */
public class GuestLiveActivity_ViewBinding<T extends GuestLiveActivity> implements Unbinder {
  protected T target;

  /**
   * This and the twelve View fields below keep each clickable view so unbind can remove its
   * listener after the target's own fields have been nulled.
   */
  private View applyLineView;

  private View videoViewLayoutView;

  private View shareVerticalView;

  private View liveBackView;

  private View liveTypeCoverView;

  private View buyActivityView;

  private View watchNumHorView;

  private View likeVerView;

  private View payOrPwdView;

  private View watchNumView;

  private View hostIconView;

  private View needMoneyView;

  private View cleanView;

  @UiThread
  public GuestLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRlRootGuestView = Utils.findRequiredViewAsType(source, R.id.rl_root_guest_view, "field 'mRlRootGuestView'", RelativeLayout.class);
    target.mFlChatHorizontal = Utils.findRequiredViewAsType(source, R.id.fl_chat_horizontal, "field 'mFlChatHorizontal'", FrameLayout.class);
    // Clickable views are fetched as a plain View first and cast afterwards, so the untyped
    // reference can go into this binding's field while the typed one goes to target.
    view = Utils.findRequiredView(source, R.id.btn_apply_line, "field 'mBtnApplyLine' and method 'onClick'");
    target.mBtnApplyLine = Utils.castView(view, R.id.btn_apply_line, "field 'mBtnApplyLine'", Button.class);
    applyLineView = view;
    // The debouncing listener lets rapid repeated taps reach the handler only once. Apply line,
    // video layout, share, back, live-type cover and the buy-activity row all forward to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which is the only thing onClick has to tell these six sources
        // apart.
        target.onClick(p0);
      }
    });
    target.mLlBotomView = Utils.findRequiredViewAsType(source, R.id.ll_botom_view, "field 'mLlBotomView'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_video_view_layout, "field 'mRlVideoViewLayout' and method 'onClick'");
    // rl_video_view_layout is cast to FrameLayout, so the inflated view must be a FrameLayout or a
    // subclass, or castView throws.
    target.mRlVideoViewLayout = Utils.castView(view, R.id.rl_video_view_layout, "field 'mRlVideoViewLayout'", FrameLayout.class);
    videoViewLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlVideoView = Utils.findRequiredViewAsType(source, R.id.rl_video_view, "field 'mRlVideoView'", RelativeLayout.class);
    // The ll_btn_horizontal view is bound as a RelativeLayout and rl_top further down as a
    // LinearLayout; the field types, not the id prefixes, decide what the layout must contain.
    target.mllBtnHorizontal = Utils.findRequiredViewAsType(source, R.id.ll_btn_horizontal, "field 'mllBtnHorizontal'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share_vertical, "field 'mBtnShareVertical' and method 'onClick'");
    target.mBtnShareVertical = Utils.castView(view, R.id.btn_share_vertical, "field 'mBtnShareVertical'", ImageButton.class);
    shareVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgChangeScreen = Utils.findRequiredViewAsType(source, R.id.img_change_screen, "field 'mImgChangeScreen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_live_back, "field 'mImgLiveBack' and method 'onClick'");
    target.mImgLiveBack = Utils.castView(view, R.id.img_live_back, "field 'mImgLiveBack'", ImageButton.class);
    liveBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_live_type_cover, "field 'imageLiveTypeCover' and method 'onClick'");
    target.imageLiveTypeCover = Utils.castView(view, R.id.image_live_type_cover, "field 'imageLiveTypeCover'", ImageView.class);
    liveTypeCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_activity, "field 'llBuyActivity' and method 'onClick'");
    target.llBuyActivity = Utils.castView(view, R.id.ll_buy_activity, "field 'llBuyActivity'", LinearLayout.class);
    buyActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVRlBottomView = Utils.findRequiredViewAsType(source, R.id.v_rl_bottom_view, "field 'mVRlBottomView'", RelativeLayout.class);
    // From this view on, clicks go to onClick2 instead of onClick: the two watch-count rows, like,
    // pay-or-password, host icon, need-money row and clean. A view's handler therefore depends on
    // which group it was bound in, not on its type.
    view = Utils.findRequiredView(source, R.id.ll_watch_num_hor, "field 'mLlWatchNumHor' and method 'onClick2'");
    target.mLlWatchNumHor = Utils.castView(view, R.id.ll_watch_num_hor, "field 'mLlWatchNumHor'", LinearLayout.class);
    watchNumHorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick2 receives the clicked view, the same as onClick, so it can branch among its
        // seven sources.
        target.onClick2(p0);
      }
    });
    target.mTvWatchNumHor = Utils.findRequiredViewAsType(source, R.id.tv_watch_num_hor, "field 'mTvWatchNumHor'", TextView.class);
    target.mRlMoneyLiveTip = Utils.findRequiredViewAsType(source, R.id.rl_money_live_tip, "field 'mRlMoneyLiveTip'", RelativeLayout.class);
    target.mTvPayActivity = Utils.findRequiredViewAsType(source, R.id.tv_pay_activity, "field 'mTvPayActivity'", TextView.class);
    target.mRlYugaoView = Utils.findRequiredViewAsType(source, R.id.rl_yugao_view, "field 'mRlYugaoView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_like_ver, "field 'mIvLikeVerr' and method 'onClick2'");
    target.mIvLikeVerr = Utils.castView(view, R.id.iv_like_ver, "field 'mIvLikeVerr'", ImageButton.class);
    likeVerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    target.mLiveNeedMoney = Utils.findRequiredViewAsType(source, R.id.live_need_money, "field 'mLiveNeedMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_or_pwd, "field 'mTvPayOrPwd' and method 'onClick2'");
    target.mTvPayOrPwd = Utils.castView(view, R.id.tv_pay_or_pwd, "field 'mTvPayOrPwd'", TextView.class);
    payOrPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_watch_num, "field 'mLlWatchNum' and method 'onClick2'");
    target.mLlWatchNum = Utils.castView(view, R.id.ll_watch_num, "field 'mLlWatchNum'", LinearLayout.class);
    watchNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    target.mTvWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'mTvWatchNum'", TextView.class);
    // mEtPassword is bound as a TextView, so et_password only has to be a TextView or a subclass
    // of one, and only TextView methods are reachable through the field without a cast.
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", TextView.class);
    target.mRlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'mRlPassword'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_host_icon, "field 'mIvHostIcon' and method 'onClick2'");
    target.mIvHostIcon = Utils.castView(view, R.id.iv_host_icon, "field 'mIvHostIcon'", ImageView.class);
    hostIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_need_money, "field 'mLlNeedMoney' and method 'onClick2'");
    target.mLlNeedMoney = Utils.castView(view, R.id.ll_need_money, "field 'mLlNeedMoney'", LinearLayout.class);
    needMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // time_pro must inflate as the app's CircleProgressView, otherwise the typed lookup throws.
    target.mTimeProgress = Utils.findRequiredViewAsType(source, R.id.time_pro, "field 'mTimeProgress'", CircleProgressView.class);
    target.mTvTimeDao = Utils.findRequiredViewAsType(source, R.id.tv_time_dao, "field 'mTvTimeDao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'mTvClean' and method 'onClick2'");
    // tv_clean is checked against ImageButton, so the layout must declare it as an ImageButton or
    // a subclass.
    target.mTvClean = Utils.castView(view, R.id.tv_clean, "field 'mTvClean'", ImageButton.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // tv_act_theme and tv_time_until_star are display-only views bound without listeners, so
    // unbind only nulls their fields.
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_act_theme, "field 'tvTheme'", TextView.class);
    target.tvTimeUntilStar = Utils.findRequiredViewAsType(source, R.id.tv_time_until_star, "field 'tvTimeUntilStar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor assigned is nulled here, thirty-six in all, so the activity
    // keeps no reference to the layout's views after unbinding.
    target.mRlRootGuestView = null;
    target.mFlChatHorizontal = null;
    target.mBtnApplyLine = null;
    target.mLlBotomView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mRlVideoViewLayout = null;
    target.mRlVideoView = null;
    target.mllBtnHorizontal = null;
    target.loading = null;
    target.mRlTop = null;
    target.mBtnShareVertical = null;
    target.mImgChangeScreen = null;
    target.mImgLiveBack = null;
    target.imageLiveTypeCover = null;
    target.llBuyActivity = null;
    target.mVRlBottomView = null;
    target.mLlWatchNumHor = null;
    target.mTvWatchNumHor = null;
    target.mRlMoneyLiveTip = null;
    target.mTvPayActivity = null;
    target.mRlYugaoView = null;
    target.mIvLikeVerr = null;
    target.mLiveNeedMoney = null;
    target.mTvPayOrPwd = null;
    target.mLlWatchNum = null;
    target.mTvWatchNum = null;
    target.mEtPassword = null;
    target.mRlPassword = null;
    target.mIvHostIcon = null;
    target.mLlNeedMoney = null;
    target.mTimeProgress = null;
    target.mTvTimeDao = null;
    target.mTvClean = null;
    target.tvTheme = null;
    target.tvTimeUntilStar = null;

    // The thirteen listeners are detached through this binding's own references because the target
    // fields are already null; this also drops each listener's hold on target.
    applyLineView.setOnClickListener(null);
    applyLineView = null;
    videoViewLayoutView.setOnClickListener(null);
    videoViewLayoutView = null;
    shareVerticalView.setOnClickListener(null);
    shareVerticalView = null;
    liveBackView.setOnClickListener(null);
    liveBackView = null;
    liveTypeCoverView.setOnClickListener(null);
    liveTypeCoverView = null;
    buyActivityView.setOnClickListener(null);
    buyActivityView = null;
    watchNumHorView.setOnClickListener(null);
    watchNumHorView = null;
    likeVerView.setOnClickListener(null);
    likeVerView = null;
    payOrPwdView.setOnClickListener(null);
    payOrPwdView = null;
    watchNumView.setOnClickListener(null);
    watchNumView = null;
    hostIconView.setOnClickListener(null);
    hostIconView = null;
    needMoneyView.setOnClickListener(null);
    needMoneyView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;

    // target is cleared last, which releases the activity and makes any later unbind fail the
    // check at the top.
    this.target = null;
  }
}
