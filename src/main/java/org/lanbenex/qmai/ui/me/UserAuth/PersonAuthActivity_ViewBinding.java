/*
 * Connects PersonAuthActivity's view fields and click handling to an inflated layout, and undoes
 * that in unbind. The constructor looks up each required view by id, casts it into the activity's
 * field, and gives the back button, submit button and three photo frames a debouncing listener
 * that forwards to the activity's onClick. The five clickable views are kept in fields so unbind
 * can remove their listeners. unbind then clears every bound field and may run only once.
 */
package org.lanbenex.qmai.ui.me.UserAuth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class PersonAuthActivity_ViewBinding<T extends PersonAuthActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null after unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  private View iconTopBackView;

  private View submitView;

  private View img1View;

  private View img2View;

  private View img3View;

  @UiThread
  public PersonAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method that needed it in that error.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    iconTopBackView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so one tap
    // cannot, for example, submit the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardNum'", EditText.class);
    target.mIvCard1 = Utils.findRequiredViewAsType(source, R.id.iv_card_1, "field 'mIvCard1'", ImageView.class);
    target.mIvAdd1 = Utils.findRequiredViewAsType(source, R.id.iv_add_1, "field 'mIvAdd1'", ImageView.class);
    target.mIvCard2 = Utils.findRequiredViewAsType(source, R.id.iv_card_2, "field 'mIvCard2'", ImageView.class);
    target.mIvAdd2 = Utils.findRequiredViewAsType(source, R.id.iv_add_2, "field 'mIvAdd2'", ImageView.class);
    target.mIvCard3 = Utils.findRequiredViewAsType(source, R.id.iv_card_3, "field 'mIvCard3'", ImageView.class);
    target.mIvAdd3 = Utils.findRequiredViewAsType(source, R.id.iv_add_3, "field 'mIvAdd3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_tijiao, "field 'mBtnTijiao' and method 'onClick'");
    target.mBtnTijiao = Utils.castView(view, R.id.btn_tijiao, "field 'mBtnTijiao'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The photo frames have no activity field. Only their click listener is bound, and the view is
    // kept here so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.fl_img_1, "method 'onClick'");
    img1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_img_2, "method 'onClick'");
    img2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_img_3, "method 'onClick'");
    img3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mEtUserName = null;
    target.mEtCardNum = null;
    target.mIvCard1 = null;
    target.mIvAdd1 = null;
    target.mIvCard2 = null;
    target.mIvAdd2 = null;
    target.mIvCard3 = null;
    target.mIvAdd3 = null;
    target.mBtnTijiao = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // forwarding listeners.
    iconTopBackView.setOnClickListener(null);
    iconTopBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    img1View.setOnClickListener(null);
    img1View = null;
    img2View.setOnClickListener(null);
    img2View = null;
    img3View.setOnClickListener(null);
    img3View = null;

    this.target = null;
  }
}
