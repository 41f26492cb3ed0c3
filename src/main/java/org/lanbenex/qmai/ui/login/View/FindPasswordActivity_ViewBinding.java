/*
 * Connects the views in FindPasswordActivity's layout to its fields and click handler, and undoes
 * that connection in unbind. The constructor looks up each id in source, checks the view's type
 * and stores it on the target. Each of the five clickable views also gets a listener that forwards
 * to target.onClick and is kept in a private field so unbind can detach it. unbind may run only
 * once: it clears the target fields first, then removes the listeners through the saved
 * references.
 */
package org.lanbenex.qmai.ui.login.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.widget.DelEdittext;

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  /**
   * Null after unbind, so a second call to unbind finds null and throws.
   */
  protected T target;

  /**
   * Kept apart from the target's field because unbind nulls that field before it detaches this
   * view's listener.
   */
  private View viewTvCountryCode;

  private View viewIvTopBack;

  private View viewBtnGetCode;

  private View viewBtnNext;

  private View viewTvLogin;

  @UiThread
  public FindPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, naming the field and method in its
    // message; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
    target.mTvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
    viewTvCountryCode = view;
    // DebouncingOnClickListener drops clicks that come too soon after an earlier one, so a fast
    // double tap produces a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    viewIvTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These three views have no click handler, so they are only assigned and need no saved
    // reference.
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", DelEdittext.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", DelEdittext.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
    target.mBtnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    viewBtnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(view, R.id.tv_Login, "field 'mTvLogin'", TextView.class);
    viewTvLogin = view;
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
    // Stops a second call, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCountryCode = null;
    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mBtnGetCode = null;
    target.mBtnNext = null;
    target.mTvLogin = null;

    // The listeners are removed through the saved views because the target fields were just
    // nulled; clearing them lets the views drop their link to the target.
    viewTvCountryCode.setOnClickListener(null);
    viewTvCountryCode = null;
    viewIvTopBack.setOnClickListener(null);
    viewIvTopBack = null;
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;

    this.target = null;
  }
}
