/*
 * Binds SettingActivity's fields and click handling to its layout. The constructor finds each
 * required view under source and writes it into the activity's field. For the nine clickable ids
 * it also keeps the view privately and attaches a debounced listener that forwards to
 * target.onClick, while the five top-bar views get no listener. unbind undoes both halves once: it
 * nulls the fields, removes the listeners and drops the target.
 */
package org.lanbenex.qmai.ui.me.mysetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

/**
 * T lets a subclass of SettingActivity reuse this binding; target stays set until unbind.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view, held so that unbind can detach each listener, including the one
   * on rl_shequ, which has no field on the activity.
   */
  private View viewRlSugggest;

  private View viewBtnExit;

  private View viewRlAbout;

  private View viewIvTopBack;

  private View viewRlToupiao;

  private View viewRlHelp;

  private View viewRlYinsi;

  private View viewRlService;

  private View viewRlShequ;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is missing, and castView
    // throws if the view is not the named class, so the layout must contain every id used here,
    // the top-bar ones included.
    view = Utils.findRequiredView(source, R.id.rl_sugggest, "field 'rlSugggest' and method 'onClick'");
    target.rlSugggest = Utils.castView(view, R.id.rl_sugggest, "field 'rlSugggest'", RelativeLayout.class);
    viewRlSugggest = view;
    // The debounced listener ignores a repeat click delivered before the previous one is handled,
    // so a double tap on the exit button sends one sign-out request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    viewBtnExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onClick'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    viewRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onClick'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    viewIvTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are looked up with a type check but given no listener, so taps on them never
    // reach onClick.
    target.btnTopRight1 = Utils.findRequiredViewAsType(source, R.id.btn_top_right1, "field 'btnTopRight1'", ImageButton.class);
    target.btnTopRight2 = Utils.findRequiredViewAsType(source, R.id.btn_top_right2, "field 'btnTopRight2'", ImageButton.class);
    target.llTopRight = Utils.findRequiredViewAsType(source, R.id.ll_top_right, "field 'llTopRight'", LinearLayout.class);
    target.frTopHeight = Utils.findRequiredViewAsType(source, R.id.fr_top_height, "field 'frTopHeight'", FrameLayout.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_toupiao, "field 'rlToupiao' and method 'onClick'");
    target.rlToupiao = Utils.castView(view, R.id.rl_toupiao, "field 'rlToupiao'", RelativeLayout.class);
    viewRlToupiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "field 'rlhelp' and method 'onClick'");
    target.rlhelp = Utils.castView(view, R.id.rl_help, "field 'rlhelp'", RelativeLayout.class);
    viewRlHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yinsi, "field 'rlYinsi' and method 'onClick'");
    target.rlYinsi = Utils.castView(view, R.id.rl_yinsi, "field 'rlYinsi'", RelativeLayout.class);
    viewRlYinsi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "field 'rlService' and method 'onClick'");
    target.rlService = Utils.castView(view, R.id.rl_service, "field 'rlService'", RelativeLayout.class);
    viewRlService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_shequ is looked up without a cast or field assignment because the activity declares no
    // field for it, which is why the description names only the method.
    view = Utils.findRequiredView(source, R.id.rl_shequ, "method 'onClick'");
    viewRlShequ = view;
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
    // A second unbind finds target null and throws, since the views and listeners below were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the thirteen view fields on the activity are cleared; rl_shequ has no field to clear.
    target.rlSugggest = null;
    target.btnExit = null;
    target.rlAbout = null;
    target.ivTopBack = null;
    target.btnTopRight1 = null;
    target.btnTopRight2 = null;
    target.llTopRight = null;
    target.frTopHeight = null;
    target.tvTopTitle = null;
    target.rlToupiao = null;
    target.rlhelp = null;
    target.rlYinsi = null;
    target.rlService = null;

    // Each clickable view, rl_shequ included, has its listener removed so that it no longer
    // reaches the activity through target.
    viewRlSugggest.setOnClickListener(null);
    viewRlSugggest = null;
    viewBtnExit.setOnClickListener(null);
    viewBtnExit = null;
    viewRlAbout.setOnClickListener(null);
    viewRlAbout = null;
    viewIvTopBack.setOnClickListener(null);
    viewIvTopBack = null;
    viewRlToupiao.setOnClickListener(null);
    viewRlToupiao = null;
    viewRlHelp.setOnClickListener(null);
    viewRlHelp = null;
    viewRlYinsi.setOnClickListener(null);
    viewRlYinsi = null;
    viewRlService.setOnClickListener(null);
    viewRlService = null;
    viewRlShequ.setOnClickListener(null);
    viewRlShequ = null;

    // Cleared last so that the null check at the top of unbind catches a repeat call.
    this.target = null;
  }
}
