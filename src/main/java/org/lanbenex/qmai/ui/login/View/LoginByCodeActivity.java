/*
 * Drives phone-plus-SMS-code login and three social sign-ins on one screen. Typing updates button
 * highlights through three text watchers. Tapping get-code validates the phone and asks
 * CodeLoginPresenter for JSON; its onJson reply starts a 60-second countdown and reveals a
 * password section when the account has none. Tapping login validates the code, and the password
 * too when that section is shown, then calls fetchUserInfo, whose onSuccess routes by result code.
 * Social buttons go through ThridLoginHelper, whose callbacks record openId and loginType;
 * onSuccess reads those two fields when it receives code 225.
 */
package org.lanbenex.qmai.ui.login.View;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;

import java.util.HashSet;
import java.util.Set;

import org.lanbenex.baselib.ui.activity.ActivityStack;
import org.lanbenex.baselib.util.PhoneUtils;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.ShareHelper;
import org.lanbenex.qmai.helper.ThridLoginHelper;
import org.lanbenex.qmai.helper.country.Country;
import org.lanbenex.qmai.helper.country.CountryPicker;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.KeyboardUtils;
import org.lanbenex.qmai.helper.util.Md5Util;
import org.lanbenex.qmai.http.SharedPrefs;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.index.MainActivity;
import org.lanbenex.qmai.ui.login.api.LoginApi;
import org.lanbenex.qmai.ui.login.presenter.CodeLoginPresenter;
import org.lanbenex.qmai.ui.widget.DelEdittext;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录
 */
public class LoginByCodeActivity extends AppBaseActivity implements ThridLoginHelper.LoginCallback, LoginApi.JsonCallback {

