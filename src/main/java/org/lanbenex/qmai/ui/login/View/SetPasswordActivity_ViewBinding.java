/*
 * Connects seven views of the set-password screen to SetPasswordActivity's fields and forwards
 * taps on five of them to its onClick. unbind clears all of this. The constructor finds and casts
 * each view by id under the root view. For clickable ones it stores the view and attaches a
 * DebouncingOnClickListener that calls target.onClick with the tapped view. The show-password
 * checkbox gets a click listener here as well as the checked-change listener that initData sets.
 * Its taps therefore also reach onClick, whose switch has no case for its id.
 */
package org.lanbenex.qmai.ui.login.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class SetPasswordActivity_ViewBinding<T extends SetPasswordActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind. A null here marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * These fields hold the clickable views only so unbind can remove their listeners.
   */
  private View backView;

  private View nextView;

  private View delView;

  private View showPasswordView;

  private View loginView;

  @UiThread
  public SetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View backSource;
    // findRequiredView throws if iv_top_back is not under source. castView then throws if it is
    // not an ImageView.
    backSource = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = Utils.castView(backSource, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    backView = backSource;
    backSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The title and password field are bound without listeners. The activity's own TextWatcher and
    // checkbox listener are added later, in initData.
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    View nextSource;
    nextSource = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(nextSource, R.id.btn_next, "field 'mBtnNext'", Button.class);
    nextView = nextSource;
    nextSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View delSource;
    delSource = Utils.findRequiredView(source, R.id.iv_del_password, "field 'mIvDelPassword' and method 'onClick'");
    target.mIvDelPassword = Utils.castView(delSource, R.id.iv_del_password, "field 'mIvDelPassword'", ImageView.class);
    delView = delSource;
    delSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View showPasswordSource;
    showPasswordSource = Utils.findRequiredView(source, R.id.iv_show_password, "field 'mIvShowPassword' and method 'onClick'");
    target.mIvShowPassword = Utils.castView(showPasswordSource, R.id.iv_show_password, "field 'mIvShowPassword'", CheckBox.class);
    showPasswordView = showPasswordSource;
    // The click listener forwards the checkbox tap to onClick. Toggling the password visibility is
    // handled separately, through the checked-change listener.
    showPasswordSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View loginSource;
    // The layout id is tv_Login but the field is tvLogin. The description string must match the
    // field name for error messages to be accurate.
    loginSource = Utils.findRequiredView(source, R.id.tv_Login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(loginSource, R.id.tv_Login, "field 'tvLogin'", TextView.class);
    loginView = loginSource;
    loginSource.setOnClickListener(new DebouncingOnClickListener() {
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
    // Rejects a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mEtPassword = null;
    target.mBtnNext = null;
    target.mIvDelPassword = null;
    target.mIvShowPassword = null;
    target.tvLogin = null;

    // Detaching each listener drops the views' references to listeners that capture target.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    delView.setOnClickListener(null);
    delView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    // Cleared last, so the guard above fails on any later call.
    this.target = null;
  }
}
