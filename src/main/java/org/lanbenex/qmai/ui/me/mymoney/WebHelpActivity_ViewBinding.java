/*
 * Connects WebHelpActivity's back arrow, title and WebView to its fields and forwards back-arrow
 * taps, debounced, to its no-argument onClick. The back arrow is also kept here so unbind can
 * remove its listener. unbind clears everything and may run only once.
 */
package org.lanbenex.qmai.ui.me.mymoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class WebHelpActivity_ViewBinding<T extends WebHelpActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back arrow so its listener can still be removed after the target's field is set to
   * null.
   */
  private View viewIvTopBack;

  @UiThread
  public WebHelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    viewIvTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target's onClick takes no argument, so the tapped view is not passed along.
        target.onClick();
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.web = null;

    viewIvTopBack.setOnClickListener(null);
    viewIvTopBack = null;

    this.target = null;
  }
}
