/*
 * Connects SearchActivity's fields and its onClick handler to a root view. ButterKnife's Utils
 * looks up each id, fails when a required view is missing, and casts it to the field type. Each of
 * the ten clickable views gets a DebouncingOnClickListener that forwards to target.onClick, and
 * each is also kept in a private field so its listener can be removed later. unbind clears every
 * bound field, detaches those listeners and drops target. Calling unbind a second time throws
 * IllegalStateException.
 */
package org.lanbenex.qmai.ui.index.home.search.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.lanbenex.qmai.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind. unbind uses null here to mark that the bindings
   * are already cleared.
   */
  protected T target;

  /**
   * These View fields exist only so that unbind can remove the listeners set in the constructor.
   */
  private View ivDelView;

  private View btnSearchView;

  private View clearHostroyView;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tv4View;

  private View tv5View;

  private View tv6View;

  private View backView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", EditText.class);
    // The description string names both the field and the onClick method, and it is used in the
    // error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    // Filters rapid repeat clicks, then passes the view to SearchActivity.onClick, which switches
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks are bound in one step, by lookup plus cast.
    target.rlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rlCenter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sarch, "field 'btnSarch' and method 'onClick'");
    target.btnSarch = Utils.castView(view, R.id.btn_sarch, "field 'btnSarch'", ImageView.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.llNoSearchParent = Utils.findRequiredViewAsType(source, R.id.ll_no_search_parent, "field 'llNoSearchParent'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.lable_layout1, "field 'flowLayout'", TagFlowLayout.class);
    target.tvHostroyTitle = Utils.findRequiredViewAsType(source, R.id.tv_hostroy_title, "field 'tvHostroyTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_hostroy, "field 'tvClearHostroy' and method 'onClick'");
    target.tvClearHostroy = Utils.castView(view, R.id.tv_clear_hostroy, "field 'tvClearHostroy'", TextView.class);
    clearHostroyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvHostroySearch = Utils.findRequiredViewAsType(source, R.id.rv_hostroy_search, "field 'rvHostroySearch'", RecyclerView.class);
    target.rlRealSearchParent = Utils.findRequiredViewAsType(source, R.id.rl_real_search_parent, "field 'rlRealSearchParent'", RelativeLayout.class);
    target.rvRealSearchList = Utils.findRequiredViewAsType(source, R.id.rv_real_search_list, "field 'rvRealSearchList'", RecyclerView.class);
    target.mFlowLayout2 = Utils.findRequiredViewAsType(source, R.id.lable_layout2, "field 'mFlowLayout2'", TagFlowLayout.class);
    target.mLlMostAct = Utils.findRequiredViewAsType(source, R.id.ll_most_act, "field 'mLlMostAct'", LinearLayout.class);
    target.mLlMostWatch = Utils.findRequiredViewAsType(source, R.id.ll_most_watch, "field 'mLlMostWatch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv1, "field 'mTv1' and method 'onClick'");
    target.mTv1 = Utils.castView(view, R.id.tv1, "field 'mTv1'", TextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'mTv2' and method 'onClick'");
    target.mTv2 = Utils.castView(view, R.id.tv2, "field 'mTv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "field 'mTv3' and method 'onClick'");
    target.mTv3 = Utils.castView(view, R.id.tv3, "field 'mTv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv4, "field 'mTv4' and method 'onClick'");
    target.mTv4 = Utils.castView(view, R.id.tv4, "field 'mTv4'", TextView.class);
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv5, "field 'mTv5' and method 'onClick'");
    target.mTv5 = Utils.castView(view, R.id.tv5, "field 'mTv5'", TextView.class);
    tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv6, "field 'mTv6' and method 'onClick'");
    target.mTv6 = Utils.castView(view, R.id.tv6, "field 'mTv6'", TextView.class);
    tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlLable = Utils.findRequiredViewAsType(source, R.id.ll_lable, "field 'mLlLable'", LinearLayout.class);
    target.mLlTuijian = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'mLlTuijian'", LinearLayout.class);
    // tv_back has no field on the activity, only a click handler, so it is kept here just to
    // detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the activity's bound fields are null. SearchActivity's null checks on
    // mLlLable and mLlTuijian in its server reply handle a reply that arrives this late.
    target.searchview = null;
    target.ivDel = null;
    target.rlCenter = null;
    target.btnSarch = null;
    target.top = null;
    target.llNoSearchParent = null;
    target.flowLayout = null;
    target.tvHostroyTitle = null;
    target.tvClearHostroy = null;
    target.rvHostroySearch = null;
    target.rlRealSearchParent = null;
    target.rvRealSearchList = null;
    target.mFlowLayout2 = null;
    target.mLlMostAct = null;
    target.mLlMostWatch = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mTv4 = null;
    target.mTv5 = null;
    target.mTv6 = null;
    target.mLlLable = null;
    target.mLlTuijian = null;

    // Removing the listeners frees each view from its anonymous listener, which holds target.
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    clearHostroyView.setOnClickListener(null);
    clearHostroyView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    backView.setOnClickListener(null);
    backView = null;

    // Setting target to null makes any further unbind call fail at the guard above.
    this.target = null;
  }
}
