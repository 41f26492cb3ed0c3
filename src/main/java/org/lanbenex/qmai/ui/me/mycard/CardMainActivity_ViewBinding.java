/*
 * Binds the views of the CardMainActivity layout into the activity's fields and sends clicks on
 * nine of them to the activity's single onClick method. The constructor looks each view up by id
 * under the given root view and casts it to the field's type. For a clickable view it also keeps
 * the view in a private field and attaches a DebouncingOnClickListener. unbind reverses this: it
 * nulls the activity's fields, detaches the listeners through the kept views, and clears target,
 * so it works only once per binding.
 */
package org.lanbenex.qmai.ui.me.mycard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import org.lanbenex.qmai.ui.widget.IndexBar;

public class CardMainActivity_ViewBinding<T extends CardMainActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, and a later unbind call checks
   * for that null to detect a repeat.
   */
  protected T target;

  /**
   * Each private View field holds a clickable view so unbind can still reach it and remove its
   * listener after the matching activity field has been nulled.
   */
  private View ivTopBackView;

  private View btnTopRight2View;

  private View rlCardRequestView;

  private View rlShengjiView;

  private View ivQrcodeView;

  private View ivShareView;

  private View rlNoAuthView;

  private View rlNoAuthTipView;

  private View imgSortView;

  @UiThread
  public CardMainActivity_ViewBinding(final T target, View view) {
    this.target = target;

    View view1;
    // The description names both the field and the onClick method, because this one view serves
    // both, and it goes into the exception message if the id is absent.
    view1 = Utils.findRequiredView(view, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    // The view found just above is reused rather than looked up again; castView throws if it is
    // not an ImageView.
    target.mIvTopBack = Utils.castView(view1, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    ivTopBackView = view1;
    // ButterKnife's debouncing listener drops further clicks until the reset it posts to the main
    // thread has run, so a fast double tap gives one doClick.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All nine listeners call the same onClick with the clicked view, so the activity must
        // tell them apart by view id.
        target.onClick(
          view);
      }
    });
    // Views with no click handler are looked up and cast in one call and are not kept in a private
    // field, because unbind has no listener to remove from them.
    target.mTvTopTitle = Utils.findRequiredViewAsType(view, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    View view2;
    view2 = Utils.findRequiredView(view, R.id.btn_top_right2, "field 'mBtnTopRight2' and method 'onClick'");
    target.mBtnTopRight2 = Utils.castView(view2, R.id.btn_top_right2, "field 'mBtnTopRight2'", ImageButton.class);
    btnTopRight2View = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(
          view);
      }
    });
    target.mTvCardNum = Utils.findRequiredViewAsType(view, R.id.tv_card_num, "field 'mTvCardNum'", TextView.class);
    target.mTvRequestNum = Utils.findRequiredViewAsType(view, R.id.tv_request_num, "field 'mTvRequestNum'", TextView.class);
    View view3;
    view3 = Utils.findRequiredView(view, R.id.rl_card_request, "field 'mRlCardRequest' and method 'onClick'");
    target.mRlCardRequest = Utils.castView(view3, R.id.rl_card_request, "field 'mRlCardRequest'", RelativeLayout.class);
    rlCardRequestView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(
          view);
      }
    });
    View view4;
    // The id and field names are used as they stand; the click wiring is the same as for the other
    // clickable rows.
    view4 = Utils.findRequiredView(view, R.id.rl_shengji, "field 'mRlShengji' and method 'onClick'");
    target.mRlShengji = Utils.castView(view4, R.id.rl_shengji, "field 'mRlShengji'", RelativeLayout.class);
    rlShengjiView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(
          view);
      }
    });
    View view5;
    view5 = Utils.findRequiredView(view, R.id.iv_qrcode, "field 'mIvQrcode' and method 'onClick'");
    target.mIvQrcode = Utils.castView(view5, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    ivQrcodeView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(
          view);
      }
    });
    View view6;
    view6 = Utils.findRequiredView(view, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = Utils.castView(view6, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    ivShareView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(
          view);
      }
    });
    target.mRlMyCard = Utils.findRequiredViewAsType(view, R.id.rl_my_card, "field 'mRlMyCard'", RelativeLayout.class);
    View view7;
    view7 = Utils.findRequiredView(view, R.id.rl_no_auth, "field 'mRlNoAuth' and method 'onClick'");
    target.mRlNoAuth = Utils.castView(view7, R.id.rl_no_auth, "field 'mRlNoAuth'", RelativeLayout.class);
    rlNoAuthView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(
          view);
      }
    });
    target.mRlShareCode = Utils.findRequiredViewAsType(view, R.id.rl_share_code, "field 'mRlShareCode'", RelativeLayout.class);
    target.mRvCardList = Utils.findRequiredViewAsType(view, R.id.rv_card_list, "field 'mRvCardList'", RecyclerView.class);
    View view8;
    view8 = Utils.findRequiredView(view, R.id.rl_no_auth_tip, "field 'mRlNoAuthTip' and method 'onClick'");
    target.mRlNoAuthTip = Utils.castView(view8, R.id.rl_no_auth_tip, "field 'mRlNoAuthTip'", RelativeLayout.class);
    rlNoAuthTipView = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(
          view);
      }
    });
    View view9;
    view9 = Utils.findRequiredView(view, R.id.img_sort, "field 'imgSort' and method 'onClick'");
    // imgSort is an ImageButton, so the layout must declare that id with an ImageButton or a
    // subclass of it.
    target.imgSort = Utils.castView(view9, R.id.img_sort, "field 'imgSort'", ImageButton.class);
    imgSortView = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(
          view);
      }
    });
    target.llList = Utils.findRequiredViewAsType(view, R.id.ll_list, "field 'llList'", LinearLayout.class);
    // indexBar must be the app's own IndexBar class in the layout, or the cast fails when the
    // activity is created.
    target.indexBar = Utils.findRequiredViewAsType(view, R.id.index_bar, "field 'indexBar'", IndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local so the null check and the clearing below work on a single
    // value.
    T target = this.target;
    // A second unbind finds target null and throws instead of calling setOnClickListener on views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mBtnTopRight2 = null;
    target.mTvCardNum = null;
    target.mTvRequestNum = null;
    target.mRlCardRequest = null;
    target.mRlShengji = null;
    target.mIvQrcode = null;
    target.mIvShare = null;
    target.mRlMyCard = null;
    target.mRlNoAuth = null;
    target.mRlShareCode = null;
    target.mRvCardList = null;
    target.mRlNoAuthTip = null;
    target.imgSort = null;
    target.llList = null;
    target.indexBar = null;

    // Listeners are removed through the kept views rather than the activity fields, which were
    // nulled above. This removes the view's reference to the activity through the listener.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btnTopRight2View.setOnClickListener(null);
    btnTopRight2View = null;
    rlCardRequestView.setOnClickListener(null);
    rlCardRequestView = null;
    rlShengjiView.setOnClickListener(null);
    rlShengjiView = null;
    ivQrcodeView.setOnClickListener(null);
    ivQrcodeView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    rlNoAuthView.setOnClickListener(null);
    rlNoAuthView = null;
    rlNoAuthTipView.setOnClickListener(null);
    rlNoAuthTipView = null;
    imgSortView.setOnClickListener(null);
    imgSortView = null;

    // target is cleared last because the null check above uses it to reject a repeat call.
    this.target = null;
  }
}
