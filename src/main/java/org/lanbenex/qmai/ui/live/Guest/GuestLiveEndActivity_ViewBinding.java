/*
 * Wires GuestLiveEndActivity's views through ButterKnife. The constructor looks up each bound id
 * in the source view and casts it into the matching activity field. For five ids it also attaches
 * a DebouncingOnClickListener that forwards to the activity's onClick. The clickable views are
 * kept in private fields so unbind can detach their listeners later. unbind nulls the activity's
 * view fields and these references, and a binding can be unbound only once.
 */
package org.lanbenex.qmai.ui.live.Guest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class GuestLiveEndActivity_ViewBinding<T extends GuestLiveEndActivity> implements Unbinder {
  protected T target;

  /**
   * These view references exist only so unbind can remove each view's click listener.
   */
  private View viewImgLiveBack;

  private View viewBtnShareVertical;

  private View viewBtnFollow;

  private View viewBtnSendCard;

  private View viewRlHostCard;

  @UiThread
  public GuestLiveEndActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView fails when the id is missing from the layout; the string argument names the
    // field or method in that error.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_live_back, "field 'mImgLiveBack' and method 'onClick'");
    target.mImgLiveBack = Utils.castView(view, R.id.img_live_back, "field 'mImgLiveBack'", ImageView.class);
    viewImgLiveBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvActTheme = Utils.findRequiredViewAsType(source, R.id.tv_act_theme, "field 'mTvActTheme'", TextView.class);
    target.mIvHostIcon = Utils.findRequiredViewAsType(source, R.id.iv_host_icon, "field 'mIvHostIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_share_vertical, "field 'mBtnShareVertical' and method 'onClick'");
    target.mBtnShareVertical = Utils.castView(view, R.id.btn_share_vertical, "field 'mBtnShareVertical'", ImageButton.class);
    viewBtnShareVertical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvIsAuth = Utils.findRequiredViewAsType(source, R.id.tv_is_auth, "field 'mTvIsAuth'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvHostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'mTvHostName'", TextView.class);
    target.mTvActNum = Utils.findRequiredViewAsType(source, R.id.tv_act_num, "field 'mTvActNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onClick'");
    target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", ImageButton.class);
    viewBtnFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_card, "field 'mBtnSendCard' and method 'onClick'");
    target.mBtnSendCard = Utils.castView(view, R.id.btn_send_card, "field 'mBtnSendCard'", TextView.class);
    viewBtnSendCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'mTvLiveTime'", TextView.class);
    target.mTvWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'mTvWatchNum'", TextView.class);
    target.imgHadChange = Utils.findRequiredViewAsType(source, R.id.img_had_change, "field 'imgHadChange'", ImageView.class);
    // rl_host_card has no activity field. It is looked up only to attach a click listener, so its
    // only reference is kept here.
    view = Utils.findRequiredView(source, R.id.rl_host_card, "method 'onClick'");
    viewRlHostCard = view;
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
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCover = null;
    target.mImgLiveBack = null;
    target.mTvActTheme = null;
    target.mIvHostIcon = null;
    target.mBtnShareVertical = null;
    target.mTvIsAuth = null;
    target.mIvIcon = null;
    target.mTvHostName = null;
    target.mTvActNum = null;
    target.mTvFansNum = null;
    target.mBtnFollow = null;
    target.mBtnSendCard = null;
    target.mTvLiveTime = null;
    target.mTvWatchNum = null;
    target.imgHadChange = null;

    // Each anonymous listener captures target, so the listeners are removed to stop the views from
    // keeping the activity reachable.
    viewImgLiveBack.setOnClickListener(null);
    viewImgLiveBack = null;
    viewBtnShareVertical.setOnClickListener(null);
    viewBtnShareVertical = null;
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;
    viewBtnSendCard.setOnClickListener(null);
    viewBtnSendCard = null;
    viewRlHostCard.setOnClickListener(null);
    viewRlHostCard = null;

    this.target = null;
  }
}
