/*
 * Wires the views of a UserInfoActivity layout into the activity's fields and routes its clicks.
 * The constructor looks up each view by id under source, casts it to its declared type and assigns
 * it to the matching field on target. For seven of the views it also installs a debouncing
 * listener that forwards to target.onClick, and keeps a private reference to that view. unbind
 * reverses this: it nulls every target field, detaches the seven listeners and drops target, so it
 * can succeed only once per binding.
 */
package org.lanbenex.qmai.ui.me.userindex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

/**
 * Because only fields and onClick are touched, T lets a subclass of UserInfoActivity reuse this
 * binding.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Non-null exactly while the bindings are live; unbind uses it as its guard and clears it last.
   */
  protected T target;

  /**
   * Private copies of the clickable views, so unbind can still reach them to remove listeners
   * after the target's fields have been nulled.
   */
  private View ivIconView;
  private View llFansView;
  private View btnSendCardView;
  private View cardBackView;
  private View ivShareView;
  private View btnFollowToolbarView;
  private View sendCardToolbarView;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split for clickable views so the untyped View can be stored and given a
    // listener as well as assigned to the field.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    ivIconView = view;
    // DebouncingOnClickListener drops taps that arrive before its re-enable post runs on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same target.onClick, which has to tell the sources apart by
        // the View it receives.
        target.onClick(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.rvHistoryActivity = Utils.findRequiredViewAsType(source, R.id.rv_history_activity, "field 'rvHistoryActivity'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onClick'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", ImageButton.class);
    target.mTvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'mTvAuth'", ImageView.class);
    target.mTvAuthtool = Utils.findRequiredViewAsType(source, R.id.img_auth_tool, "field 'mTvAuthtool'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_card, "field 'mBtnSendCard' and method 'onClick'");
    target.mBtnSendCard = Utils.castView(view, R.id.btn_send_card, "field 'mBtnSendCard'", TextView.class);
    btnSendCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvQianming = Utils.findRequiredViewAsType(source, R.id.tv_qianming, "field 'mTvQianming'", TextView.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", RelativeLayout.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.rl_card_top, "field 'mCardView'", RelativeLayout.class);
    target.mLlCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'mLlCenter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.card_back, "field 'mCardBack' and method 'onClick'");
    target.mCardBack = Utils.castView(view, R.id.card_back, "field 'mCardBack'", ImageView.class);
    cardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlQianming = Utils.findRequiredViewAsType(source, R.id.ll_qianming, "field 'mLlQianming'", LinearLayout.class);
    target.mLlIsAuth = Utils.findRequiredViewAsType(source, R.id.ll_is_auth, "field 'mLlIsAuth'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_follow_toolbar, "field 'mBtnFollowToolbar' and method 'onClick'");
    target.mBtnFollowToolbar = Utils.castView(view, R.id.btn_follow_toolbar, "field 'mBtnFollowToolbar'", ImageButton.class);
    btnFollowToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_card_toolbar, "field 'mSendCardToolbar' and method 'onClick'");
    target.mSendCardToolbar = Utils.castView(view, R.id.send_card_toolbar, "field 'mSendCardToolbar'", TextView.class);
    sendCardToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The toolbar's right-hand container is bound as a plain LinearLayout with no listener, so
    // only its send_card_toolbar and btn_follow_toolbar children are routed to onClick.
    target.mToolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_btn, "field 'mToolbarRightBtn'", LinearLayout.class);
    target.mCardIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'mCardIcon'", ImageView.class);
    target.mCardTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mCardTitle'", TextView.class);
    target.ivHadChange = Utils.findRequiredViewAsType(source, R.id.iv_had_change, "field 'ivHadChange'", ImageView.class);
    target.ivHadChangeToolbar = Utils.findRequiredViewAsType(source, R.id.iv_had_change_toolbar, "field 'ivHadChangeToolbar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes a second unbind fail with a clear message instead of a NullPointerException on the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field assigned in the constructor, so any later access on the activity sees
    // null instead of a detached view.
    target.ivIcon = null;
    target.tvName = null;
    target.tvFollowNum = null;
    target.tvFansNum = null;
    target.rvHistoryActivity = null;
    target.swipeLayout = null;
    target.llFans = null;
    target.headLayout = null;
    target.btnFollow = null;
    target.mTvAuth = null;
    target.mTvAuthtool = null;
    target.mBtnSendCard = null;
    target.mTvQianming = null;
    target.mTvJob = null;
    target.mTvCompany = null;
    target.mToolbar = null;
    target.mAppbarLayout = null;
    target.mTitle = null;
    target.mCardView = null;
    target.mLlCenter = null;
    target.mCardBack = null;
    target.mIvShare = null;
    target.mLlQianming = null;
    target.mLlIsAuth = null;
    target.mBtnFollowToolbar = null;
    target.mSendCardToolbar = null;
    target.mToolbarRightBtn = null;
    target.mCardIcon = null;
    target.mCardTitle = null;
    target.ivHadChange = null;
    target.ivHadChangeToolbar = null;

    // The listeners are anonymous classes that capture target. Removing them breaks the path from
    // the views back to the activity, and nulling each field drops the binding's own hold on the
    // view.
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    btnSendCardView.setOnClickListener(null);
    btnSendCardView = null;
    cardBackView.setOnClickListener(null);
    cardBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    btnFollowToolbarView.setOnClickListener(null);
    btnFollowToolbarView = null;
    sendCardToolbarView.setOnClickListener(null);
    sendCardToolbarView = null;

    // Cleared last so that the guard at the top rejects any further unbind.
    this.target = null;
  }
}
