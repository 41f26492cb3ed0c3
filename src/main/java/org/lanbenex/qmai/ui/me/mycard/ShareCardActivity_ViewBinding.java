/*
 * Connects ShareCardActivity's annotated view fields and click handler to the inflated views, and
 * disconnects them again. The constructor looks up each required view, casts it and stores it in
 * the target. The seven clickable views are also kept in private fields and get a debouncing
 * listener that forwards to target.onClick. unbind reverses this: it nulls the target's view
 * fields, removes the listeners, then drops the target, and a second call throws.
 */
package org.lanbenex.qmai.ui.me.mycard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class ShareCardActivity_ViewBinding<T extends ShareCardActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to tell that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listeners from these seven views.
   */
  private View topBackView;
  private View friendView;
  private View wechatView;
  private View weiboView;
  private View qzoneView;
  private View qqView;
  private View saveView;

  @UiThread
  public ShareCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNikname = Utils.findRequiredViewAsType(source, R.id.tv_nikname, "field 'tvNikname'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    // Clickable views are fetched as a plain View first, so the same reference can be cast into
    // the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    topBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable step has run, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend, "field 'friend' and method 'onClick'");
    target.friend = Utils.castView(view, R.id.friend, "field 'friend'", ImageButton.class);
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onClick'");
    target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", ImageButton.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo, "field 'weibo' and method 'onClick'");
    target.weibo = Utils.castView(view, R.id.weibo, "field 'weibo'", ImageButton.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qzone, "field 'qzone' and method 'onClick'");
    target.qzone = Utils.castView(view, R.id.qzone, "field 'qzone'", ImageButton.class);
    qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onClick'");
    target.qq = Utils.castView(view, R.id.qq, "field 'qq'", ImageButton.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", ImageButton.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llButtons has no click handler, so it is only looked up and cast.
    target.llButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'llButtons'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since by then the fields and listeners are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields is what makes onExchangeSuccess find card == null after unbind.
    target.ivQrcode = null;
    target.tvTopTitle = null;
    target.ivUserIcon = null;
    target.card = null;
    target.tvName = null;
    target.tvNikname = null;
    target.tvCompany = null;
    target.tvJob = null;
    target.ivTopBack = null;
    target.friend = null;
    target.wechat = null;
    target.weibo = null;
    target.qzone = null;
    target.qq = null;
    target.save = null;
    target.llButtons = null;

    // Removing each listener drops the view's reference to the listener, which refers to target.
    topBackView.setOnClickListener(null);
    topBackView = null;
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
    saveView.setOnClickListener(null);
    saveView = null;

    // Marks this binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
