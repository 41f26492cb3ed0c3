/*
 * Binds CommitCardActivity's back button, title, tip text, card image and commit button from the
 * inflated layout into its fields. The back and commit views also get debouncing listeners that
 * forward to target.onClick, and they are kept here so unbind can detach them. unbind clears the
 * five fields, removes both listeners and may be called only once.
 */
package org.lanbenex.qmai.ui.me.UserAuth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import org.lanbenex.qmai.R;

public class CommitCardActivity_ViewBinding<T extends CommitCardActivity> implements Unbinder {
  protected T target;

  private View topBackView;

  private View commitView;

  @UiThread
  public CommitCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if iv_top_back is not under source, so the layout must contain every id bound here.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = butterknife.internal.Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    topBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTopTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mTvAuthTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_auth_tip, "field 'mTvAuthTip'", TextView.class);
    target.mIvCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'mIvCard'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    // btn_commit is cast to TextView to match the field type; the cast fails if the layout's view
    // is not a TextView or a subclass such as Button.
    target.mBtnCommit = butterknife.internal.Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", TextView.class);
    commitView = view;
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
    // Guards against a second unbind, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mTvAuthTip = null;
    target.mIvCard = null;
    target.mBtnCommit = null;

    topBackView.setOnClickListener(null);
    topBackView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
