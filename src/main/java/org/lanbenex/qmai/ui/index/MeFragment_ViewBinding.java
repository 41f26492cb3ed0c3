/*
 * Connects a MeFragment to its layout. The constructor looks up each view by id in source and
 * writes the sixteen target fields. On eleven of those views it also attaches a debouncing click
 * listener that forwards to target.onClick. unbind nulls the same fields and detaches the same
 * listeners, so it must follow the constructor and may run only once.
 */
package org.lanbenex.qmai.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind throws IllegalStateException when it is
   * already null, so a second call fails loudly instead of passing silently.
   */
  protected T target;

  /**
   * These eleven View fields keep each clickable view, including the three that have no target
   * field, so unbind can clear their listeners.
   */
  private View avatarView;

  private View nameView;

  private View settingView;

  private View actView;

  private View moneyView;

  private View cardView;

  private View docView;

  private View authView;

  private View watcherView;

  private View fansView;

  private View messageView;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing. castView then
    // reports a type mismatch against the field's declared widget class, so changing the widget
    // type in the layout fails here at binding time.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    // The debouncing listener ignores repeat taps that arrive before it re-enables itself. doClick
    // passes the tapped view, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageButton.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are found and typed in one call and get no listener, so they need no
    // separate View field.
    target.tvMyWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_my_watch_num, "field 'tvMyWatchNum'", TextView.class);
    target.txtMyFanNum = Utils.findRequiredViewAsType(source, R.id.txt_my_fan_num, "field 'txtMyFanNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_act, "field 'rlAct' and method 'onClick'");
    target.rlAct = Utils.castView(view, R.id.rl_act, "field 'rlAct'", RelativeLayout.class);
    actView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'mTvMyMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_money, "field 'mRlMoney' and method 'onClick'");
    target.mRlMoney = Utils.castView(view, R.id.rl_money, "field 'mRlMoney'", RelativeLayout.class);
    moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card, "field 'mRlCard' and method 'onClick'");
    target.mRlCard = Utils.castView(view, R.id.rl_card, "field 'mRlCard'", RelativeLayout.class);
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_doc, "field 'mRlDoc' and method 'onClick'");
    target.mRlDoc = Utils.castView(view, R.id.rl_doc, "field 'mRlDoc'", RelativeLayout.class);
    docView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Auth, "field 'mRlAuth' and method 'onClick'");
    target.mRlAuth = Utils.castView(view, R.id.rl_Auth, "field 'mRlAuth'", RelativeLayout.class);
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mTvNotifyNum = Utils.findRequiredViewAsType(source, R.id.tv_notify_num, "field 'mTvNotifyNum'", TextView.class);
    target.mTvQianming = Utils.findRequiredViewAsType(source, R.id.tv_qianming, "field 'mTvQianming'", TextView.class);
    target.mTvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'mTvCardNum'", TextView.class);
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
    // ll_watcher, ll_fans and fl_message are bound only for clicks. MeFragment has no field for
    // them, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_watcher, "method 'onClick'");
    watcherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_message, "method 'onClick'");
    messageView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these lines, any MeFragment code that reads these fields gets null.
    target.ivAvatar = null;
    target.tvName = null;
    target.ivSetting = null;
    target.tvMyWatchNum = null;
    target.txtMyFanNum = null;
    target.rlAct = null;
    target.mTvMyMoney = null;
    target.mRlMoney = null;
    target.mRlCard = null;
    target.mRlDoc = null;
    target.mRlAuth = null;
    target.mRlTop = null;
    target.mTvNotifyNum = null;
    target.mTvQianming = null;
    target.mTvCardNum = null;
    target.ivAuth = null;

    // Each saved view loses its listener, whose anonymous class holds the target, and then the
    // saved reference is dropped.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    actView.setOnClickListener(null);
    actView = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    docView.setOnClickListener(null);
    docView = null;
    authView.setOnClickListener(null);
    authView = null;
    watcherView.setOnClickListener(null);
    watcherView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    messageView.setOnClickListener(null);
    messageView = null;

    // Cleared last, so if an earlier step throws, target stays set and a later call still passes
    // the null check.
    this.target = null;
  }
}
