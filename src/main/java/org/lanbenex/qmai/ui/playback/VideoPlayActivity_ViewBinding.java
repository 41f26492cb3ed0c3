/*
 * Connects VideoPlayActivity's view fields to views found by id under one root view. Ten of those
 * views also get a debouncing click listener, and every listener forwards to the same
 * target.onClick. The activity must therefore tell those ten apart by view id. unbind nulls every
 * bound field, removes the ten listeners through saved references, and then marks the binding as
 * cleared. It is a one-shot object: it binds in the constructor and releases once.
 */
package org.lanbenex.qmai.ui.playback;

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
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.exo.media.IjkVideoView;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.widget.CircleProgressView;

public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; the null check in unbind relies on
   * this.
   */
  protected T target;

  /**
   * This and the nine fields below exist only so unbind can reach the clickable views after the
   * target's own fields are nulled.
   */
  private View viewTvPayOrPwd;

  private View viewFlBack;

  private View viewIvLikeVer;

  private View viewBtnShareVertical;

  private View viewLlNeedMoney;

  private View viewLlWatchNumHor;

  private View viewLlWatchNum;

  private View viewIvPlay;

  private View viewImgChangeScreen;

  private View viewRlVideoViewLayout;

  @UiThread
  public VideoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view with this id must be an IjkVideoView, or the cast check throws.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", IjkVideoView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.liveNeedMoney = Utils.findRequiredViewAsType(source, R.id.live_need_money, "field 'liveNeedMoney'", TextView.class);
    // For clickable views, the view is looked up once, cast into the field, saved, and then given
    // a listener. The saved copy is what unbind later uses.
    view = Utils.findRequiredView(source, R.id.tv_pay_or_pwd, "field 'tvPayOrPwd' and method 'onClick'");
    target.tvPayOrPwd = Utils.castView(view, R.id.tv_pay_or_pwd, "field 'tvPayOrPwd'", TextView.class);
    viewTvPayOrPwd = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBuyActivity = Utils.findRequiredViewAsType(source, R.id.ll_buy_activity, "field 'llBuyActivity'", LinearLayout.class);
    // Bound as TextView, so the layout may use TextView or any subclass of it for this id.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", TextView.class);
    target.rlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvActTheme = Utils.findRequiredViewAsType(source, R.id.tv_act_theme, "field 'tvActTheme'", TextView.class);
    target.ivHostIcon = Utils.findRequiredViewAsType(source, R.id.iv_host_icon, "field 'ivHostIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_like_ver, "field 'ivLikeVer' and method 'onClick'");
    target.ivLikeVer = Utils.castView(view, R.id.iv_like_ver, "field 'ivLikeVer'", ImageButton.class);
    viewIvLikeVer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_vertical, "field 'btnShareVertical' and method 'onClick'");
    target.btnShareVertical = Utils.castView(view, R.id.btn_share_vertical, "field 'btnShareVertical'", ImageButton.class);
    viewBtnShareVertical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llTopBtnsUnlessBack = Utils.findRequiredViewAsType(source, R.id.ll_top_btns_unless_back, "field 'llTopBtnsUnlessBack'", LinearLayout.class);
    // Despite the field's name, the view with this id must be a LinearLayout; changing the layout
    // to another container type makes the cast throw.
    target.rlTopBtns = Utils.findRequiredViewAsType(source, R.id.rl_top_btns, "field 'rlTopBtns'", LinearLayout.class);
    // Needs the project's own CircleProgressView widget at this id.
    target.timePro = Utils.findRequiredViewAsType(source, R.id.time_pro, "field 'timePro'", CircleProgressView.class);
    target.tvTimeDao = Utils.findRequiredViewAsType(source, R.id.tv_time_dao, "field 'tvTimeDao'", TextView.class);
    target.tvPayActivity = Utils.findRequiredViewAsType(source, R.id.tv_pay_activity, "field 'tvPayActivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_need_money, "field 'llNeedMoney' and method 'onClick'");
    target.llNeedMoney = Utils.castView(view, R.id.ll_need_money, "field 'llNeedMoney'", LinearLayout.class);
    viewLlNeedMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_watch_num_hor, "field 'llWatchNumHor' and method 'onClick'");
    target.llWatchNumHor = Utils.castView(view, R.id.ll_watch_num_hor, "field 'llWatchNumHor'", LinearLayout.class);
    viewLlWatchNumHor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWatchNumHor = Utils.findRequiredViewAsType(source, R.id.tv_watch_num_hor, "field 'tvWatchNumHor'", TextView.class);
    target.rlMoneyLiveTip = Utils.findRequiredViewAsType(source, R.id.rl_money_live_tip, "field 'rlMoneyLiveTip'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // This and llWatchNumHor share the same click handler, so onClick must distinguish them by id.
    view = Utils.findRequiredView(source, R.id.ll_watch_num, "field 'llWatchNum' and method 'onClick'");
    target.llWatchNum = Utils.castView(view, R.id.ll_watch_num, "field 'llWatchNum'", LinearLayout.class);
    viewLlWatchNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'tvWatchNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Switching between portrait and landscape depends on this listener, whose handler sits in the
    // activity's onClick.
    view = Utils.findRequiredView(source, R.id.img_change_screen, "field 'imgChangeScreen' and method 'onClick'");
    target.imgChangeScreen = Utils.castView(view, R.id.img_change_screen, "field 'imgChangeScreen'", ImageView.class);
    viewImgChangeScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Must be a LinearLayout in the layout, just like rlTopBtns.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    // The whole video area is clickable, so taps on the player surface also arrive at onClick with
    // this view's id.
    view = Utils.findRequiredView(source, R.id.rl_video_view_layout, "field 'rlVideoViewLayout' and method 'onClick'");
    target.rlVideoViewLayout = Utils.castView(view, R.id.rl_video_view_layout, "field 'rlVideoViewLayout'", RelativeLayout.class);
    viewRlVideoViewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBotomView = Utils.findRequiredViewAsType(source, R.id.ll_botom_view, "field 'llBotomView'", LinearLayout.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.flCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'flCover'", FrameLayout.class);
    target.flChatHorizontal = Utils.findRequiredViewAsType(source, R.id.fl_chat_horizontal, "field 'flChatHorizontal'", FrameLayout.class);
    target.imgLiveBack = Utils.findRequiredViewAsType(source, R.id.img_live_back, "field 'imgLiveBack'", ImageView.class);
    // This is the last of the bound fields; the same set is cleared in unbind.
    target.rlBottomView = Utils.findRequiredViewAsType(source, R.id.rl_bottom_view, "field 'rlBottomView'", RelativeLayout.class);
  }

  /**
   * Must be called at most once; after it returns, the activity must not use any bound field,
   * since every one is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be garbage-collected with their hierarchy while the
    // activity object may still exist.
    target.videoView = null;
    target.tvCurrentTime = null;
    target.seekbar = null;
    target.tvTotalTime = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.liveNeedMoney = null;
    target.tvPayOrPwd = null;
    target.llBuyActivity = null;
    target.etPassword = null;
    target.rlPassword = null;
    target.flBack = null;
    target.tvActTheme = null;
    target.ivHostIcon = null;
    target.ivLikeVer = null;
    target.btnShareVertical = null;
    target.llTopBtnsUnlessBack = null;
    target.rlTopBtns = null;
    target.timePro = null;
    target.tvTimeDao = null;
    target.tvPayActivity = null;
    target.llNeedMoney = null;
    target.llWatchNumHor = null;
    target.tvWatchNumHor = null;
    target.rlMoneyLiveTip = null;
    target.rlTop = null;
    target.llWatchNum = null;
    target.tvWatchNum = null;
    target.ivPlay = null;
    target.imgChangeScreen = null;
    target.rlBottom = null;
    target.rlVideoViewLayout = null;
    target.llBotomView = null;
    target.imgCover = null;
    target.flCover = null;
    target.flChatHorizontal = null;
    target.imgLiveBack = null;
    target.rlBottomView = null;

    // Removing each listener breaks the view-to-activity link that the anonymous listener classes
    // hold through target.
    viewTvPayOrPwd.setOnClickListener(null);
    viewTvPayOrPwd = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewIvLikeVer.setOnClickListener(null);
    viewIvLikeVer = null;
    viewBtnShareVertical.setOnClickListener(null);
    viewBtnShareVertical = null;
    viewLlNeedMoney.setOnClickListener(null);
    viewLlNeedMoney = null;
    viewLlWatchNumHor.setOnClickListener(null);
    viewLlWatchNumHor = null;
    viewLlWatchNum.setOnClickListener(null);
    viewLlWatchNum = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewImgChangeScreen.setOnClickListener(null);
    viewImgChangeScreen = null;
    viewRlVideoViewLayout.setOnClickListener(null);
    viewRlVideoViewLayout = null;

    // Clearing this last is what makes a repeated unbind throw at the guard above.
    this.target = null;
  }
}
