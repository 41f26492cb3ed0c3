/*
 * Phone sign-up screen: the user enters a phone number, asks for an SMS code, then submits the
 * six-digit code to reach SetPasswordActivity. Both requests go through ThirdPartyLoginPresenter.
 * Replies are handled in onError, where 200 starts the resend countdown, and in onErrorMessage,
 * where 200 plus a token opens SetPasswordActivity. A 60-second CodeCountDownTimer and the shared
 * counting flag keep the get-code button disabled. Until the countdown ends, PhoneTextWatcher also
 * leaves the button alone.
 */
package org.lanbenex.qmai.ui.login.View;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import org.lanbenex.qmai.ui.me.mymoney.WebHelpActivity;
import org.lanbenex.qmai.ui.widget.DelEdittext;
import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 */

public class RegisterActivity extends AppBaseActivity implements LoginApi.ErrorCallback {
    @BindView(value = R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(value = R.id.tv_Login)
    TextView mTvLogin;
    @BindView(value = R.id.tv_qianmai)
    TextView mTvQianmai;
    @BindView(value = R.id.tv_yinsi)
    TextView mTvYinsi;

    @BindView(value = R.id.tv_country_code)
    TextView mTvCountryCode;
    @BindView(value = R.id.et_phone)
    DelEdittext mEtPhone;
    @BindView(value = R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(value = R.id.ll_et)
    LinearLayout mLlEt;
    @BindView(value = R.id.et_code)
    DelEdittext mEtCode;
    @BindView(value = R.id.btn_next)
    Button mBtnNext;
    /**
     * Created anew on each successful code send, and cancelled and cleared in onDestroy.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * True from the first tick until onFinish. PhoneTextWatcher does not touch the get-code button
     * while it is set.
     */
    private boolean counting = false;
   private ThirdPartyLoginPresenter registerPresenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mEtPhone.addTextChangedListener(new PhoneTextWatcher());
        mEtCode.addTextChangedListener(new CodeTextWatcher());
        registerPresenter = new ThirdPartyLoginPresenter(this, this);
        // A phone passed by the login screen is prefilled with the cursor at its end. A missing or
        // empty extra leaves the field blank.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
            mEtPhone.setSelection(phone.length());
        }
    }

    @Override
    public void onDone() {
        dismissLoadingDialog();
    }

    /**
     * 243 and 401 both show the SMS-busy dialog and differ only in the flag passed. 200 starts a
     * 60000 ms countdown ticking every 1000 ms and shows the sent toast. Any other code is posted
     * to EventBus as an IntWrapper.
     */
    @Override
    public void onError(int errorCode) {
        dismissLoadingDialog();
        if (errorCode == 243) {
            showSmsBusyDialog(false);
        } else if(errorCode == 401) {
            showSmsBusyDialog(true);
        } else if(errorCode == 200) {
            countDownTimer = new CodeCountDownTimer(60000, 1000);
            countDownTimer.start();
            ToastUtils.show(getString(R.string.the_code_send));
        } else {
            EventBus.getDefault().post(new IntWrapper(errorCode));
        }
    }

    /**
     * Acts only on code 200: it opens SetPasswordActivity with the phone as currently typed, the
     * returned token and domain 0. Other codes just close the dialog.
     */
    @Override
    public void onErrorMessage(int code, String token) {
        dismissLoadingDialog();
        if (code == 200 ) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", mEtPhone.getText().toString());
            bundle.putString("token", token);
            bundle.putInt("domain",0);
            launchActivityWithBundle(SetPasswordActivity.class, bundle);
        }
    }


    /**
     * Empty input is caught before format, so each failure shows exactly one toast.
     */
    private boolean isPhoneInputValid() {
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
     * Requires exactly six characters; for example, 12345 fails with the six-digit toast. This
     * method does not check that the characters are digits.
     */
    private boolean isCodeValid() {
        if (TextUtils.isEmpty(mEtCode.getText().toString())) {
            ToastUtils.show("请输入验证码");
            return false;
        }
        if (mEtCode.getText().toString().length()!=6) {
            ToastUtils.show("请输入6位验证码");
            return false;
        }
        return true;
    }

    @OnClick(value = {R.id.fl_back, R.id.tv_country_code, R.id.btn_get_code, R.id.btn_next, R.id.tv_Login, R.id.tv_qianmai, R.id.tv_yinsi})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                close();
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
            // Sends the displayed country code, the phone and "signup". The loading dialog is
            // closed in onDone or onError.
            case R.id.btn_get_code:
                if (isPhoneInputValid()) {
                    showLoadingDialog();
                    registerPresenter.checkCode(mTvCountryCode.getText().toString(), mEtPhone.getText().toString(), "signup");
                }
                break;
            case R.id.btn_next:
                // The phone is checked again here because the field can change after the code was
                // requested.
                if (isPhoneInputValid()&& isCodeValid()) {
                    showLoadingDialog();
                    registerPresenter.loginWithToken(mEtPhone.getText().toString(), "signup", mEtCode.getText().toString());
                }
                break;
            case R.id.tv_Login:
                launchActivity(LoginByPasswordActivity.class);
                break;
            case R.id.tv_qianmai:
                // WebHelpActivity receives 3 or 4 in the "agreement" extra, depending on which
                // link was tapped.
                launchActivityWithIntExtra(WebHelpActivity.class,"agreement",3);
                break;
            case R.id.tv_yinsi:
                launchActivityWithIntExtra(WebHelpActivity.class,"agreement",4);
                break;
        }
    }

    /**
     * Cancels a running countdown so its ticks stop updating views after destroy. The dialog is
     * dismissed here only when a timer existed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            dismissLoadingDialog();
        }
    }

    /**
     * Shows the whole seconds left by integer division; for example, 59999 ms left shows 59.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the resend label and makes the button clickable and selected. It also clears
         * counting, so edits to the phone field update the button again.
         */
        @Override
        public void onFinish() {
            mBtnGetCode.setText(R.string.resend);
            mBtnGetCode.setClickable(true);
            countDownTimer.cancel();
            mBtnGetCode.setSelected(true);
            counting = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnGetCode.setText(String.format(getString(R.string.had_send), "" + millisUntilFinished / 1000));
            // Every tick marks the button unclickable and deselected and sets counting, which
            // holds off another code request until onFinish.
            mBtnGetCode.setClickable(false);
            mBtnGetCode.setSelected(false);
            counting = true;
        }
    }

    /**
     * Selects the get-code button only when the phone text is exactly 11 characters. While
     * counting it changes nothing, so edits cannot re-enable the button mid-countdown.
     */
    public class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (!counting) {
                if (charSequence.length() == 11) {
                    mBtnGetCode.setSelected(true);
                } else {
                    mBtnGetCode.setSelected(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Selects the next button only at exactly six characters, the same length isCodeValid
     * requires.
     */
    public class CodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (charSequence.length() == 6) {
                mBtnNext.setSelected(true);
            } else {
                mBtnNext.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
