/*
 * Binds NewestFragment's recyclerView and swipeRefreshLayout from the inflated view. Each view is
 * required, and unbind clears both fields and the target.
 */
package org.lanbenex.qmai.ui.index.home.newest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class NewestFragment_ViewBinding<T extends NewestFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewestFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source,R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source,R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;
    // Once these fields are null, NewestFragment.onLoadFailed returns early.
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
