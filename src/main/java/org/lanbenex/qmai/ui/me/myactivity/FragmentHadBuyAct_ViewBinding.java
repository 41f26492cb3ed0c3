/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout fields to views in the inflated layout
 * and sets them back to null on unbind.
 */
package org.lanbenex.qmai.ui.me.myactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class FragmentHadBuyAct_ViewBinding<T extends FragmentHadBuyAct> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentHadBuyAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or has the wrong type, so the layout
    // must contain both views.
    target.reList = Utils.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reList = null;
    target.swipeLayout = null;

    this.target = null;
  }
}
