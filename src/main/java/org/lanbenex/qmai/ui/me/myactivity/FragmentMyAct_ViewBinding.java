/*
 * Binds the fragment's list and swipe-layout fields to views found by id in the given root, and
 * clears them again on unbind. The constructor fails when either view is missing or has the wrong
 * type. A second unbind throws, because target is nulled after the first.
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

public class FragmentMyAct_ViewBinding<T extends FragmentMyAct> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentMyAct_ViewBinding(T target, View source) {
    this.target = target;

    target.reList = Utils.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reList = null;
    target.swipeLayout = null;

    this.target = null;
  }
}
