/*
 * Assigns GuestLineFragment's recycler view and its two label fields from the inflated layout by
 * required, typed lookups, and nulls them in unbind. No listeners are set here. A second unbind
 * throws because the target is cleared after the first.
 */
package org.lanbenex.qmai.ui.live.Host.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class GuestLineFragment_ViewBinding<T extends GuestLineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GuestLineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If an id is missing, the lookup fails and names the quoted field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTvApplyNum = Utils.findRequiredViewAsType(source, R.id.tv_apply_num, "field 'mTvApplyNum'", TextView.class);
    target.mTvApplyFull = Utils.findRequiredViewAsType(source, R.id.tv_apply_full, "field 'mTvApplyFull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mTvApplyNum = null;
    target.mTvApplyFull = null;

    this.target = null;
  }
}