    @BindView(R.id.tv_country_code)
    TextView mTvCountryCode;
    @BindView(R.id.et_phone)
    DelEdittext mEtPhone;
    @BindView(R.id.et_code)
    DelEdittext mEtCode;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.ibtn_weibo)
    ImageButton mIbtnWeibo;
    @BindView(R.id.ibtn_wechat)
    ImageButton mIbtnWechat;
    @BindView(R.id.ibtn_qq)
    ImageButton mIbtnQq;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.ll_set_password)
    LinearLayout mLlSetPassword;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_del_password)
    ImageView mIvDelPassword;
    @BindView(R.id.iv_show_password)
    CheckBox mIvShowPassword;
    @BindView(R.id.view_password)
    View mViewPassword;

    private ThridLoginHelper thridLoginHelper;
    private CodeLoginPresenter loginPresenter;
    /**
     * Starts true, so a login before any code request sends an empty password; onJson overwrites
     * it from is_has_pwd. When false, login also requires a new password and sends it.
     */
    private boolean hasPassword = true;
    /**
     * Filled by the social callbacks and handed to the phone-binding screen when onSuccess
     * receives code 225; stays empty for a pure phone login.
     */
    private String openId = "";
    /**
     * Holds 0, 1 or 2 according to which social callback ran last, and stays -1 when none has.
     */
    private int loginType = -1;

    /**
     * Created anew on each successful code request in onJson and cancelled in onDestroy.
     */
    private CodeCountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_code;
    }

    @Override
    public void initData(Bundle bundle) {
        // Watchers are attached before the phone extra is set below, so a prefilled 11-character
        // number already highlights the get-code button.
        mEtCode.addTextChangedListener(new CodeTextWatcher());
        mEtPhone.addTextChangedListener(new PhoneTextWatcher());
        mEtPassword.addTextChangedListener(new PasswordTextWatcher());

        thridLoginHelper = new ThridLoginHelper(this);
        loginPresenter = new CodeLoginPresenter(this, this);


        // The button is hidden when the messaging app is missing, and the click handler checks
        // again before starting that login.
        if (!ShareHelper.isWeChatInstalled(context)) {
            mIbtnWechat.setVisibility(View.GONE);
        }

        //显示密码
        mIvShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the input type can move the caret, so the current length is saved first
                // and the caret is put back at the end afterwards.
                int index = mEtPassword.getText().length();
                mEtPassword.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mEtPassword.setSelection(index);
            }
        });

        // An optional phone number passed by the caller prefills the field, with the caret at its
        // end.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
            mEtPhone.setSelection(phone.length());
        }
    }

    @Override
    @OnClick({R.id.tv_country_code, R.id.btn_get_code, R.id.btn_login, R.id.ibtn_weibo, R.id.ibtn_wechat, R.id.ibtn_qq,
            R.id.fl_back, R.id.iv_del_password
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                KeyboardUtils.hideKeyboard(activity);
                close();
                break;
            case R.id.iv_del_password:
                mEtPassword.setText("");
                break;
            case R.id.tv_country_code:
                CountryPicker.show(context, new CountryPicker.CountrySelectListener() {
                    @Override
                    public void onCountrySelected(Country country) {
                        if (country != null) {
                            mTvCountryCode.setText(country.code);
                        }
                    }
                });
                break;
            case R.id.btn_get_code:
                // The request sends the country code label text and the phone; its reply arrives
                // in onJson, which dismisses the loading dialog.
                if (isPhoneValid()) {
                    showLoadingDialog();
                    loginPresenter.fetchUserJson(mTvCountryCode.getText().toString(), mEtPhone.getText().toString(), "loginByCode");
                }
                break;
            case R.id.btn_login:
                // The analytics event is sent on every tap, before validation, so it counts
                // attempts rather than successful logins.
                if (analyticsTracker != null) {
                    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("登录模块").setAction("验证码登录").build());
                }
                if (isCodeValid()) {
                    // With an existing password the third argument is empty; otherwise the new
                    // password must pass isPasswordValid and is sent as its MD5 hash. In both
                    // branches the phone is saved to preferences as soon as the request is issued,
                    // before the server answers.
                    if (hasPassword) {
                        KeyboardUtils.hideKeyboard(activity);
                        showLoadingDialog();
                        loginPresenter.fetchUserInfo(mEtPhone.getText().toString(), mEtCode.getText().toString(), "");
                        SharedPrefs.putString("user_phone", mEtPhone.getText().toString());
                    } else {
                        if (isPasswordValid()) {
                            KeyboardUtils.hideKeyboard(activity);
                            showLoadingDialog();
                            loginPresenter.fetchUserInfo(mEtPhone.getText().toString(), mEtCode.getText().toString(), Md5Util.md5(mEtPassword.getText().toString()));
                            SharedPrefs.putString("user_phone", mEtPhone.getText().toString());
                        }
                    }
                }
                break;
            case R.id.ibtn_weibo:
                // Each social login shows a dialog that one of the LoginCallback methods below
                // replaces or dismisses.
                showLoadingDialogWithMessage("申请授权...");
                thridLoginHelper.login(ThridLoginHelper.LoginType.SinaWeibo);
                break;
            case R.id.ibtn_wechat:
                if (ShareHelper.isWeChatInstalled(context)) {
                    showLoadingDialogWithMessage("申请授权...");
                    thridLoginHelper.login(ThridLoginHelper.LoginType.WeChat);
                } else {
                    ToastUtils.show("您未安装微信！");
                }
                break;
            case R.id.ibtn_qq:
                showLoadingDialogWithMessage("申请授权...");
                thridLoginHelper.login(ThridLoginHelper.LoginType.QQ);
                break;
        }
    }

    /**
     * 验证手机号码验证
     */
    private boolean isPhoneValid() {
        // Empty input and numbers that PhoneUtils rejects each show their own toast and return
        // false.
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.input_phone));
            return false;
        }

        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.show(getString(R.string.phone_error));
            return false;
        }
        return true;
    }

    /**
     * 验证码验证
     */
    private boolean isCodeValid() {
        // The code must be exactly 6 characters; its content is not checked for digits here.
        if (TextUtils.isEmpty(mEtCode.getText().toString())) {
            ToastUtils.show("请输入验证码");
            return false;
        }

        if (mEtCode.getText().toString().length() != 6) {
            ToastUtils.show("请输入6位验证码");
            return false;
        }
        return true;
    }

    /**
     * 密码验证
     */
    private boolean isPasswordValid() {
        // Rules run in order and stop at the first failure: not empty, at least 6 characters, then
        // hasLetterAndDigit.
        if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            ToastUtils.show("请输入密码");
            return false;
        }
        if (mEtPassword.getText().toString().length() < 6) {
            ToastUtils.show("请输入6-16位数字和字母组和密码");
            return false;
        }

        if (!hasLetterAndDigit(mEtPassword.getText().toString())) {
            ToastUtils.show("密码必须包含字母数字两种");
            return false;
        }
        return true;
    }

    @Override
    public void onDone() {
        dismissLoadingDialog();
        ToastUtils.show("网络异常");
    }

    //密码检验：数字+字母组合，且为英文字母
    public boolean hasLetterAndDigit(String pwd) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < pwd.length(); i++) { //循环遍历字符串
            if (Character.isDigit(pwd.charAt(i))) { //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(pwd.charAt(i))) {  //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        boolean regex = pwd.matches("^[a-zA-Z0-9]+$");
        return isDigit && isLetter && regex;
    }

    @Override
    public void onSuccess(SelfInfoBean selfInfoBean) {
        dismissLoadingDialog();
        // Code 200 clears the back stack except SetPasswordActivity and opens MainActivity. Code
        // 225 passes openId and loginType to ThridLoginBindPhoneActivity. Any other code is posted
        // on EventBus, wrapped in IntWrapper, for a subscriber to handle.
        if (selfInfoBean.getCode() == 200) {
            //登录成功
            dismissLoadingDialog();
            Set<String> set = new HashSet<>();
            set.add(selfInfoBean.getUserinfo().getUserid());

            ActivityStack.getInstance().finishAllExcept(SetPasswordActivity.class);
            launchActivity(MainActivity.class);
            close();
        } else if (selfInfoBean.getCode() == 225) {
            //第三方绑定手机
            Bundle bundle = new Bundle();
            bundle.putString("openid", openId);
            bundle.putInt("type", loginType);
            ActivityStack.getInstance().finishAllExcept(LoginByPasswordActivity.class);
            launchActivityWithBundle(ThridLoginBindPhoneActivity.class, bundle);
        } else {
            EventBus.getDefault().post(new IntWrapper(selfInfoBean.getCode()));
        }
    }

    @Override
    public void onJson(JSONObject object) {
        dismissLoadingDialog();
        try {
            // A missing or non-integer code throws JSONException, which is only printed; the
            // dialog is already gone and no countdown starts.
            int code = object.getInt("code");
            if (code == 200) {
                // This local shadows the field until the assignment at the end of the branch,
                // after the UI has been updated.
                boolean hasPassword = object.getBoolean("is_has_pwd");
                // 60,000 ms in 1,000 ms steps: about sixty onTick calls relabel the get-code
                // button before onFinish re-enables it.
                countDownTimer = new CodeCountDownTimer(60000, 1000);
                countDownTimer.start();
                ToastUtils.show(getString(R.string.the_code_send));
                if (hasPassword) {
                    mLlSetPassword.setVisibility(View.GONE);
                } else {
                    // Without a password the login button gets a new label and loses its highlight
                    // until the password watcher sees text.
                    mBtnLogin.setText("完成");
                    mLlSetPassword.setVisibility(View.VISIBLE);
                    mViewPassword.setVisibility(View.VISIBLE);
                    mBtnLogin.setSelected(false);
                }
                this.hasPassword = hasPassword;
            } else if (code == 243) {
                showSmsBusyDialog(false);
            } else if (code == 401) {
                showSmsBusyDialog(true);
            }else{
                EventBus.getDefault().post(new IntWrapper(code));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQqLogin(String openId, String username, String openid, String iconURL) {
        showLoadingDialogWithMessage("正在登录...");
        // The field takes the openid argument; the openId parameter shadows the field and is what
        // bindAccount receives first.
        this.openId = openid;
        loginType = 0;
        // The three social callbacks differ in loginType, argument order and the endpoint path
        // appended to AnyRTCApplication.serverUrl.
        loginPresenter.bindAccount(openId, openid, "", username, "", iconURL, AnyRTCApplication.serverUrl + "/users/qqAppSignIn");
    }

    @Override
    public void onWechatLogin(String openId, String username, String openid, String university, String iconURL) {
        showLoadingDialogWithMessage("正在登录...");
        this.openId = openid;
        loginType = 1;
        loginPresenter.bindAccount(openId, openid, university, username, "", iconURL, AnyRTCApplication.serverUrl + "/users/wechatAppSignIn");
    }

    @Override
    public void onWeiboLogin(String openId, String username, String openid, String university, String iconURL) {
        showLoadingDialogWithMessage("正在登录...");
        this.openId = openid;
        loginType = 2;
        loginPresenter.bindAccount(openId, openid, "", username, iconURL, university, AnyRTCApplication.serverUrl + "/users/weiboAppSignIn");
    }

    @Override
    public void onLoginFailed() {
        dismissLoadingDialog();
        ToastUtils.show(getString(R.string.login_faile));
    }

    @Override
    public void onIncomplete() {
        dismissLoadingDialog();
        ToastUtils.show(getString(R.string.item_error));
    }

    @Override
    public void onLoginCancelled() {
        dismissLoadingDialog();
        ToastUtils.show(getString(R.string.login_cancle));
    }

    public class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // While the countdown runs, onTick owns the button's state, so typing cannot re-enable
            // it; otherwise exactly 11 characters highlights it.
            if (!isCounting) {
                if (charSequence.length() == 11)
                    mBtnGetCode.setSelected(true);
                else
                    mBtnGetCode.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    public class CodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Highlights login at exactly 6 characters, the same length isCodeValid requires.
            if (sequence.length() == 6) {
                mBtnLogin.setSelected(true);
            } else {
                mBtnLogin.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    public class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Shares the login button with CodeTextWatcher, so whichever field changed last
            // decides its highlight; the clear-password icon shows only while there is text.
            if (sequence.length() != 0) {
                mBtnLogin.setSelected(true);
                mIvDelPassword.setVisibility(View.VISIBLE);
            } else {
                mBtnLogin.setSelected(false);
                mIvDelPassword.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Set by onTick, cleared by onFinish, and read by PhoneTextWatcher.
     */
    private boolean isCounting = false;

    /**
     * Turns the get-code button into a disabled seconds label during the countdown, then restores
     * it as a highlighted resend button.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mBtnGetCode.setText(R.string.resend);
            mBtnGetCode.setClickable(true);
            mBtnGetCode.setSelected(true);
            isCounting = false;
            countDownTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: with 45,300 ms left the label shows 45.
            String s = String.format(getString(R.string.had_send), "" + millisUntilFinished / 1000);
            mBtnGetCode.setText(s);
            mBtnGetCode.setClickable(false);
            mBtnGetCode.setSelected(false);
            isCounting = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch views
        // after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
