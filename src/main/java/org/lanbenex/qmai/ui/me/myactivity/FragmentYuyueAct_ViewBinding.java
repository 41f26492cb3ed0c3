/*
 * Butter Knife binding that fills the fragment's list and refresh-layout fields from the inflated
 * view and clears them in unbind. Each instance can be unbound once; a second call throws
 * IllegalStateException.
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

public class FragmentYuyueAct_ViewBinding<T extends FragmentYuyueAct> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentYuyueAct_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from source or the view has another
    // type, so the layout must contain both views.
    target.reList = Utils.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so this check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reList = null;
    target.swipeLayout = null;

    this.target = null;
  }
}
