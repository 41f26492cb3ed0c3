/*
 * Assigns GratuityDialogFragment's five annotated view fields from the inflated layout, each by a
 * required lookup with a type cast, and nulls them all in unbind. None of these views gets a click
 * binding here, so unbind only clears fields. A second unbind throws because the target is dropped
 * after the first.
 */
package org.lanbenex.qmai.ui.live.Host.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class GratuityDialogFragment_ViewBinding<T extends GratuityDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GratuityDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If an id is missing from the layout, the lookup fails and names the quoted field.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvTopNum = Utils.findRequiredViewAsType(source, R.id.tv_top_num, "field 'tvTopNum'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTopTitle = null;
    target.tvTopNum = null;
    target.rlTop = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
