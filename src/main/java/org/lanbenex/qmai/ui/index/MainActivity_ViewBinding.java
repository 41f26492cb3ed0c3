/*
 * Connects a MainActivity to its three bottom buttons. The constructor looks up each required view
 * in source, stores it in the matching target field, and attaches a debouncing click listener that
 * forwards to target.onClick. unbind reverses both steps, so it must follow the constructor and
 * may run only once.
 */
package org.lanbenex.qmai.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared, and that is how a second unbind
   * call is detected and rejected.
   */
  protected T target;

  /**
   * The three View fields keep the clickable views so unbind can still detach their listeners
   * after the target's fields are nulled.
   */
  private View liveButtonView;

  private View homeButtonView;

  private View meButtonView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a missing
    // button stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ibntLive, "field 'ibntLive' and method 'onClick'");
    target.ibntLive = Utils.castView(view, R.id.ibntLive, "field 'ibntLive'", ImageButton.class);
    liveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnHome, "field 'ibtnHome' and method 'onClick'");
    target.ibtnHome = Utils.castView(view, R.id.ibtnHome, "field 'ibtnHome'", Button.class);
    homeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibntMe, "field 'ibntMe' and method 'onClick'");
    target.ibntMe = Utils.castView(view, R.id.ibntMe, "field 'ibntMe'", Button.class);
    meButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibntLive = null;
    target.ibtnHome = null;
    target.ibntMe = null;

    // Removing the listeners means the views no longer hold the anonymous classes, and through
    // them the target.
    liveButtonView.setOnClickListener(null);
    liveButtonView = null;
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
    meButtonView.setOnClickListener(null);
    meButtonView = null;

    this.target = null;
  }
}
