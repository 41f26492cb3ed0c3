/*
 * Binds the profile screen's views into the target activity's fields by id, and routes six
 * clickable views to the activity's onClick through Butter Knife's DebouncingOnClickListener,
 * which drops rapid repeat clicks. The clickable views are also kept in private fields, so unbind
 * can remove their listeners. unbind clears every bound field and listener and then the target, so
 * a second call throws IllegalStateException.
 */
package org.lanbenex.qmai.ui.me.myprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class UserActivity_ViewBinding<T extends UserActivity> implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The view fields hold the clickable views only so unbind can clear their listeners. rl_name has
   * no matching field on the activity.
   */
  private View viewTopBack;

  private View viewIcon;

  private View viewIconLayout;

  private View viewPhone;

  private View viewName;

  private View viewSave;

  @UiThread
  public UserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    viewTopBack = view;
    // Every click listener calls the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_icon, "field 'rlIcon' and method 'onClick'");
    target.rlIcon = Utils.castView(view, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
    viewIconLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.txtUserIcon = Utils.findRequiredViewAsType(source, R.id.txt_user_icon, "field 'txtUserIcon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mTvUserType'", TextView.class);
    target.mTvUpdateUser = Utils.findRequiredViewAsType(source, R.id.tv_update_user, "field 'mTvUpdateUser'", TextView.class);
    target.mEtSgignature = Utils.findRequiredViewAsType(source, R.id.et_sgignature, "field 'mEtSgignature'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_top_right2, "field 'mBtnTopRight2' and method 'onClick'");
    target.mBtnTopRight2 = Utils.castView(view, R.id.btn_top_right2, "field 'mBtnTopRight2'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // rl_name is looked up only to attach the click handler, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onClick'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading target into a local first lets the null check catch a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.ivIcon = null;
    target.rlIcon = null;
    target.txtUserIcon = null;
    target.rlPhone = null;
    target.tvPhone = null;
    target.mEtName = null;
    target.mTvUserType = null;
    target.mTvUpdateUser = null;
    target.mEtSgignature = null;
    target.mBtnTopRight2 = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
    viewIconLayout.setOnClickListener(null);
    viewIconLayout = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewName.setOnClickListener(null);
    viewName = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
