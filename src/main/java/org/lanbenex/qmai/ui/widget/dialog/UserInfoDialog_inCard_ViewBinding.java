/*
 * Connects UserInfoDialog_inCard to its layout. The constructor finds thirteen views by id in
 * source, casts each to its field's type and assigns it on the target. It also hooks the audio,
 * video and meeting buttons and the icon to the dialog's onClick through debouncing listeners.
 * unbind may run only once: it nulls those fields, removes the four listeners and drops the
 * target.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class UserInfoDialog_inCard_ViewBinding<T extends UserInfoDialog_inCard> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners without going
   * through target fields it has already cleared.
   */
  private View btnAudioView;

  private View btnVideoView;

  private View btnVideoMeetingView;

  private View ivIconView;

  @UiThread
  public UserInfoDialog_inCard_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view is not
    // of the given class; the quoted text names the field in that message.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    View view;
    // findRequiredView followed by castView keeps the uncast View, so the same object is stored in
    // mBtnAudio and also given the listener.
    view = Utils.findRequiredView(source, R.id.btn_audio, "field 'mBtnAudio' and method 'onClick'");
    target.mBtnAudio = Utils.castView(view, R.id.btn_audio, "field 'mBtnAudio'", TextView.class);
    btnAudioView = view;
    // Clicks go to the dialog's shared onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'mBtnVideo' and method 'onClick'");
    target.mBtnVideo = Utils.castView(view, R.id.btn_video, "field 'mBtnVideo'", TextView.class);
    btnVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_meeting, "field 'mBtnVideoMeeting' and method 'onClick'");
    target.mBtnVideoMeeting = Utils.castView(view, R.id.btn_video_meeting, "field 'mBtnVideoMeeting'", TextView.class);
    btnVideoMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The avatar is clickable too and routes to the same onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon' and method 'onClick'");
    target.mIvIcon = Utils.castView(view, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    ivIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvQianming = Utils.findRequiredViewAsType(source, R.id.tv_qianming, "field 'mTvQianming'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mLlBtns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'mLlBtns'", LinearLayout.class);
    target.imgAuth = Utils.findRequiredViewAsType(source, R.id.img_auth, "field 'imgAuth'", ImageView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPhone = null;
    target.mTvEmail = null;
    target.mBtnAudio = null;
    target.mBtnVideo = null;
    target.mBtnVideoMeeting = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvQianming = null;
    target.mTvCompany = null;
    target.mTvJob = null;
    target.mLlBtns = null;
    target.imgAuth = null;
    target.rlPhone = null;

    btnAudioView.setOnClickListener(null);
    btnAudioView = null;
    btnVideoView.setOnClickListener(null);
    btnVideoView = null;
    btnVideoMeetingView.setOnClickListener(null);
    btnVideoMeetingView = null;
    ivIconView.setOnClickListener(null);
    ivIconView = null;

    // Dropping target last releases the dialog and is what trips the check above on any later
    // call.
    this.target = null;
  }
}
