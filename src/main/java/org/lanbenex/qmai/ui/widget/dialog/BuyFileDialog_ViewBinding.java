/*
 * Connects a BuyFileDialog to the views of its layout. The constructor looks up each required view
 * by id, stores the text views in the dialog's fields, and gives five clickable views a listener
 * that forwards to target.onClick. unbind undoes this by nulling the fields and removing the
 * listeners, and a second call to it throws.
 */
package org.lanbenex.qmai.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

/**
 * Binds BuyFileDialog's five fields and sends the clicks of its @OnClick ids to target.onClick.
 */
public class BuyFileDialog_ViewBinding<T extends BuyFileDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the same listeners. The last two entries are the views already
   * stored in mTvDissmiss and mTvGoRecharge, so those two views get both a field and a click.
   */
  private View[] clickViews;

  @UiThread
  public BuyFileDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvFileAmount = Utils.findRequiredViewAsType(source, R.id.tv_file_amount, "field 'mTvFileAmount'", TextView.class);
    target.mTvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mTvFileName'", TextView.class);
    target.mTvUserMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'mTvUserMoney'", TextView.class);
    target.mTvDissmiss = Utils.findRequiredViewAsType(source, R.id.tv_dissmiss, "field 'mTvDissmiss'", TextView.class);
    target.mTvGoRecharge = Utils.findRequiredViewAsType(source, R.id.tv_go_recharge, "field 'mTvGoRecharge'", TextView.class);
    clickViews = new View[] {
        Utils.findRequiredView(source, R.id.btn_yue, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.ibtn_alipay, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.ibtn_wechat, "method 'onClick'"),
        target.mTvDissmiss,
        target.mTvGoRecharge
    };
    for (View view : clickViews) {
      // DebouncingOnClickListener drops further clicks until the main thread's next pass, so a
      // quick double tap on a pay button reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvFileAmount = null;
    target.mTvFileName = null;
    target.mTvUserMoney = null;
    target.mTvDissmiss = null;
    target.mTvGoRecharge = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    this.target = null;
  }
}
