/*
 * Binds SuggestActivity's annotated fields to views under a given root and forwards clicks on four
 * of them to its onClick. The constructor looks up each view by id and fails if one is absent or
 * has the wrong type. It also keeps the clickable views so unbind can detach their listeners.
 * unbind nulls every bound field and this object's own references, and it may run only once.
 */
package org.lanbenex.qmai.ui.me.mysetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

/**
 * Generic over T so the binding also serves subclasses. target stays set until unbind clears it.
 */
public class SuggestActivity_ViewBinding<T extends SuggestActivity> implements Unbinder {
    protected T target;
    private View viewTopBack;
    private View viewTopRight2;
    private View viewDel;
    private View viewAdd;

    @UiThread
    public SuggestActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.etSuggestContent = Utils.findRequiredViewAsType(source, R.id.et_suggest_content, "field 'etSuggestContent'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
        target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", TextView.class);
        viewTopBack = view;
        // The debouncing listener suppresses rapid repeat clicks before they reach onClick. The
        // same wiring repeats for the other three clickable views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_top_right2, "field 'mBtnTopRight2' and method 'onClick'");
        target.mBtnTopRight2 = Utils.castView(view, R.id.btn_top_right2, "field 'mBtnTopRight2'", TextView.class);
        viewTopRight2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mImgAddPic = Utils.findRequiredViewAsType(source, R.id.img_add_pic, "field 'mImgAddPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_del, "field 'mIvDel' and method 'onClick'");
        target.mIvDel = Utils.castView(view, R.id.iv_del, "field 'mIvDel'", ImageView.class);
        viewDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mTvAddTip = Utils.findRequiredViewAsType(source, R.id.tv_add_tip, "field 'mTvAddTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_add, "field 'flAdd' and method 'onClick'");
        target.flAdd = Utils.castView(view, R.id.fl_add, "field 'flAdd'", FrameLayout.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields leaves the activity with no view references. Its null checks on
        // mImgAddPic, mTvAddTip and mIvDel guard against this state.
        target.etSuggestContent = null;
        target.mIvTopBack = null;
        target.mTvTopTitle = null;
        target.mBtnTopRight2 = null;
        target.mImgAddPic = null;
        target.mIvDel = null;
        target.mEtPhone = null;
        target.mTvAddTip = null;
        target.flAdd = null;

        // Listeners are removed as well as references dropped, so these views no longer hold
        // listeners that capture target.
        viewTopBack.setOnClickListener(null);
        viewTopBack = null;
        viewTopRight2.setOnClickListener(null);
        viewTopRight2 = null;
        viewDel.setOnClickListener(null);
        viewDel = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;

        this.target = null;
    }
}
