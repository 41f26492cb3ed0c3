/*
 * Connects ResultActivity to its inflated layout: the constructor finds each required view by id,
 * stores it in the activity's field, and gives the five buttons click listeners that all call the
 * activity's onClick(View). The five clickable views are also kept here so unbind can detach their
 * listeners. unbind then clears every field, and a second unbind throws IllegalStateException.
 */
package org.lanbenex.qmai.ui.index.Scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import org.lanbenex.qmai.R;

public class ResultActivity_ViewBinding<T extends ResultActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener from this view; the same holds for the four view
   * fields below.
   */
  private View viewIvTopBack;

  private View viewBtnOk;

  private View viewBtnCancle;

  private View viewBtnFinish;

  private View viewBtnReScan;

  /**
   * Each lookup fails at once if the id is missing from source or the view has another type, and
   * the message string names the field and method in that error. Fields are set in lookup order,
   * so a failure stops binding partway through.
   */
  @UiThread
  public ResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = butterknife.internal.Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    viewIvTopBack = view;
    // The debouncing listener filters rapid repeat clicks, and each click passes the clicked view,
    // so onClick tells the five buttons apart by id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = butterknife.internal.Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    viewBtnOk = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onClick'");
    target.btnCancle = butterknife.internal.Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", TextView.class);
    viewBtnCancle = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = butterknife.internal.Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", TextView.class);
    viewBtnFinish = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_rescan, "field 'btnReScan' and method 'onClick'");
    target.btnReScan = butterknife.internal.Utils.castView(view, R.id.btn_rescan, "field 'btnReScan'", TextView.class);
    viewBtnReScan = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlListLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_list_layout, "field 'rlListLayout'", RelativeLayout.class);
    target.rlQrcodeTimeout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_qrcode_timeout, "field 'rlQrcodeTimeout'", RelativeLayout.class);
    target.rlNoData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
  }

  /**
   * Fields are nulled before the listeners are removed; after this the activity's view fields are
   * null, so nothing may use them once unbind has run.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopBack = null;
    target.recyclerView = null;
    target.btnOk = null;
    target.btnCancle = null;
    target.btnFinish = null;
    target.btnReScan = null;
    target.rlListLayout = null;
    target.rlQrcodeTimeout = null;
    target.rlNoData = null;

    viewIvTopBack.setOnClickListener(null);
    viewIvTopBack = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnCancle.setOnClickListener(null);
    viewBtnCancle = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
    viewBtnReScan.setOnClickListener(null);
    viewBtnReScan = null;

    this.target = null;
  }
}
