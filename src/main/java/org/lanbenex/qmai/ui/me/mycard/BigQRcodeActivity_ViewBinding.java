/*
 * Binds BigQRcodeActivity's views. The constructor looks up qr_img and root in the source view,
 * stores them on the target, and routes root's clicks to target.onClick through a debouncing
 * listener. unbind reverses each step and can succeed only once.
 */
package org.lanbenex.qmai.ui.me.mycard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class BigQRcodeActivity_ViewBinding<T extends BigQRcodeActivity> implements Unbinder {
  protected T target;

  private View rootView;

  @UiThread
  public BigQRcodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.qrImg = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'qrImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", FrameLayout.class);
    // The root view is kept here so that unbind can detach its click listener after the target's
    // fields are cleared.
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qrImg = null;
    target.root = null;

    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
