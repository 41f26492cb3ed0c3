/*
 * Connects DocFragment's fields to views in the inflated layout by id, using Butter Knife's
 * required lookups, which fail when a view is missing or has the wrong type. The tv_tips and
 * btn_get_doc views get debouncing click listeners that both call target.onClick. unbind clears
 * the fields and detaches the listeners. A second call throws because target is already null.
 */
package org.lanbenex.qmai.ui.live.Guest.doc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class DocFragment_ViewBinding<T extends DocFragment> implements Unbinder
{
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it attached to tv_tips.
   */
  private View viewTvTips;

  private View viewBtnGetDoc;

  @UiThread
  public DocFragment_ViewBinding(final T target, View source)
  {
    this.target = target;

    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mRvDoc = Utils.findRequiredViewAsType(source, R.id.rv_doc, "field 'mRvDoc'", RecyclerView.class);
    target.mLlDocLayout = Utils.findRequiredViewAsType(source, R.id.ll_doc_layout, "field 'mLlDocLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'mTvTips' and method 'onClick'");
    target.mTvTips = Utils.castView(view, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    viewTvTips = view;
    // Butter Knife's debouncing listener ignores a further click until the main thread has handled
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    target.tvTipNotice = Utils.findRequiredViewAsType(source, R.id.tv_tip_notice, "field 'tvTipNotice'", TextView.class);
    target.tvGetDoc = Utils.findRequiredViewAsType(source, R.id.tv_get_doc, "field 'tvGetDoc'", TextView.class);
    // One lookup both fills btnGetDoc and wires its clicks, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_get_doc, "field 'btnGetDoc' and method 'onClick'");
    target.btnGetDoc = Utils.castView(view, R.id.btn_get_doc, "field 'btnGetDoc'", Button.class);
    viewBtnGetDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    target.rlGetDoc = Utils.findRequiredViewAsType(source, R.id.rl_get_doc, "field 'rlGetDoc'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // Guards against unbinding twice, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTip = null;
    target.mRvDoc = null;
    target.mLlDocLayout = null;
    target.mTvTips = null;
    target.tvTipNotice = null;
    target.tvGetDoc = null;
    target.btnGetDoc = null;
    target.rlGetDoc = null;

    // Detaching the listeners stops a late click from calling onClick on a fragment whose view
    // fields are null.
    viewTvTips.setOnClickListener(null);
    viewTvTips = null;
    viewBtnGetDoc.setOnClickListener(null);
    viewBtnGetDoc = null;

    this.target = null;
  }
}
