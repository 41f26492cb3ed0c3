/*
 * Connects AboutActivity's annotated fields and its onClick method to the inflated layout. The
 * constructor looks up each view under the source root and assigns it to the target's field. For
 * the seven clickable ids it also keeps the view in a private field and attaches a debounced
 * listener that forwards the click to target.onClick. unbind reverses this by nulling the target's
 * fields, detaching those listeners and dropping the target, and it can succeed only once.
 */
package org.lanbenex.qmai.ui.me.mysetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

/**
 * Generic over T so that a subclass of AboutActivity can be bound by the same code; target is held
 * until unbind.
 */
public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here, apart from the target's fields, so that unbind can still reach
   * them to remove their listeners.
   */
  private View viewFlBack;

  private View viewRlUrl;

  private View viewRlWechat;

  private View viewRlPhone;

  private View viewBtnCheckUpdata;

  private View viewRlQq;

  private View viewRlManager;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is absent from
    // source, and castView throws when the view has another type, so a layout that drops or
    // retypes one of these ids fails at bind time.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.shengming = Utils.findRequiredViewAsType(source, R.id.shengming, "field 'shengming'", TextView.class);
    // For clickable views the lookup and the cast are split, so the plain View can be stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    viewFlBack = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a double tap on a row runs its action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", TextView.class);
    target.mTvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'mTvUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_url, "field 'mRlUrl' and method 'onClick'");
    target.mRlUrl = Utils.castView(view, R.id.rl_url, "field 'mRlUrl'", RelativeLayout.class);
    viewRlUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvWecchatName = Utils.findRequiredViewAsType(source, R.id.tv_wecchat_name, "field 'mTvWecchatName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'mRlWechat' and method 'onClick'");
    target.mRlWechat = Utils.castView(view, R.id.rl_wechat, "field 'mRlWechat'", RelativeLayout.class);
    viewRlWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'mRlPhone' and method 'onClick'");
    target.mRlPhone = Utils.castView(view, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
    viewRlPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_updata, "field 'mBtnCheckUpdata' and method 'onClick'");
    target.mBtnCheckUpdata = Utils.castView(view, R.id.btn_check_updata, "field 'mBtnCheckUpdata'", Button.class);
    viewBtnCheckUpdata = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvQqGroup = Utils.findRequiredViewAsType(source, R.id.tv_qq_group, "field 'tvQqGroup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rlQq' and method 'onClick'");
    target.rlQq = Utils.castView(view, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    viewRlQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvManagerPhone = Utils.findRequiredViewAsType(source, R.id.tv_manager_phone, "field 'tvManagerPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_manager, "field 'rlManager' and method 'onClick'");
    target.rlManager = Utils.castView(view, R.id.rl_manager, "field 'rlManager'", RelativeLayout.class);
    viewRlManager = view;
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
    // this.target is null only after an earlier unbind, so a second call throws instead of
    // touching views it already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields lets the activity outlive its views without holding them.
    target.tvVersion = null;
    target.shengming = null;
    target.mFlBack = null;
    target.mAppName = null;
    target.mTvUrl = null;
    target.mRlUrl = null;
    target.mTvWecchatName = null;
    target.mRlWechat = null;
    target.mTvPhone = null;
    target.mRlPhone = null;
    target.mBtnCheckUpdata = null;
    target.tvQqGroup = null;
    target.rlQq = null;
    target.tvManagerPhone = null;
    target.rlManager = null;

    // Removing each listener breaks the reference from the view back to the target that the
    // listener's closure holds.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewRlUrl.setOnClickListener(null);
    viewRlUrl = null;
    viewRlWechat.setOnClickListener(null);
    viewRlWechat = null;
    viewRlPhone.setOnClickListener(null);
    viewRlPhone = null;
    viewBtnCheckUpdata.setOnClickListener(null);
    viewBtnCheckUpdata = null;
    viewRlQq.setOnClickListener(null);
    viewRlQq = null;
    viewRlManager.setOnClickListener(null);
    viewRlManager = null;

    // Cleared last, because this is the value the guard at the top checks.
    this.target = null;
  }
}
