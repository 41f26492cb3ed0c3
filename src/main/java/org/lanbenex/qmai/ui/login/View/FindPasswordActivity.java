/*
 * Runs a two-step password recovery screen: the user first has an SMS code sent to a phone number,
 * then submits that code and, on success, moves to SetPasswordActivity with a token. Button clicks
 * validate the input and call a ThirdPartyLoginPresenter that was given this activity twice at
 * construction; results arrive through onError and onErrorMessage, and both close the loading
 * dialog shown before the request. A successful send starts a 60-second CodeCountDownTimer, which
 * relabels and locks the send button. The timer's isCounting flag stops the phone watcher from
 * changing that button while the countdown runs. The text watchers only toggle the buttons'
 * selected look; the real checks happen on click.
 */
package org.lanbenex.qmai.ui.login.View;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.lanbenex.baselib.util.PhoneUtils;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.country.Country;
import org.lanbenex.qmai.helper.country.CountryPicker;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.ui.login.api.LoginApi;
import org.lanbenex.qmai.ui.login.presenter.ThirdPartyLoginPresenter;
import org.lanbenex.qmai.ui.widget.DelEdittext;
import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: FindPasswordActivity
 * @Description: 找回密码界面
 */
public class FindPasswordActivity extends AppBaseActivity implements LoginApi.ErrorCallback {

    @BindView(R.id.tv_country_code)
    TextView mTvCountryCode;   // 国家码
    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;  // 返回按钮
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;  // 标题
    @BindView(R.id.et_phone)
    DelEdittext mEtPhone;   // 手机号
    @BindView(R.id.et_code)
    DelEdittext mEtCode;  // 验证码
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;  // 获取验证码
    @BindView(R.id.btn_next)
    Button mBtnNext;  //下一步
    @BindView(R.id.tv_Login)
    TextView mTvLogin;  // 密码登录
    private ThirdPartyLoginPresenter loginPresenter;
    private CodeCountDownTimer codeTimer;
    /**
     * True while the countdown runs; only CodeCountDownTimer writes it, and PhoneTextWatcher reads
     * it.
     */
    private boolean isCounting = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTopTitle.setText("密码找回");
        mEtPhone.addTextChangedListener(new PhoneTextWatcher());
        mEtCode.addTextChangedListener(new CodeTextWatcher());
        loginPresenter = new ThirdPartyLoginPresenter(this,this);
        // When the caller passes a phone extra, it pre-fills the field and puts the cursor after
        // the last character.
        String phone = getIntent().getStringExtra("phone");
        if(!TextUtils.isEmpty(phone)){
            mEtPhone.setText(phone);
            mEtPhone.setSelection(phone.length());
        }
    }


    @Override
    public void onDone() {
        dismissLoadingDialog();
    }

    /**
     * Handles the result of sending a code. 243 and 401 both show the SMS busy dialog, with false
     * and true respectively. 200 starts a 60000 ms countdown that ticks every 1000 ms and shows
     * the code-sent toast. Any other code goes to the EventBus as an IntWrapper.
     */
    @Override
    public void onError(int error) {
        dismissLoadingDialog();
        if (error == 243) {
            showSmsBusyDialog(false);
        } else if (error == 401)
            showSmsBusyDialog(true);
        else if (error == 200) {
            codeTimer = new CodeCountDownTimer(60 * 1000, 1000);
            codeTimer.start();
            ToastUtils.show(getString(R.string.the_code_send));
        } else {
            EventBus.getDefault().post(new IntWrapper(error));
        }
    }

    /**
     * Only code 200 continues: message is used as the reset token and sent with the typed phone
     * and domain 1 to SetPasswordActivity. Any other code just closes the dialog and leaves the
     * user on this screen.
     */
    @Override
    public void onErrorMessage(int error, String message) {
        dismissLoadingDialog();
        if (error == 200){
            Bundle bundle = new Bundle();
            bundle.putString("phone",mEtPhone.getText().toString());
            bundle.putString("token",message);
            bundle.putInt("domain",1);
            // 跳转密码重置页面
            launchActivityWithBundle(SetPasswordActivity.class,bundle);
        }
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_country_code:
                // A null selection keeps the country code already shown.
                CountryPicker.show(context, new CountryPicker.CountrySelectListener() {
                    @Override
                    public void onCountrySelected(Country country) {
                        if (country != null){
                            mTvCountryCode.setText(country.code);
                        }
                    }
                });
                break;
            case R.id.btn_get_code:
                // The shown country code text is sent as it is, together with the phone and the
                // purpose string findPassword. The loading dialog stays up until a callback closes
                // it.
                if (validatePhone()){
                    showLoadingDialog();
                    // 发送验证码到手机
                    loginPresenter.checkCode(mTvCountryCode.getText().toString(),mEtPhone.getText().toString(),"findPassword");
                }
                break;
            case R.id.btn_next:
                // The checks run in order and each shows its own toast, so a bad phone stops the
                // click before the code is checked.
                if(validatePhone() && validateCode()){
                    showLoadingDialog();
                    // 验证码校验
                    loginPresenter.loginWithToken(mEtPhone.getText().toString(),"findPassword",mEtCode.getText().toString());
                }
                break;
            case R.id.tv_Login:
                // 跳转密码登录界面
                launchActivity(LoginByPasswordActivity.class);
                break;
        }
    }

    // 验证手机号
    private boolean validatePhone(){
        // An empty field and a number that PhoneUtils rejects get different toasts; only a number
        // that passes both checks returns true.
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.input_phone));
            return false;
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.show(getString(R.string.phone_error));
            return false;
        } else
            return true;
    }

    // 验证码验证
    private boolean validateCode(){
        // The length must be exactly 6, so 12345 and 1234567 fail while 123456 passes; no other
        // format check is made.
        String code = mEtCode.getText().toString();
        if(TextUtils.isEmpty(code)){
            ToastUtils.show("请输入验证码");
            return false;
        }else if(mEtCode.getText().toString().length()!=6){
            ToastUtils.show("请输入6位验证码");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to mBtnGetCode after the activity is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
            dismissLoadingDialog();
        }
    }

    /**
     * Relabels and locks the send button while the wait runs, and restores it when the wait ends.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the button clickable and selected again under the resend label. Clearing
            // isCounting gives control of the button back to the phone watcher.
            mBtnGetCode.setText(R.string.resend);
            mBtnGetCode.setClickable(true);
            codeTimer.cancel();
            mBtnGetCode.setSelected(true);
            isCounting=false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds the remaining time down, so 59999 ms shows 59. Every tick
            // keeps the button unclickable and unselected and holds isCounting at true.
            mBtnGetCode.setText(String.format(getString(R.string.had_send), millisUntilFinished / 1000 + ""));
            mBtnGetCode.setClickable(false);
            mBtnGetCode.setSelected(false);
            isCounting=true;
        }
    }

    /**
     * Selects the send button only when the phone has exactly 11 characters and no countdown is
     * running, so typing during the wait cannot re-select the locked button. Selection only
     * changes the look; a click still goes through validatePhone.
     */
    public class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(!isCounting){
                if(s.length()==11){
                    mBtnGetCode.setSelected(true);
                }else{
                    mBtnGetCode.setSelected(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Selects the next button when the code reaches 6 characters, the same length validateCode
     * requires.
     */
    public class CodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length()==6){
                mBtnNext.setSelected(true);
            }else{
                mBtnNext.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
