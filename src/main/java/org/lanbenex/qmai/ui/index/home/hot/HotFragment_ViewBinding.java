/*
 * Binds the five HotFragment view fields from the inflated source view in the constructor and
 * clears them in unbind. unbind also drops the fragment reference, so a second call throws
 * IllegalStateException. It must be constructed on the UI thread after inflation and before the
 * fragment uses the fields.
 */
package org.lanbenex.qmai.ui.index.home.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import org.lanbenex.qmai.R;

public class HotFragment_ViewBinding<T extends HotFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HotFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The ButterKnife helper throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", Banner.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mCooTopbar = Utils.findRequiredViewAsType(source, R.id.coo_topbar, "field 'mCooTopbar'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks bindings that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mVp = null;
    target.mSwipeRefresh = null;
    target.mAppBar = null;
    target.mCooTopbar = null;

    // Clearing the reference lets the fragment be collected after its view is destroyed.
    this.target = null;
  }
}
