/*
 * Connects LoginByCodeActivity's annotated fields to the views of its layout and forwards clicks
 * on eight of them to its onClick. The constructor finds each view by ID in source, checks its
 * type and stores it on the target. Clickable views are also kept in private fields so unbind can
 * detach their listeners. unbind clears every target field and listener and then the target
 * itself, so a second call throws.
 */
package org.lanbenex.qmai.ui.login.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.widget.DelEdittext;

public class LoginByCodeActivity_ViewBinding<T extends LoginByCodeActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; a null value marks the binding as
     * cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener; the same holds for the other
     * seven View fields.
     */
    private View viewTvCountryCode;

    private View viewBtnLogin;

    private View viewBtnGetCode;

    private View viewIbtnQq;

    private View viewIbtnWechat;

    private View viewIbtnWeibo;

    private View viewFlBack;

    private View viewIvDelPassword;

    /**
     * Must run on the UI thread with source holding the inflated layout; a missing ID makes
     * findRequiredView throw, and the description string names the field and method in that error.
     */
    @UiThread
    public LoginByCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
        target.mTvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
        viewTvCountryCode = view;
        // DebouncingOnClickListener drops further clicks until the main thread runs its reset, so
        // a fast double tap reaches onClick once; each of the eight clickable views uses one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handling are looked up and cast in a single call.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", DelEdittext.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", DelEdittext.class);
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mBtnGetCode' and method 'onClick'");
        target.mBtnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
        viewBtnGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_weibo, "field 'mIbtnWeibo' and method 'onClick'");
        target.mIbtnWeibo = Utils.castView(view, R.id.ibtn_weibo, "field 'mIbtnWeibo'", ImageButton.class);
        viewIbtnWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_wechat, "field 'mIbtnWechat' and method 'onClick'");
        target.mIbtnWechat = Utils.castView(view, R.id.ibtn_wechat, "field 'mIbtnWechat'", ImageButton.class);
        viewIbtnWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_qq, "field 'mIbtnQq' and method 'onClick'");
        target.mIbtnQq = Utils.castView(view, R.id.ibtn_qq, "field 'mIbtnQq'", ImageButton.class);
        viewIbtnQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onClick'");
        target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
        viewFlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlSetPassword = Utils.findRequiredViewAsType(source, R.id.ll_set_password, "field 'mLlSetPassword'", LinearLayout.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_del_password, "field 'mIvDelPassword' and method 'onClick'");
        target.mIvDelPassword = Utils.castView(view, R.id.iv_del_password, "field 'mIvDelPassword'", ImageView.class);
        viewIvDelPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvShowPassword = Utils.findRequiredViewAsType(source, R.id.iv_show_password, "field 'mIvShowPassword'", CheckBox.class);
        // mViewPassword is declared as a plain View, so no cast is needed.
        target.mViewPassword = Utils.findRequiredView(source, R.id.view_password, "field 'mViewPassword'");
    }

    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        // A second unbind finds target already nulled at the end of the first and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvCountryCode = null;
        target.mEtPhone = null;
        target.mEtCode = null;
        target.mBtnGetCode = null;
        target.mBtnLogin = null;
        target.mIbtnWeibo = null;
        target.mIbtnWechat = null;
        target.mIbtnQq = null;
        target.mFlBack = null;
        target.mLlSetPassword = null;
        target.mEtPassword = null;
        target.mIvDelPassword = null;
        target.mIvShowPassword = null;
        target.mViewPassword = null;
        // Listeners are removed so the views no longer hold the anonymous listeners, each of which
        // references target.
        viewTvCountryCode.setOnClickListener(null);
        viewTvCountryCode = null;
        viewBtnGetCode.setOnClickListener(null);
        viewBtnGetCode = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewIbtnWeibo.setOnClickListener(null);
        viewIbtnWeibo = null;
        viewIbtnWechat.setOnClickListener(null);
        viewIbtnWechat = null;
        viewIbtnQq.setOnClickListener(null);
        viewIbtnQq = null;
        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
        viewIvDelPassword.setOnClickListener(null);
        viewIvDelPassword = null;
        this.target = null;
    }
}
