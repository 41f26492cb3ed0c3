/*
 * Connects LoginByPasswordActivity's bound fields and its onClick handler to the views under a
 * source view, and takes that apart in unbind. The constructor looks up each required id, casts it
 * into the matching target field and, for each of the nine clickable ids, stores the view and sets
 * a DebouncingOnClickListener that calls target.onClick. unbind nulls the target's fields, removes
 * every stored listener and drops the target, so a second unbind call throws.
 */
package org.lanbenex.qmai.ui.login.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.widget.DelEdittext;

public class LoginByPasswordActivity_ViewBinding<T extends LoginByPasswordActivity> implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove their listeners. Code login, find password and register have
     * no matching field in the activity.
     */
    private View viewCountryCode;
    private View viewLogin;
    private View viewCodeLogin;
    private View viewWechat;
    private View viewWeibo;
    private View viewQq;
    private View viewDelPassword;
    private View viewRegister;
    private View viewFindPwd;

    /**
     * Call on the UI thread with source already holding the layout. findRequiredView throws when
     * an id is missing, with a message built from the description string, and castView throws when
     * the view is not of the given class.
     */
    @UiThread
    public LoginByPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onClick'");
        target.mTvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
        viewCountryCode = view;
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // etPhone, mEtPassword and mIvShowPassword are only assigned and get no click listener;
        // the activity adds its own text and checked-change listeners to the last two.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", DelEdittext.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_wechat, "field 'ibtnWechat' and method 'onClick'");
        target.ibtnWechat = Utils.castView(view, R.id.ibtn_wechat, "field 'ibtnWechat'", ImageButton.class);
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_weibo, "field 'ibtnWeibo' and method 'onClick'");
        target.ibtnWeibo = Utils.castView(view, R.id.ibtn_weibo, "field 'ibtnWeibo'", ImageButton.class);
        viewWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_qq, "field 'ibtnQq' and method 'onClick'");
        target.ibtnQq = Utils.castView(view, R.id.ibtn_qq, "field 'ibtnQq'", ImageButton.class);
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_del_password, "field 'mIvDelPassword' and method 'onClick'");
        target.mIvDelPassword = Utils.castView(view, R.id.iv_del_password, "field 'mIvDelPassword'", ImageView.class);
        viewDelPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvShowPassword = Utils.findRequiredViewAsType(source, R.id.iv_show_password, "field 'mIvShowPassword'", CheckBox.class);
        // These three ids are bound for their click only, with no target field.
        view = Utils.findRequiredView(source, R.id.tv_code_login, "method 'onClick'");
        viewCodeLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_find_pwd, "method 'onClick'");
        viewFindPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy means the null check and every clear use the same reference. Calling unbind
        // twice throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this point the activity's view fields are null, and the activity must not use
        // them.
        target.mTvCountryCode = null;
        target.etPhone = null;
        target.btnLogin = null;
        target.ibtnWechat = null;
        target.ibtnWeibo = null;
        target.ibtnQq = null;
        target.mEtPassword = null;
        target.mIvDelPassword = null;
        target.mIvShowPassword = null;

        // Each listener is an anonymous class holding target, so removing it stops the views from
        // keeping the activity reachable.
        viewCountryCode.setOnClickListener(null);
        viewCountryCode = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewWeibo.setOnClickListener(null);
        viewWeibo = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewDelPassword.setOnClickListener(null);
        viewDelPassword = null;
        viewCodeLogin.setOnClickListener(null);
        viewCodeLogin = null;
        viewFindPwd.setOnClickListener(null);
        viewFindPwd = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;

        // Clearing target last marks the binding as spent for the check at the top.
        this.target = null;
    }
}
