/*
 * Connects HomeFragment's annotated fields to views in the inflated layout and sends clicks on the
 * scan and search buttons to its onClick, then undoes all of it in unbind. The constructor must
 * run before those fields are read, and unbind may run only once.
 */
package org.lanbenex.qmai.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can still clear the click listener after the target's field has been
   * nulled.
   */
  private View btnLeftView;

  private View btnSarchView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout, so a layout without one of
    // these views fails at bind time rather than later.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", ImageButton.class);
    btnLeftView = view;
    // The debouncing listener drops clicks that arrive before the next frame, so a rapid double
    // tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sarch, "field 'btnSarch' and method 'onClick'");
    target.btnSarch = Utils.castView(view, R.id.btn_sarch, "field 'btnSarch'", ImageView.class);
    btnSarchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBar = null;
    target.btnLeft = null;
    target.btnSarch = null;
    target.tabLayout = null;
    target.viewPager = null;

    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnSarchView.setOnClickListener(null);
    btnSarchView = null;

    this.target = null;
  }
}
