/*
 * Wires the views of the live-ending screen into a LiveEndingActivity and releases them again. The
 * constructor looks up eight required views by id, casts each one to its widget type, and gives
 * the back image and the vertical share button a click listener that forwards to the activity's
 * onClick. unbind nulls those fields, removes both listeners and clears the target reference,
 * after which a second call throws.
 */
package org.lanbenex.qmai.ui.live.Host;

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

public class LiveEndingActivity_ViewBinding<T extends LiveEndingActivity> implements Unbinder {
  protected T target;

  private View imgLiveBackClick;

  private View btnShareVerticalClick;

  /**
   * Must run on the UI thread. Any id missing from source, or of the wrong widget type, throws
   * IllegalStateException before the rest is bound.
   */
  @UiThread
  public LiveEndingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.tvLookedNum = Utils.findRequiredViewAsType(source, R.id.tv_looked_num, "field 'tvLookedNum'", TextView.class);
    target.tvGetDou = Utils.findRequiredViewAsType(source, R.id.tv_get_dou, "field 'tvGetDou'", TextView.class);
    View view;
    // The back image is looked up uncast first, so the same View can be kept in imgLiveBackClick
    // and given the debounced listener.
    view = Utils.findRequiredView(source, R.id.img_live_back, "field 'mImgLiveBack' and method 'onClick'");
    target.mImgLiveBack = Utils.castView(view, R.id.img_live_back, "field 'mImgLiveBack'", ImageView.class);
    imgLiveBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvActTheme = Utils.findRequiredViewAsType(source, R.id.tv_act_theme, "field 'mTvActTheme'", TextView.class);
    target.mIvHostIcon = Utils.findRequiredViewAsType(source, R.id.iv_host_icon, "field 'mIvHostIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_share_vertical, "field 'mBtnShareVertical' and method 'onClick'");
    target.mBtnShareVertical = Utils.castView(view, R.id.btn_share_vertical, "field 'mBtnShareVertical'", ImageButton.class);
    btnShareVerticalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks bindings that were already cleared, so calling unbind twice throws
    // rather than repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLiveTime = null;
    target.tvLookedNum = null;
    target.tvGetDou = null;
    target.mImgLiveBack = null;
    target.mTvActTheme = null;
    target.mIvHostIcon = null;
    target.mBtnShareVertical = null;
    target.mCover = null;

    // Removing the listeners drops their captured reference to the activity from the views.
    imgLiveBackClick.setOnClickListener(null);
    imgLiveBackClick = null;
    btnShareVerticalClick.setOnClickListener(null);
    btnShareVerticalClick = null;

    this.target = null;
  }
}
