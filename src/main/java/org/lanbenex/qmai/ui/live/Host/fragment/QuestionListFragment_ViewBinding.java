/*
 * Binds the three views QuestionListFragment uses, looking each up by id in the inflated view and
 * assigning it to the matching field. unbind nulls those fields and the stored target, so a second
 * call throws IllegalStateException.
 */
package org.lanbenex.qmai.ui.live.Host.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class QuestionListFragment_ViewBinding<T extends QuestionListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.mTvQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_question_num, "field 'mTvQuestionNum'", TextView.class);
    target.mRvQuestionList = Utils.findRequiredViewAsType(source, R.id.rv_question_list, "field 'mRvQuestionList'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvQuestionNum = null;
    target.mRvQuestionList = null;
    target.mSwipeRefresh = null;

    this.target = null;
  }
}
