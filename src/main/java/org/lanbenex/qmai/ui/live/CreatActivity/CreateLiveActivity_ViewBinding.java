/*
 * Connects the CreateLiveActivity layout to the activity. The constructor finds each view by id
 * under source, casts it to the type of the matching target field and assigns it. On four views
 * (back, camera, change background and start live) it also installs a debouncing click listener
 * that forwards to target.onClick. It keeps its own references to those four views so unbind can
 * detach their listeners later. unbind must run once, after construction: it nulls every bound
 * field, removes the listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package org.lanbenex.qmai.ui.live.CreatActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

/**
 * T lets this binding serve CreateLiveActivity or a subclass of it. target holds the activity
 * until unbind clears it, and a null target also marks the binding as already unbound.
 */
public class CreateLiveActivity_ViewBinding<T extends CreateLiveActivity> implements Unbinder {
  protected T target;

  /**
   * This and the three View fields below are kept only for unbind, because the matching target
   * fields are nulled before the listeners are removed.
   */
  private View tvBackView;

  private View ivCamareView;

  private View tvChangeBgView;

  private View btnStartLiveView;

  @UiThread
  public CreateLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtSummy = Utils.findRequiredViewAsType(source, R.id.et_summy, "field 'mEtSummy'", EditText.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    // A clickable view is fetched once as a plain View and then cast separately, so the same
    // reference can be stored in tvBackView for unbinding as well as in the typed target field.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    tvBackView = view;
    // The debouncing listener lets rapid repeated taps reach the handler only once. All four
    // clickable views share target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that the single onClick method can tell back,
        // camera, change background and start live apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camare, "field 'mIvCamare' and method 'onClick'");
    target.mIvCamare = Utils.castView(view, R.id.iv_camare, "field 'mIvCamare'", ImageView.class);
    ivCamareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'mTvTitleTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_bg, "field 'mTvChangeBg' and method 'onClick'");
    target.mTvChangeBg = Utils.castView(view, R.id.tv_change_bg, "field 'mTvChangeBg'", TextView.class);
    tvChangeBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mRlLiveTitle = Utils.findRequiredViewAsType(source, R.id.rl_live_title, "field 'mRlLiveTitle'", LinearLayout.class);
    target.mRlLiveSummy = Utils.findRequiredViewAsType(source, R.id.rl_live_summy, "field 'mRlLiveSummy'", LinearLayout.class);
    target.mRlLiveType = Utils.findRequiredViewAsType(source, R.id.rl_live_type, "field 'mRlLiveType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_start_live, "field 'mBtnStartLive' and method 'onClick'");
    // castView checks the inflated btn_start_live against Button and throws if it is another type.
    target.mBtnStartLive = Utils.castView(view, R.id.btn_start_live, "field 'mBtnStartLive'", Button.class);
    btnStartLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivJianban = Utils.findRequiredViewAsType(source, R.id.iv_jianban, "field 'ivJianban'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of silently
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer references the layout's views, and any later
    // read of these fields yields null.
    target.mEtTitle = null;
    target.mEtSummy = null;
    target.mEtMoney = null;
    target.mIvCover = null;
    target.mTvBack = null;
    target.mIvCamare = null;
    target.mFlTop = null;
    target.mIvIcon = null;
    target.mTvTitleTop = null;
    target.mTvChangeBg = null;
    target.mRlTitle = null;
    target.mRlTop = null;
    target.mRlLiveTitle = null;
    target.mRlLiveSummy = null;
    target.mRlLiveType = null;
    target.mBtnStartLive = null;
    target.ivJianban = null;

    // Listeners are removed through the saved references because the target fields were already
    // nulled above, and removing them also drops each listener's hold on target.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    ivCamareView.setOnClickListener(null);
    ivCamareView = null;
    tvChangeBgView.setOnClickListener(null);
    tvChangeBgView = null;
    btnStartLiveView.setOnClickListener(null);
    btnStartLiveView = null;

    // target is cleared last, which both releases the activity and arms the check at the top
    // against a second unbind.
    this.target = null;
  }
}
