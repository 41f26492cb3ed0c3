/*
 * Binds InputCodeActivity's annotated fields and its click handler to views found under a given
 * root view. The constructor looks up each required id, casts it to the field's type and stores it
 * in the target. For four ids it also installs a debouncing click listener that forwards to
 * target.onClick, and it keeps those views so unbind can detach the listeners. unbind nulls every
 * bound field and then the target itself, so a second call throws.
 */
package org.lanbenex.qmai.ui.login.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;

public class InputCodeActivity_ViewBinding<T extends InputCodeActivity> implements Unbinder {
    /**
     * Cleared at the end of unbind; a null target is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * These four views are held only so unbind can remove the click listeners installed on them.
     */
    private View viewCountryCode;
    private View viewTopBack;
    private View viewGetCode;
    private View viewNext;

    @UiThread
    public InputCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout; the description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
        target.mTvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
        viewCountryCode = view;
        // The debouncing listener drops rapid repeat clicks before they reach target.onClick,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onClick'");
        target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
        viewTopBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which does the lookup and the
        // cast in one call.
        target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
        target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'mLlCode'", LinearLayout.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
        target.mBtnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        this.viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.ivDelPassword = Utils.findRequiredViewAsType(source, R.id.iv_del_password, "field 'ivDelPassword'", ImageView.class);
        target.ivShowPassword = Utils.findRequiredViewAsType(source, R.id.iv_show_password, "field 'ivShowPassword'", CheckBox.class);
        target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // viewPassword is declared as a plain View, so it needs no cast.
        target.viewPassword = Utils.findRequiredView(source, R.id.view_password, "field 'viewPassword'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // Guards against a second unbind, since every field below is already null by then.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mTvCountryCode = null;
        t.mIvTopBack = null;
        t.mTvTopTitle = null;
        t.mLlCode = null;
        t.mEtCode = null;
        t.mBtnGetCode = null;
        t.mBtnNext = null;
        t.mTvTip = null;
        t.ivDelPassword = null;
        t.ivShowPassword = null;
        t.llPassword = null;
        t.etPassword = null;
        t.viewPassword = null;
        // Removing the listeners drops the anonymous listeners, which hold references to the
        // target, before the view references are cleared.
        this.viewCountryCode.setOnClickListener(null);
        this.viewCountryCode = null;
        this.viewTopBack.setOnClickListener(null);
        this.viewTopBack = null;
        this.viewGetCode.setOnClickListener(null);
        this.viewGetCode = null;
        this.viewNext.setOnClickListener(null);
        this.viewNext = null;
        this.target = null;
    }
}
