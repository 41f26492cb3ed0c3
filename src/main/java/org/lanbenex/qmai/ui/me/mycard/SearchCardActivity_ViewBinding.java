/*
 * Binds six views of SearchCardActivity's layout into its fields and sends clicks on the back text
 * and the search button to the activity's onClick. The constructor looks up and casts each view by
 * id and keeps the two clickable views so their listeners can be removed later. unbind nulls the
 * fields, detaches those listeners and clears target, so a second call throws.
 */
package org.lanbenex.qmai.ui.me.mycard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class SearchCardActivity_ViewBinding<T extends SearchCardActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeat unbind is detected.
   */
  protected T target;

  private View tvBackView;

  private View btnSearchView;

  @UiThread
  public SearchCardActivity_ViewBinding(final T target, View view) {
    this.target = target;

    View view1;
    // The back control is a TextView even though its field is named mIvBack; the cast is to
    // TextView.
    view1 = Utils.findRequiredView(view, R.id.tv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view1, R.id.tv_back, "field 'mIvBack'", TextView.class);
    tvBackView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(
          view);
      }
    });
    // mEtContent has no listener; the activity reads its text each time it sends a search request.
    target.mEtContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mIvDel = Utils.findRequiredViewAsType(view, R.id.iv_del, "field 'mIvDel'", ImageView.class);
    View view2;
    view2 = Utils.findRequiredView(view, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = Utils.castView(view2, R.id.btn_search, "field 'mBtnSearch'", ImageView.class);
    btnSearchView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(
          view);
      }
    });
    target.mRvSearchList = Utils.findRequiredViewAsType(view, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(view, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvBack = null;
    target.mEtContent = null;
    target.mIvDel = null;
    target.mBtnSearch = null;
    target.mRvSearchList = null;
    target.mSwipeRefresh = null;

    // Listeners are removed through the kept views because the activity's fields are already null
    // at this point.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;

    this.target = null;
  }
}
