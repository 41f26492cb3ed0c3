/*
 * Binds DetailsFragment's annotated view fields from an inflated layout and routes clicks on the
 * send-card, follow and host icon views to the fragment's onClick. The views with listeners are
 * kept in fields so that unbind can detach them. unbind nulls every bound field and can run only
 * once per binding.
 */
package org.lanbenex.qmai.ui.live.Guest.detail;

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

public class DetailsFragment_ViewBinding<T extends DetailsFragment> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind throws.
   */
  protected T target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View sendCardView;

  private View followView;

  private View iconView;

  @UiThread
  public DetailsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTxtLiveTitle = Utils.findRequiredViewAsType(source, R.id.txt_live_title, "field 'mTxtLiveTitle'", TextView.class);
    target.mTxtStartTime = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'mTxtStartTime'", TextView.class);
    target.mTxtDetails = Utils.findRequiredViewAsType(source, R.id.txt_details, "field 'mTxtDetails'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_send_card, "field 'mBtnSendCard' and method 'onClick'");
    target.mBtnSendCard = Utils.castView(view, R.id.btn_send_card, "field 'mBtnSendCard'", TextView.class);
    sendCardView = view;
    // The debouncing listener drops a second click that comes before the next frame, so onClick
    // does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onClick'");
    target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", ImageButton.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvIsAuth = Utils.findRequiredViewAsType(source, R.id.tv_is_auth, "field 'mTvIsAuth'", ImageView.class);
    target.mTvHostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'mTvHostName'", TextView.class);
    target.mTvActNum = Utils.findRequiredViewAsType(source, R.id.tv_act_num, "field 'mTvActNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.ivHadChange = Utils.findRequiredViewAsType(source, R.id.iv_had_change, "field 'ivHadChange'", ImageView.class);
    // fl_icon has no field and only gets the click listener; onClick then tells it apart by its
    // id.
    view = Utils.findRequiredView(source, R.id.fl_icon, "method 'onClick'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, fragment code that still touches these fields would meet null, so it must not
    // run once the bindings are cleared.
    target.mTxtLiveTitle = null;
    target.mTxtStartTime = null;
    target.mTxtDetails = null;
    target.mBtnSendCard = null;
    target.mBtnFollow = null;
    target.mTvIsAuth = null;
    target.mTvHostName = null;
    target.mTvActNum = null;
    target.mTvFansNum = null;
    target.mIvIcon = null;
    target.mTvMoney = null;
    target.ivHadChange = null;

    // Removing the listeners lets the views drop the anonymous listeners that hold the fragment.
    sendCardView.setOnClickListener(null);
    sendCardView = null;
    followView.setOnClickListener(null);
    followView = null;
    iconView.setOnClickListener(null);
    iconView = null;

    this.target = null;
  }
}
