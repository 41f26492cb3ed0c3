/*
 * ButterKnife view binding for PersonListFragment. The constructor finds four required views under
 * source and writes them into the fragment's fields. It also gives the back button a debouncing
 * click listener that calls the fragment's onClick. unbind clears the fields, removes that
 * listener and drops target, so a second unbind throws.
 */
package org.lanbenex.qmai.ui.live.Host.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class PersonListFragment_ViewBinding<T extends PersonListFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener it set on the back button.
     */
    private View backButtonView;

    @UiThread
    public PersonListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View backButton;
        // One lookup serves both the mIvBack field and the onClick handler; castView then checks
        // that it is an ImageView.
        backButton = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(backButton, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backButtonView = backButton;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to target.onClick.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mRvPersonList = Utils.findRequiredViewAsType(source, R.id.rv_person_list, "field 'mRvPersonList'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mFlRocket = Utils.findRequiredViewAsType(source, R.id.fl_rocket, "field 'mFlRocket'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvBack = null;
        target.mRvPersonList = null;
        target.mSwipeRefresh = null;
        target.mFlRocket = null;

        // The listener holds target, so it is removed before the view reference is dropped.
        backButtonView.setOnClickListener(null);
        backButtonView = null;

        this.target = null;
    }
}
