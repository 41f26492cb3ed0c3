/*
 * Connects ChatLandScapeFragment to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the fragment. The views img_connect,
 * tv_land_money, tv_land_question and ibtn_card get a DebouncingOnClickListener that forwards to
 * the fragment's onClick. unbind reverses all of this, so the fragment holds no views afterwards.
 */
package org.lanbenex.qmai.ui.live.Guest.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.baselib.ui.widget.ScrollRecycerView;
import org.lanbenex.qmai.R;

public class ChatLandScapeFragment_ViewBinding<T extends ChatLandScapeFragment> implements Unbinder {
  /**
   * Becomes null in unbind, which lets a second unbind be detected.
   */
  protected T target;

  /**
   * The clickable views are held only so that unbind can detach their listeners.
   */
  private View viewImgConnect;

  private View viewTvLandMoney;

  private View viewTvLandQuestion;

  private View viewIbtnCard;

  @UiThread
  public ChatLandScapeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rcLiveChat = Utils.findRequiredViewAsType(source, R.id.rc_live_chat, "field 'rcLiveChat'", ScrollRecycerView.class);
    target.tvNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_new_msg, "field 'tvNewMsg'", TextView.class);
    target.rlNewmsgParent = Utils.findRequiredViewAsType(source, R.id.rl_newmsg_parent, "field 'rlNewmsgParent'", RelativeLayout.class);
    // img_connect is both stored in a field and wired for clicks; findRequiredView throws if the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_connect, "field 'mImgConnect' and method 'onClick'");
    target.mImgConnect = Utils.castView(view, R.id.img_connect, "field 'mImgConnect'", ImageView.class);
    viewImgConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlMessageList = Utils.findRequiredViewAsType(source, R.id.rl_message_list, "field 'mRlMessageList'", RelativeLayout.class);
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mIvMessage'", ImageButton.class);
    target.mLlRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'mLlRootLayout'", LinearLayout.class);
    target.mLlBottomBtnLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn_layout, "field 'mLlBottomBtnLayout'", LinearLayout.class);
    // tv_land_money, like the next two views, is wired for clicks only and has no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_land_money, "method 'onClick'");
    viewTvLandMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_land_question, "method 'onClick'");
    viewTvLandQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_card, "method 'onClick'");
    viewIbtnCard = view;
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
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcLiveChat = null;
    target.tvNewMsg = null;
    target.rlNewmsgParent = null;
    target.mImgConnect = null;
    target.mRlMessageList = null;
    target.mIvMessage = null;
    target.mLlRootLayout = null;
    target.mLlBottomBtnLayout = null;

    // Removing the listeners stops these views from keeping a reference to the fragment.
    viewImgConnect.setOnClickListener(null);
    viewImgConnect = null;
    viewTvLandMoney.setOnClickListener(null);
    viewTvLandMoney = null;
    viewTvLandQuestion.setOnClickListener(null);
    viewTvLandQuestion = null;
    viewIbtnCard.setOnClickListener(null);
    viewIbtnCard = null;
  }
}
