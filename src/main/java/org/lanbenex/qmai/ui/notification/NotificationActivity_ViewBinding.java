/*
 * Connects NotificationActivity's seven view fields to views found by id under a root view. Clicks
 * on the back icon and the lower text button are sent to the activity's onClick. unbind later
 * nulls those fields and detaches both listeners.
 */
package org.lanbenex.qmai.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class NotificationActivity_ViewBinding<T extends NotificationActivity> implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as cleared, so a second unbind throws.
   */
  protected T target;

  /**
   * These references are kept apart from the target's fields, because unbind nulls the fields
   * before it removes the listeners.
   */
  private View viewIvTopBack;

  private View viewTvLookOrder;

  @UiThread
  public NotificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists. The description names both the field and the click
    // method tied to it.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    viewIvTopBack = view;
    // Repeated taps are debounced before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.tvNotifyName = Utils.findRequiredViewAsType(source, R.id.tv_notify_name, "field 'tvNotifyName'", TextView.class);
    target.tipTop = Utils.findRequiredViewAsType(source, R.id.tip_top, "field 'tipTop'", TextView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.tipBottom = Utils.findRequiredViewAsType(source, R.id.tip_bottom, "field 'tipBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_order, "field 'tvLookOrder' and method 'onClick'");
    target.tvLookOrder = Utils.castView(view, R.id.tv_look_order, "field 'tvLookOrder'", TextView.class);
    viewTvLookOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, which would otherwise dereference the already-nulled view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvNotifyName = null;
    target.tipTop = null;
    target.tvTheme = null;
    target.tipBottom = null;
    target.tvLookOrder = null;

    // Detaching the listener drops its hold on the target, so the activity is not kept alive by
    // the view.
    viewIvTopBack.setOnClickListener(null);
    viewIvTopBack = null;
    viewTvLookOrder.setOnClickListener(null);
    viewTvLookOrder = null;

    this.target = null;
  }
}
