/*
 * Connects ScanActivity to its layout: the constructor looks up ten views by id, checks their
 * types and stores them on the activity. Only the back button gets a click listener, and it calls
 * the no-argument onClick. unbind clears all ten fields and that listener, and throws
 * IllegalStateException when called a second time.
 */
package org.lanbenex.qmai.ui.index.Scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import org.lanbenex.qmai.R;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View viewIvTopBack;

  /**
   * Lookups fail at the first missing id or wrong view type, naming the field in the message; the
   * view with id scan_image must be a MyImageView in the layout.
   */
  @UiThread
  public ScanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.capturePreview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'capturePreview'", SurfaceView.class);
    target.topMask = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_mask, "field 'topMask'", RelativeLayout.class);
    target.bottomMask = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bottom_mask, "field 'bottomMask'", RelativeLayout.class);
    target.leftMask = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.left_mask, "field 'leftMask'", ImageView.class);
    target.rightMask = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.right_mask, "field 'rightMask'", ImageView.class);
    target.captureScanLine = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'captureScanLine'", ImageView.class);
    target.scanImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scan_image, "field 'scanImage'", MyImageView.class);
    target.captureCropView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'captureCropView'", RelativeLayout.class);
    target.captureContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.capture_container, "field 'captureContainer'", RelativeLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = butterknife.internal.Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    viewIvTopBack = view;
    // The debouncing listener filters rapid repeat clicks before onClick closes the screen.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * Once cleared, target is null, and the check below uses that to reject a repeat call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.capturePreview = null;
    target.topMask = null;
    target.bottomMask = null;
    target.leftMask = null;
    target.rightMask = null;
    target.captureScanLine = null;
    target.scanImage = null;
    target.captureCropView = null;
    target.captureContainer = null;
    target.ivTopBack = null;

    viewIvTopBack.setOnClickListener(null);
    viewIvTopBack = null;

    this.target = null;
  }
}
