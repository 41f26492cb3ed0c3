/*
 * Binds the views of a CardFragment layout to the fragment's fields and sends clicks on the tip
 * and the two title text views to the fragment's onClick. The constructor looks up each required
 * id in the source hierarchy, casts it to the field's type and assigns it to the target. It keeps
 * a reference to each of the three clickable views so that unbind can detach their listeners.
 * unbind is meant to run once after construction: it nulls every bound field, removes the
 * listeners and clears target, so a second call throws.
 */
package org.lanbenex.qmai.ui.live.Guest.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

/**
 * 名片模块
 */
public class CardFragment_ViewBinding<T extends CardFragment> implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; null here means the bindings were already
     * cleared, which unbind checks first.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from this view; the two fields below serve
     * the same purpose for the two title views.
     */
    private View viewTvTip;

    private View viewTvCardRequestTitle;

    private View viewTvCanhuiTitle;

    @UiThread
    public CardFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error when the id is missing from source, and the
        // description string names the field and method in that error so a broken layout is easy
        // to trace.
        view = Utils.findRequiredView(source, R.id.tv_tip, "field 'mTvTip' and method 'onClick'");
        target.mTvTip = Utils.castView(view, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        viewTvTip = view;
        // The debouncing listener ignores repeated taps that arrive in quick succession. All three
        // listeners call the same target.onClick, so onClick must tell the views apart by the View
        // it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_card_request_title, "field 'mTvCardRequestTitle' and method 'onClick'");
        target.mTvCardRequestTitle = Utils.castView(view, R.id.tv_card_request_title, "field 'mTvCardRequestTitle'", TextView.class);
        viewTvCardRequestTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in one call and need no local
        // reference, because unbind has no listener to remove from them.
        target.mRvRequestList = Utils.findRequiredViewAsType(source, R.id.rv_request_list, "field 'mRvRequestList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_canhui_title, "field 'mTvCanhuiTitle' and method 'onClick'");
        target.mTvCanhuiTitle = Utils.castView(view, R.id.tv_canhui_title, "field 'mTvCanhuiTitle'", TextView.class);
        viewTvCanhuiTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRvCanhuiList = Utils.findRequiredViewAsType(source, R.id.rv_canhui_list, "field 'mRvCanhuiList'", RecyclerView.class);
        target.mFlRequest = Utils.findRequiredViewAsType(source, R.id.fl_request, "field 'mFlRequest'", FrameLayout.class);
        target.mFlCanhui = Utils.findRequiredViewAsType(source, R.id.fl_canhui, "field 'mFlCanhui'", FrameLayout.class);
        target.mSwipeRequest = Utils.findRequiredViewAsType(source, R.id.swipe_request, "field 'mSwipeRequest'", SwipeRefreshLayout.class);
        target.mSwipeCanhui = Utils.findRequiredViewAsType(source, R.id.swipe_canhui, "field 'mSwipeCanhui'", SwipeRefreshLayout.class);
        target.mLlCardLayout = Utils.findRequiredViewAsType(source, R.id.ll_card_layout, "field 'mLlCardLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise fail later on the already-nulled
        // view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTip = null;
        target.mTvCardRequestTitle = null;
        target.mRvRequestList = null;
        target.mTvCanhuiTitle = null;
        target.mRvCanhuiList = null;
        target.mFlRequest = null;
        target.mFlCanhui = null;
        target.mSwipeRequest = null;
        target.mSwipeCanhui = null;
        target.mLlCardLayout = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer hold on to the fragment after unbinding.
        viewTvTip.setOnClickListener(null);
        viewTvTip = null;
        viewTvCardRequestTitle.setOnClickListener(null);
        viewTvCardRequestTitle = null;
        viewTvCanhuiTitle.setOnClickListener(null);
        viewTvCanhuiTitle = null;

        this.target = null;
    }
}
