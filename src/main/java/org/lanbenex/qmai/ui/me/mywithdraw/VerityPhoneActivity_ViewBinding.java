/*
 * Wires VerityPhoneActivity to its layout. Each required view is looked up by id and cast into the
 * activity's fields. The back, get-code and commit views get debouncing click listeners that call
 * the activity's onClick. Those three views are held here so unbind can remove their listeners
 * before clearing every field. Calling unbind a second time throws, because target is already
 * null.
 */
package org.lanbenex.qmai.ui.me.mywithdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class VerityPhoneActivity_ViewBinding<T extends VerityPhoneActivity> implements Unbinder {
  protected T target;

  private View viewIvTopBack;

  private View viewBtnGetCode;

  private View viewBtnCommit;

  @UiThread
  public VerityPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here with the quoted field description, not later
    // inside the activity.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    viewIvTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    // Cast to Button to match the activity's field; the countdown timer changes this view's text,
    // clickability and selection.
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    viewBtnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    viewBtnCommit = view;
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
    // A null target marks that unbind already ran, so a repeat call is rejected rather than
    // repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTip = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.btnCommit = null;

    // Detaching each listener before dropping the view reference leaves no click path back into
    // the activity.
    viewIvTopBack.setOnClickListener(null);
    viewIvTopBack = null;
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;

    this.target = null;
  }
}
