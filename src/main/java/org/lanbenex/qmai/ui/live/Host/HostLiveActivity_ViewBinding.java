/*
 * Wires the host live-streaming screen's views into the fields of a HostLiveActivity and detaches
 * them again. The constructor finds each required view in the given source view by id, casts it to
 * the declared widget type and assigns it to the matching target field. Ten of those views also
 * get a click listener that forwards to the target's onClick, and each of those views is
 * remembered in a private field. unbind reverses all of this once: it nulls the target's fields,
 * removes the listeners and clears the target reference.
 */
package org.lanbenex.qmai.ui.live.Host;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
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

/**
 * Lives only between the constructor and one unbind call; afterwards it holds no views and no
 * target.
 */
public class HostLiveActivity_ViewBinding<T extends HostLiveActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, so a null value is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Each ...Click field keeps a view that received a listener below, so unbind can remove that
   * listener later; there are ten, and two of them (llWatchNumClick, tvLandQuestionClick) are held
   * only here and not in any target field.
   */
  private View rlVideoViewClick;

  private View imgRedHorizontalClick;

  private View imgConnectClick;

  private View btnShareClick;

  private View btnCamareClick;

  private View btnAudioClick;

  private View btnCloseClick;

  private View tvCleanClick;

  private View llWatchNumClick;

  private View tvLandQuestionClick;

  /**
   * Must run on the UI thread with a source that already contains every id below. The first
   * missing id or mismatched widget type throws, which leaves the target only partly bound.
   */
  @UiThread
  public HostLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step; the quoted description only
    // appears in the exception message when the id is missing or the type is wrong.
    target.mRlVideoViewLayout = Utils.findRequiredViewAsType(source, R.id.rl_video_view_layout, "field 'mRlVideoViewLayout'", RelativeLayout.class);
    View view;
    // Views that need both a field and a listener are looked up with findRequiredView and then
    // cast separately, so the same uncast View can be stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_video_view, "field 'mRlVideoView' and method 'onClick'");
    target.mRlVideoView = Utils.castView(view, R.id.rl_video_view, "field 'mRlVideoView'", RelativeLayout.class);
    rlVideoViewClick = view;
    // The Butter Knife debouncing listener collapses rapid repeated clicks. Every listener in this
    // constructor calls the same target.onClick, so that method has to tell the buttons apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mllBtnHorizontal = Utils.findRequiredViewAsType(source, R.id.ll_btn_horizontal, "field 'mllBtnHorizontal'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_red_horizontal, "field 'imgRedHorizontal' and method 'onClick'");
    target.imgRedHorizontal = Utils.castView(view, R.id.img_red_horizontal, "field 'imgRedHorizontal'", ImageView.class);
    imgRedHorizontalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_connect, "field 'mImgConnect' and method 'onClick'");
    target.mImgConnect = Utils.castView(view, R.id.img_connect, "field 'mImgConnect'", ImageView.class);
    imgConnectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvApplayNum = Utils.findRequiredViewAsType(source, R.id.tv_applay_num, "field 'mTvApplayNum'", TextView.class);
    target.mFlChatHorizontal = Utils.findRequiredViewAsType(source, R.id.fl_chat_horizontal, "field 'mFlChatHorizontal'", FrameLayout.class);
    target.mFlGuestLine = Utils.findRequiredViewAsType(source, R.id.fl_guest_line, "field 'mFlGuestLine'", FrameLayout.class);
    // The field named llTop is filled from the rl_top id and typed as RelativeLayout; the layout
    // element must match that type or the cast throws.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'llTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageButton.class);
    btnShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camare, "field 'btnCamare' and method 'onClick'");
    target.btnCamare = Utils.castView(view, R.id.btn_camare, "field 'btnCamare'", ImageButton.class);
    btnCamareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio, "field 'btnAudio' and method 'onClick'");
    target.btnAudio = Utils.castView(view, R.id.btn_audio, "field 'btnAudio'", ImageButton.class);
    btnAudioClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageButton.class);
    btnCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'mTvWatchNum'", TextView.class);
    target.mLlIcons = Utils.findRequiredViewAsType(source, R.id.ll_icons, "field 'mLlIcons'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'mTvClean' and method 'onClick'");
    // mTvClean is cast as ImageButton, so the tv_clean element in the layout must be an
    // ImageButton or a subclass of it.
    target.mTvClean = Utils.castView(view, R.id.tv_clean, "field 'mTvClean'", ImageButton.class);
    tvCleanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFlMessage = Utils.findRequiredViewAsType(source, R.id.fl_message, "field 'mFlMessage'", FrameLayout.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.netSpeed = Utils.findRequiredViewAsType(source, R.id.net_speed, "field 'netSpeed'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    // This id has no field on the target; it is looked up only to attach the click listener, and
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_watch_num, "method 'onClick'");
    llWatchNumClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_land_question, "method 'onClick'");
    tvLandQuestionClick = view;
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
    // A second call, or a call after a failed clear, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlVideoViewLayout = null;
    target.mRlVideoView = null;
    target.mllBtnHorizontal = null;
    target.imgRedHorizontal = null;
    target.mImgConnect = null;
    target.mTvApplayNum = null;
    target.mFlChatHorizontal = null;
    target.mFlGuestLine = null;
    target.llTop = null;
    target.btnShare = null;
    target.btnCamare = null;
    target.btnAudio = null;
    target.btnClose = null;
    target.mTvWatchNum = null;
    target.mLlIcons = null;
    target.mTvClean = null;
    target.mFlMessage = null;
    target.chronometer = null;
    target.netSpeed = null;
    target.tvTime = null;
    target.tvFocus = null;

    // Each anonymous listener captures the final target, so removing the listeners keeps the views
    // from holding on to the activity after unbinding.
    rlVideoViewClick.setOnClickListener(null);
    rlVideoViewClick = null;
    imgRedHorizontalClick.setOnClickListener(null);
    imgRedHorizontalClick = null;
    imgConnectClick.setOnClickListener(null);
    imgConnectClick = null;
    btnShareClick.setOnClickListener(null);
    btnShareClick = null;
    btnCamareClick.setOnClickListener(null);
    btnCamareClick = null;
    btnAudioClick.setOnClickListener(null);
    btnAudioClick = null;
    btnCloseClick.setOnClickListener(null);
    btnCloseClick = null;
    tvCleanClick.setOnClickListener(null);
    tvCleanClick = null;
    llWatchNumClick.setOnClickListener(null);
    llWatchNumClick = null;
    tvLandQuestionClick.setOnClickListener(null);
    tvLandQuestionClick = null;

    // Nulled last, so the already-cleared check above only passes after all fields and listeners
    // have been released.
    this.target = null;
  }
}
