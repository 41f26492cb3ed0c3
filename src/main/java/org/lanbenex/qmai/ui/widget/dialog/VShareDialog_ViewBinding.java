/*
 * Binds VShareDialog's five share buttons and its root LinearLayout to the dialog's fields, and
 * sends each button's clicks to the dialog's onClick through debouncing listeners. unbind may run
 * only once: it nulls the six fields, detaches the five listeners and drops the target.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class VShareDialog_ViewBinding<T extends VShareDialog> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept separately so unbind can clear their listeners after nulling the
   * target's fields.
   */
  private View friendView;

  private View wechatView;

  private View weiboView;

  private View qzoneView;

  private View qqView;

  @UiThread
  public VShareDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // absent; castView then fails if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.friend, "field 'mFriend' and method 'onClick'");
    target.mFriend = Utils.castView(view, R.id.friend, "field 'mFriend'", ImageButton.class);
    friendView = view;
    // Every button uses the dialog's one onClick, which maps the view id to a share platform.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "field 'mWechat' and method 'onClick'");
    target.mWechat = Utils.castView(view, R.id.wechat, "field 'mWechat'", ImageButton.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo, "field 'mWeibo' and method 'onClick'");
    target.mWeibo = Utils.castView(view, R.id.weibo, "field 'mWeibo'", ImageButton.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qzone, "field 'mQzone' and method 'onClick'");
    target.mQzone = Utils.castView(view, R.id.qzone, "field 'mQzone'", ImageButton.class);
    qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'mQq' and method 'onClick'");
    target.mQq = Utils.castView(view, R.id.qq, "field 'mQq'", ImageButton.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mLlMain gets no listener, so it has no saved View and only needs nulling in unbind.
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFriend = null;
    target.mWechat = null;
    target.mWeibo = null;
    target.mQzone = null;
    target.mQq = null;
    target.mLlMain = null;

    // Listeners come off before target is cleared, and clearing target ends the binding.
    friendView.setOnClickListener(null);
    friendView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qzoneView.setOnClickListener(null);
    qzoneView = null;
    qqView.setOnClickListener(null);
    qqView = null;

    this.target = null;
  }
}
