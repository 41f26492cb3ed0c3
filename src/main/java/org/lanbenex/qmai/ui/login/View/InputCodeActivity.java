/*
 * Collects an SMS verification code, and a new password when the account has none, to bind a phone
 * number to the signed-in account. initData reads the openid, phone, type and has_password extras,
 * and when a phone is present it starts a 60-second resend countdown straight away. The get-code
 * and next buttons both go through AccountPresenter, which reports back through the
 * LoginApi.ResultCallback methods. onCode handles the result of sending a code, and onSuccess
 * clears the other activities and opens MainActivity. One CodeCountDownTimer field is shared by
 * both places that start a countdown and is cancelled in onDestroy.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.lanbenex.baselib.ui.activity.ActivityStack;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.country.Country;
import org.lanbenex.qmai.helper.country.CountryPicker;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.Md5Util;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.index.MainActivity;
import org.lanbenex.qmai.ui.login.api.LoginApi;
import org.lanbenex.qmai.ui.login.presenter.AccountPresenter;
import org.greenrobot.eventbus.EventBus;

public class InputCodeActivity extends AppBaseActivity implements LoginApi.ResultCallback {

    @BindView(R.id.tv_country_code)
    TextView mTvCountryCode;

    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;

    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;

    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    @BindView(R.id.iv_del_password)
    ImageView ivDelPassword;
    @BindView(R.id.iv_show_password)
    CheckBox ivShowPassword;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.view_password)
    View viewPassword;

    private AccountPresenter presenter;
    private SelfInfoBean selfInfo;
    /**
     * Holds the most recently started countdown; initData and a successful send in onCode both
     * assign it, and onDestroy cancels whichever one is current.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * openId, phone and type keep these defaults when extras are absent, and empty values or a
     * type of -1 fail the final check in the next-button branch, which then shows the parameter
     * error toast instead of sending a request.
     */
    String openId = "";
    String phone = "";
    int type = -1;
    /**
     * When true, the password row is hidden and the next-button branch skips all password checks,
     * so password stays empty.
     */
    private boolean hasPassword;
    /**
     * Set only after the entered password passes validation, and always passed through Md5Util.md5
     * before it goes to updateAccount.
     */
    private String password = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTopTitle.setText("输入验证码");
        // Read once here and not refreshed, so the next-button branch has to null-check both it
        // and its user info at click time.
        selfInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo();

        Bundle bundle = getIntent().getExtras();
        presenter = new AccountPresenter(this, this);

        etPassword.addTextChangedListener(new PasswordTextWatcher());
        mEtCode.addTextChangedListener(new CodeTextWatcher());

        // With no extras, the tip and countdown below are skipped because phone stays empty.
        if (bundle != null) {
            openId = bundle.getString("openid");
            phone = bundle.getString("phone");
            type = bundle.getInt("type");
            hasPassword = bundle.getBoolean("has_password");
            if (hasPassword) {
                llPassword.setVisibility(View.GONE);
                viewPassword.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(phone)) {
            mTvTip.setText("已发送验证码到  " + phone);

            // 启动验证码倒计时
            countDownTimer = new CodeCountDownTimer(60000, 1000);
            countDownTimer.start();
        }

        ivShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the input type moves the caret, so the text length is read first and
                // restored afterwards to keep the caret at the end.
                int index = etPassword.getText().length();
                int inputType = isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
                // The variation flags need TYPE_CLASS_TEXT combined in to form a complete text
                // input type.
                etPassword.setInputType(inputType | InputType.TYPE_CLASS_TEXT);
                etPassword.setSelection(index);
            }
        });
    }

    @Override
    @OnClick({R.id.tv_country_code, R.id.btn_get_code, R.id.btn_next, R.id.iv_top_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_country_code://选择国家编码
                CountryPicker.show(context, new CountryPicker.CountrySelectListener() {
                    @Override
                    public void onCountrySelected(Country country) {
                        // A null country leaves the current code unchanged; the displayed code is
                        // what the get-code request sends as the country prefix.
                        if (null != country) {
                            mTvCountryCode.setText(country.code);
                        }
                    }
                });
                break;
            case R.id.iv_top_back:
                close();
                break;
            case R.id.btn_get_code:
                if (!TextUtils.isEmpty(phone)) {
                    showLoadingDialog();
                    // The "bindCellphone" purpose is passed to the presenter, and the outcome
                    // arrives in onCode, which closes the loading dialog.
                    presenter.requestStatus(mTvCountryCode.getText().toString(), phone, "bindCellphone");
                } else {
                    ToastUtils.show("未能获取到手机号!请返回重试");
                }
                break;
            case R.id.btn_next://绑定手机号
                // Checks run in order, and each failure shows a toast and stops: profile present,
                // code entered, then, only when no password exists yet, a non-empty password of at
                // least 6 characters that passes isValidPassword.
                if (selfInfo == null) {
                    ToastUtils.show("获取个人信息失败");
                    return;
                }
                if (selfInfo.getUserinfo() == null) {
                    ToastUtils.show("获取个人信息失败");
                    return;
                }
                if (TextUtils.isEmpty(mEtCode.getText().toString())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if (!hasPassword) {
                    if (TextUtils.isEmpty(etPassword.getText().toString())) {
                        ToastUtils.show("请输入密码");
                        etPassword.getText().toString();
                        return;
                    }
                    if (etPassword.getText().toString().length() < 6) {
                        ToastUtils.show("密码长度小于6位");
                        return;
                    }
                    if (!isValidPassword(etPassword.getText().toString())) {
                        ToastUtils.show("必须包含字母数字两种");
                        return;
                    }
                    password = etPassword.getText().toString();
                }

                // Final guard before the request; type >= 0 rejects the -1 default left when the
                // extra was missing.
                if (!TextUtils.isEmpty(phone)
                        && !TextUtils.isEmpty(selfInfo.getUserinfo().getUserid())
                        && !TextUtils.isEmpty(mEtCode.getText().toString())
                        && !TextUtils.isEmpty(openId)
                        && type >= 0) {
                    // The result comes back through onSuccess, which moves on to MainActivity.
                    presenter.updateAccount(selfInfo.getUserinfo().getUserid(), phone, mEtCode.getText().toString(), openId, type, Md5Util.md5(password));
                } else {
                    ToastUtils.show("参数异常！请返回重试");
                }
                break;
        }
    }

    @Override
    public void onDone() {
        dismissLoadingDialog();
    }

    @Override
    public void onCode(int code) {
        dismissLoadingDialog();
        if (code == 243) {
            showSmsBusyDialog(false);
        } else if (code == 401) {
            showSmsBusyDialog(true);
        } else if (code == 200) {
            // 启动验证码倒计时
            countDownTimer = new CodeCountDownTimer(60000, 1000);
            countDownTimer.start();
            ToastUtils.show(getString(R.string.the_code_send));
        } else {
            EventBus.getDefault().post(new IntWrapper(code));
        }
    }

    @Override
    public void onRequestSucceeded() {
    }

    @Override
    public void onSuccess(SelfInfoBean accountInfo) {
        dismissLoadingDialog();
        // Finishing every other activity first means that, once this one closes, MainActivity is
        // left without the login screens behind it.
        ActivityStack.getInstance().finishAllExcept(InputCodeActivity.class);
        launchActivity(MainActivity.class);
        close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no phone was passed and no code was ever sent; cancelling stops ticks from
        // touching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Drives the get-code button: each tick shows the whole seconds left and keeps it unclickable
     * and unselected, and onFinish switches it to the resend label, clickable and selected.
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
            countDownTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42,700 ms remaining shows as "42s".
            mBtnGetCode.setText(millisUntilFinished / 1000 + "s");
            mBtnGetCode.setClickable(false);
            mBtnGetCode.setSelected(false);
        }
    }

    /**
     * Marks the next button selected and shows the delete icon whenever the password field is
     * non-empty; it shares mBtnNext's selected state with CodeTextWatcher, so whichever field was
     * edited last decides it.
     */
    public class PasswordTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                ivDelPassword.setVisibility(View.VISIBLE);
                mBtnNext.setSelected(true);

            } else {
                mBtnNext.setSelected(false);
                ivDelPassword.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public class CodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Selected only at exactly six characters, so five or seven characters leave it
            // unselected; onClick does not look at this state.
            if (s.length() == 6) {
                mBtnNext.setSelected(true);

            } else {
                mBtnNext.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Needs at least one digit and one letter, and the regex limits the whole string to ASCII
     * letters and digits: "abc123" passes, "abcdef" and "123456" fail, and "abc12é" fails the
     * regex even though é counts as a letter; an empty string returns false.
     */
    public boolean isValidPassword(String password) {
        boolean hasDigit = false;
        boolean hasLetter = false;
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                hasDigit = true;
            } else if (Character.isLetter(password.charAt(i))) {
                hasLetter = true;
            }
        }
        return hasDigit && hasLetter && password.matches("^[a-zA-Z0-9]+$");
    }
}
