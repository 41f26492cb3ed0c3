/*
 * Connects CloseDialogFragment's annotated fields and its onClick method to views in the inflated
 * layout. For each required id the constructor looks up the view and casts it to the field's type.
 * For the six clickable ids it also installs a listener that forwards to target.onClick and keeps
 * that view, so unbind can later detach the listener. unbind nulls every bound field, clears those
 * listeners and drops the target, and it works only once.
 */
package org.lanbenex.qmai.ui.live.Host.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class CloseDialogFragment_ViewBinding<T extends CloseDialogFragment> implements Unbinder {
  protected T target;

  /**
   * This and the five fields below are kept only so unbind can detach the click listeners after
   * the target's fields are nulled.
   */
  private View parseButtonView;

  private View closeButtonView;

  private View closeTextView;

  private View cancelView;

  private View backTimeView;

  private View sureView;

  /**
   * The quoted strings name the field and method in the error that is raised when a required view
   * is missing from source.
   */
  @UiThread
  public CloseDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps so the same view can feed both the field and the click
    // binding.
    view = Utils.findRequiredView(source, R.id.btn_parse, "field 'mBtnParse' and method 'onClick'");
    target.mBtnParse = Utils.castView(view, R.id.btn_parse, "field 'mBtnParse'", TextView.class);
    parseButtonView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onClick'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", TextView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mLlExit has no click binding, so a single typed lookup is enough.
    target.mLlExit = Utils.findRequiredViewAsType(source, R.id.ll_exit, "field 'mLlExit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClick'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    closeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mtvCancle' and method 'onClick'");
    target.mtvCancle = Utils.castView(view, R.id.tv_cancel, "field 'mtvCancle'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_time, "field 'mTvBackTime' and method 'onClick'");
    target.mTvBackTime = Utils.castView(view, R.id.tv_back_time, "field 'mTvBackTime'", TextView.class);
    backTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlZanshi = Utils.findRequiredViewAsType(source, R.id.ll_Zanshi, "field 'mLlZanshi'", LinearLayout.class);
    // viewParse is declared as a plain View, so no cast is needed.
    target.viewParse = Utils.findRequiredView(source, R.id.view_parse, "field 'viewParse'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call clears target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnParse = null;
    target.mBtnClose = null;
    target.mLlExit = null;
    target.mTvClose = null;
    target.mtvCancle = null;
    target.mTvBackTime = null;
    target.mBtnSure = null;
    target.mLlZanshi = null;
    target.viewParse = null;

    // The listeners are removed through the kept view references, because the target's fields were
    // already nulled above.
    parseButtonView.setOnClickListener(null);
    parseButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    closeTextView.setOnClickListener(null);
    closeTextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backTimeView.setOnClickListener(null);
    backTimeView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
