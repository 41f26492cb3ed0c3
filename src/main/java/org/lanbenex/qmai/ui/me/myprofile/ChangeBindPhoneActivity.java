/*
 * Lets the user replace the bound phone number. A country code picker, a phone field and a code
 * field feed two requests made through AccountPresenter, and its replies come back to this
 * activity. Text watchers select the get-code button at eleven characters and the submit button at
 * six, and the submit check reads that selected state. A 200 reply to the code request starts a
 * sixty-second countdown that locks the get-code button. On success the new number is posted on
 * EventBus before the screen closes.
 */
package org.lanbenex.qmai.ui.me.myprofile;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.lanbenex.baselib.util.PhoneUtils;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.country.Country;
import org.lanbenex.qmai.helper.country.CountryPicker;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.KeyboardUtils;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.login.api.LoginApi;
import org.lanbenex.qmai.ui.login.presenter.AccountPresenter;
import org.lanbenex.qmai.ui.widget.dialog.PhoneBindDialog;
import org.greenrobot.eventbus.EventBus;

/**
 * 更换绑定手机号
 */
public class ChangeBindPhoneActivity extends AppBaseActivity implements LoginApi.ResultCallback{

    @BindView(R.id.tv_country_code)
    TextView mTvCountryCode;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.btn_top_right2)
    TextView	btnTopRight2;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Set by each countdown tick and cleared when it finishes; while true, the phone watcher
     * leaves the get-code button's selected state alone.
     */
    private boolean isCounting = false;
    /**
     * Created on each code-sent reply and cancelled in onDestroy.
     */
    private ResendCountDownTimer resendTimer;
    private AccountPresenter loginPresenter;
    private SelfInfoBean userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The activity fills both arguments; it implements LoginApi.ResultCallback, whose methods
        // below handle the replies.
        loginPresenter = new AccountPresenter(this, this);
        userInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();

        btnTopRight2.setVisibility(View.GONE);
        ivTopBack.setVisibility(View.VISIBLE);
        tvTopTitle.setText("更换手机号");

        etCode.addTextChangedListener(new CodeTextWatcher());
        etPhone.addTextChangedListener(new PhoneTextWatcher());
    }

    /**
     * Checks the phone before a code request. It returns true, after showing the matching toast,
     * when the phone is empty or PhoneUtils rejects it; false lets the request go ahead.
     */
    private boolean onExchangeSuccess(){

        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.input_phone));
            return true;
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.show(getString(R.string.phone_error));
            return true;
        }
        return false;
    }
    /**
     * Same phone checks as onExchangeSuccess, plus a third: btnLogin must be selected, which
     * CodeTextWatcher does only when the code field holds exactly six characters.
     */
    private boolean isLoginInvalid() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.input_phone));
            return true;
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.show(getString(R.string.phone_error));
            return true;
        } else if (!btnLogin.isSelected()) {
            ToastUtils.show(getString(R.string.input_code));
            return true;
        }
        return false;
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_country_code:
                CountryPicker.show(context, new CountryPicker.CountrySelectListener() {
                    @Override
                    public void onCountrySelected(Country selectedCountry) {
                        // A null selection leaves the shown code unchanged.
                        if (selectedCountry != null) {
                            mTvCountryCode.setText(selectedCountry.code);
                        }
                    }
                });
                break;
            case R.id.btn_get_code:
                if(onExchangeSuccess() ){
                    return;
                }
                // The loading dialog shown here is dismissed by onDone or onCode.
                showLoadingDialog();
                // The country code is read from the label text that the picker sets.
                loginPresenter.requestStatus(mTvCountryCode.getText().toString(),etPhone.getText().toString(),"bindCellphone");
                break;
            case R.id.btn_login:
                if(isLoginInvalid()){
                    return ;
                }
                showLoadingDialog();
                // Only the phone and the code are sent here; the country code label is not.
                loginPresenter.requestWithId(etPhone.getText().toString(),etCode.getText().toString());
                break;
            case R.id.iv_top_back:
                // The keyboard is hidden before closing so it does not stay up over the previous
                // screen.
                KeyboardUtils.hideKeyboard(activity);
                close();
                break;
        }
    }


    @Override
    public void onDone() {
        dismissLoadingDialog();
    }

    @Override
    public void onCode(int code) {
        // Every reply code dismisses the loading dialog first, then picks exactly one of the
        // branches below.
        dismissLoadingDialog();
        if (code == 200){
            // 60 * 1000 ms in steps of 1000 ms gives about sixty ticks, and each tick disables the
            // button and shows the remaining seconds.
            resendTimer = new ResendCountDownTimer(60 * 1000, 1000);
            resendTimer.start();
            ToastUtils.show(getString(R.string.the_code_send));
        }else if(code == 210) {
            new PhoneBindDialog(context).show();
        }else if(code == 243){
            showSmsBusyDialog(false);
        }else if(code == 401) {
            showSmsBusyDialog(true);
        }else{
            // Any unlisted code is posted as an IntWrapper for EventBus subscribers to handle.
            EventBus.getDefault().post(new IntWrapper(code));
        }
    }

    @Override
    public void onSuccess(SelfInfoBean userInfo) {

    }

    @Override
    public void onRequestSucceeded() {
        // Subscribers recognise the event by the enum ordinal in what and read the new number from
        // obj.
        Message message = new Message();
        message.what = EventType.MSG_CHANGE_PHONE_SUCCESS.ordinal();
        message.obj = etPhone.getText().toString();
        EventBus.getDefault().post(message);
        KeyboardUtils.hideKeyboard(activity);
        close();
    }

    private class ResendCountDownTimer extends CountDownTimer { //也为内部类，注意类的声明位置

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button reads resend, accepts clicks and is selected
            // again, and isCounting clears so the phone watcher takes over.
            btnGetCode.setText(R.string.resend);
            btnGetCode.setClickable(true);
            resendTimer.cancel();
            btnGetCode.setSelected(true);
            isCounting = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: with 59500 ms left the button shows 59s.
            btnGetCode.setText(millisUntilFinished / 1000 + "s");
            btnGetCode.setClickable(false);
            btnGetCode.setSelected(false);
            isCounting = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, ticks would keep updating views of a destroyed activity.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    public class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // During the countdown typing must not reselect the button, which would make it look
            // active while it cannot be clicked.
            if (!isCounting) {
                // Eleven characters is the only length that selects the button; any other length
                // clears it.
                if (charSequence.length() == 11) {
                    btnGetCode.setSelected(true);
                } else {
                    btnGetCode.setSelected(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    }

    public class CodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Six characters selects the submit button, and isLoginInvalid treats that selection
            // as proof that a code was entered.
            if (charSequence.length() == 6 ) {
                btnLogin.setSelected(true);
            } else {
                btnLogin.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    }

}
