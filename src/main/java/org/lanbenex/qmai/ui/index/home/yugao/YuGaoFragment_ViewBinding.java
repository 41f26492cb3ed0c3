/*
 * Looks up the fragment's recyclerView and swipeRefreshLayout by id in the inflated view, failing
 * at once if either is missing or has the wrong type. unbind clears both fields and drops the
 * fragment reference.
 */
package org.lanbenex.qmai.ui.index.home.yugao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class YuGaoFragment_ViewBinding<T extends YuGaoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public YuGaoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
