/*
 * Binds a phone number to an account that signed in through a third party, identified by the
 * openid and type extras. The next button checks the number with PhoneUtils. It then starts a
 * 60-second countdown on the button and posts an SMS code request carrying the country code, phone
 * and third type. The response code chooses the next step: 200 either shows a toast, if the number
 * is already bound, or opens InputCodeActivity with openid, type, phone and the is_has_pwd flag.
 * 401 and 243 open the SMS-busy dialog with different flags, and any other code is posted on
 * EventBus as an IntWrapper. onDestroy cancels any running countdown.
 */
package org.lanbenex.qmai.ui.login.View;

import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.PhoneUtils;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.country.Country;
import org.lanbenex.qmai.helper.country.CountryPicker;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ThridLoginBindPhoneActivity extends AppBaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.tv_country_code)
    TextView mTvCountryCode;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Replaced by a new timer on each validated tap of next. onDestroy cancels it.
     */
    private SmsCountDownTimer countDownTimer;
    private String openId = "";
    /**
     * Stays -1 unless the extras supply a type. It is sent as third_type and passed on to
     * InputCodeActivity.
     */
    private int thirdType = -1;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTopTitle.setText("绑定手机号");
        Bundle bundle = getIntent().getExtras();
        mEtPhone.addTextChangedListener(new PhoneTextWatcher());
        if (bundle != null) {
            // If the bundle lacks these keys, getString gives null and getInt gives 0, overwriting
            // the defaults above.
            openId = getIntent().getExtras().getString("openid");
            thirdType = getIntent().getExtras().getInt("type");
        }
    }

    public class PhoneTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Only exactly 11 characters mark the button selected. This is a visual hint only,
            // because validatePhone still runs on every tap.
            if (s.length() == 11) {
                mBtnNext.setSelected(true);
            } else {
                mBtnNext.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_country_code:
                CountryPicker.show(context, new CountryPicker.CountrySelectListener() {
                    @Override
                    public void onCountrySelected(Country country) {
                        if (country != null) {
                            // Only the displayed code changes. The request reads it back from this
                            // TextView when it is built.
                            mTvCountryCode.setText(country.code);
                        }
                    }
                });
                break;
            case R.id.iv_top_back:
                close();
                break;
            case R.id.btn_next:
                onExchangeSuccess();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_thrid_login_bind_phone;
    }

    /**
     * Shows one toast and returns false for empty input or for input PhoneUtils rejects. The
     * selected country code plays no part in this check.
     */
    private boolean validatePhone() {
        String phoneNumber = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号");
            return false;
        }
        if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.show(getString(R.string.phone_error));
            return false;
        }
        return true;
    }

    public void onExchangeSuccess() {
        if (validatePhone()) {
            // The countdown starts before the request is sent, so the button counts down even if
            // the request fails. onTick makes the button unclickable, which keeps taps from
            // starting a second timer during the countdown.
            countDownTimer = new SmsCountDownTimer(60000, 1000);
            countDownTimer.start();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(AnyRTCApplication.serverUrl + "/sms/sendBindThirdCellphoneVercode", RequestMethod.POST);
            jsonObjectRequest.add("domain", "bindCellphone");
            jsonObjectRequest.add("country_code", mTvCountryCode.getText().toString());
            jsonObjectRequest.add("cellphone", mEtPhone.getText().toString());
            jsonObjectRequest.add("third_type", thirdType);
            RequestExecutor.getInstance().executeWithActivity(this, jsonObjectRequest, new SimpleSubscriber<Response<JSONObject>>() {
                @Override
                public void onSuccess(Response<JSONObject> response) {
                    JSONObject data = response.get();
                    try {
                        int code = data.getInt("code");
                        // The JSON body's own code, not the HTTP status, drives the branch. A
                        // missing key raises JSONException, which is only printed, and the screen
                        // stays as it is.
                        if (code == 200) {
                            boolean has_bind_phone = data.getBoolean("is_bind");
                            if (has_bind_phone) {//该手机号已绑定了其它账户
                                ToastUtils.show("该手机号已绑定其他账户");
                            } else {
                                boolean has_password = data.getBoolean("is_has_pwd");
                                Bundle bundle = new Bundle();
                                bundle.putString("openid", openId);
                                bundle.putInt("type", thirdType);
                                bundle.putString("phone", mEtPhone.getText().toString());
                                // The phone is read again from the field here, so text edited
                                // after sending would be passed on instead of the number that
                                // received the code.
                                bundle.putBoolean("has_password", has_password);
                                launchActivityWithBundle(InputCodeActivity.class, bundle);
                            }
                        } else if (code == 401) {
                            showSmsBusyDialog(true);
                        } else if (code == 243) {
                            showSmsBusyDialog(false);
                        } else {
                            // Any other code goes out as an IntWrapper on the default EventBus,
                            // leaving its handling to whatever subscriber is registered.
                            EventBus.getDefault().post(new IntWrapper(code));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);

                }
            });
        }
    }

    //短信验证的定时器
    private class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end, the button shows the resend text and becomes clickable and selected
            // again. A tap reruns validation and sends a new request.
            mBtnNext.setText(R.string.resend);
            mBtnNext.setClickable(true);
            mBtnNext.setSelected(true);
            countDownTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42500 ms remaining shows "42s".
            mBtnNext.setText(millisUntilFinished / 1000 + "s");
            mBtnNext.setClickable(false);
            mBtnNext.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if next never passed validation. Cancelling stops onTick and onFinish
        // from touching views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
