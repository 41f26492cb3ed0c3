/*
 * Connects a CardInfoActivity to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required id under source, casts it to the declared type and stores it
 * in the target's field. Three of those views also get a debouncing click listener that forwards
 * to target.onClick, and each is kept in a field here. unbind must come after construction and
 * only once: it clears the target's fields, detaches the three listeners and drops the target.
 */
package org.lanbenex.qmai.ui.me.UserAuth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import org.lanbenex.qmai.R;

public class CardInfoActivity_ViewBinding<T extends CardInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on the back view; the same holds for the
   * two fields below.
   */
  private View topBackView;

  private View commitAuthView;

  private View topRight2View;

  @UiThread
  public CardInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
    target.mIvTopBack = butterknife.internal.Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    topBackView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType combines lookup and cast, failing with the description if the view is
    // missing or of another type.
    target.mTvTopTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mEtName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCompany = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_company, "field 'mEtCompany'", EditText.class);
    target.mEtJob = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_job, "field 'mEtJob'", EditText.class);
    target.mEtZuoji = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_zuoji, "field 'mEtZuoji'", EditText.class);
    target.mEtPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtUserEmail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_user_email, "field 'mEtUserEmail'", EditText.class);
    target.mEtUrl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_url, "field 'mEtUrl'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_commit_auth, "field 'mBtnCommitAuth' and method 'onClick'");
    target.mBtnCommitAuth = butterknife.internal.Utils.castView(view, R.id.btn_commit_auth, "field 'mBtnCommitAuth'", Button.class);
    commitAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'mIvCard'", ImageView.class);
    // Like the back and commit views, this view's clicks reach the single onClick, which must tell
    // them apart by view id.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.igbtn_top_right2, "field 'igbtnTopRight2' and method 'onClick'");
    target.igbtnTopRight2 = butterknife.internal.Utils.castView(view, R.id.igbtn_top_right2, "field 'igbtnTopRight2'", ImageButton.class);
    topRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.root = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.appbarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mEtName = null;
    target.mEtCompany = null;
    target.mEtJob = null;
    target.mEtZuoji = null;
    target.mEtPhone = null;
    target.mEtUserEmail = null;
    target.mEtUrl = null;
    target.mBtnCommitAuth = null;
    target.mIvCard = null;
    target.igbtnTopRight2 = null;
    target.root = null;
    target.appbarLayout = null;

    // Listeners are removed because each anonymous listener holds the target; leaving them would
    // keep the activity reachable from the views.
    topBackView.setOnClickListener(null);
    topBackView = null;
    commitAuthView.setOnClickListener(null);
    commitAuthView = null;
    topRight2View.setOnClickListener(null);
    topRight2View = null;

    // Cleared last so the null check above can tell that this binding is spent.
    this.target = null;
  }
}
