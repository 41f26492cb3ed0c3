/*
 * Confirms a withdrawal with an SMS code. initData shows the user's masked phone, reads the openid
 * and money extras, and starts a 60-second countdown that locks the get-code button. Tapping that
 * button later asks the server for a new code and restarts the countdown on a 200 reply. Commit
 * requires a six-character code and posts it with the amount to userApplyWithdrawals. On 200 it
 * broadcasts a withdraw-success Message, returns to MyMoneyActivity and closes; onDestroy cancels
 * the timer.
 */
package org.lanbenex.qmai.ui.me.mywithdraw;

import android.content.Intent;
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

import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.helper.util.KeyboardUtils;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.ui.me.mymoney.MyMoneyActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * 提现前的手机验证码校验界面
 */
public class VerityPhoneActivity extends AppBaseActivity {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    /**
     * One timer instance is reused: initData starts it, a 200 from requestSmsCode restarts it, and
     * onDestroy cancels it.
     */
    private CountdownTimer countdownTimer;

    String openId = "";
    /**
     * The amount read from the money extra, sent unchanged as w_amount.
     */
    long money = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verity_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ivTopBack.setVisibility(View.VISIBLE);
        // The tip is formatted with the masked phone, so the cached self info must already hold
        // the user's cellphone when this screen opens.
        tvTip.setText(String.format(getString(R.string.yanzheng_phone_tip), getMaskedPhone()));
        tvTopTitle.setText("账户验证");
        openId = getIntent().getStringExtra("openid");
        money = getIntent().getLongExtra("money", 0);
        // 60000 ms with 1000 ms ticks, so the button counts down through the seconds until
        // onFinish unlocks it.
        countdownTimer = new CountdownTimer(60000, 1000);
        countdownTimer.start();
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The commit button's selected state only tracks whether the field is non-empty;
                // the length rule is checked on click.
                if (TextUtils.isEmpty(s.toString())) {
                    btnCommit.setSelected(false);
                } else {
                    btnCommit.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    @OnClick({R.id.iv_top_back, R.id.btn_get_code, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                KeyboardUtils.hideKeyboard(activity);
                close();
                break;
            case R.id.btn_get_code:
                requestSmsCode();
                break;
            case R.id.btn_commit:
                // Both checks run before any request: a five-digit entry gets the 6-digit toast
                // and nothing is sent.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if (etCode.getText().toString().length() != 6) {
                    ToastUtils.show("请输入6位验证码");
                    return;
                }
                CodeRequest apiRequest = new CodeRequest(AnyRTCApplication.serverUrl + "/users/userApplyWithdrawals");
                apiRequest.add("vercode", etCode.getText().toString());
                // Apply type 1 and device type 0 are fixed for every request from this screen.
                apiRequest.add("w_apply_type", 1);
                apiRequest.add("w_device_type", 0);
                apiRequest.add("w_amount", money);
                RequestExecutor.getInstance().executeWithActivity(this, apiRequest, new SimpleSubscriber<Response<Integer>>() {
                    @Override
                    public void onSuccess(Response<Integer> response) {
                        if (response.get() == 200) {
                            ToastUtils.show("申请提现成功");
                            Message msg = new Message();
                            // Subscribers get a plain Message whose what is the ordinal of
                            // MSG_WITHDRAW_SUCCESS, so reordering the EventType constants changes
                            // the value they compare against.
                            msg.what = EventType.MSG_WITHDRAW_SUCCESS.ordinal();
                            EventBus.getDefault().post(msg);
                            Intent intent = new Intent(VerityPhoneActivity.this, MyMoneyActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP finishes whatever sits above an existing
                            // MyMoneyActivity in the task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            KeyboardUtils.hideKeyboard(activity);
                            close();
                        } else {
                            // Non-200 codes go to EventBus subscribers as an IntWrapper instead of
                            // being shown here.
                            EventBus.getDefault().post(new IntWrapper(response.get()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData created the timer.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    public SelfInfoBean.UserinfoEntity getUserInfo() {
        SelfInfoBean.UserinfoEntity userInfo = AnyRTCApplication.getInstance().getDataManager()
                .getSelfInfo().getUserinfo();
        return userInfo;
    }

    public String getMaskedPhone() {
        // Masks the middle four digits of any 11-digit run: 12345678901 becomes 123****8901. A
        // string without such a run comes back unchanged.
        return getUserInfo().getU_cellphone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        CodeRequest codeRequest = new CodeRequest(AnyRTCApplication.serverUrl + "/users/sendWithdrawSms");
        RequestExecutor.getInstance().executeWithActivity(VerityPhoneActivity.this, codeRequest, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onSuccess(Response<Integer> response) {
                super.onSuccess(response);
                int code = response.get();
                // A 200 restarts the countdown, locking the button again; other codes go to the
                // EventBus as an IntWrapper.
                if (code == 200) {
                    countdownTimer.start();
                } else {
                    EventBus.getDefault().post(new IntWrapper(code));
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    /**
     * 倒计时
     */
    private class CountdownTimer extends CountDownTimer {

        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button to clickable and selected with the resend label.
            btnGetCode.setText("重新发送");
            btnGetCode.setClickable(true);
            btnGetCode.setSelected(true);
            countdownTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds: 42500 ms left displays 已发送42(s). Clickable is
            // cleared on every tick, so the button stays locked for the whole countdown.
            btnGetCode.setText("已发送" + millisUntilFinished / 1000 + "(s)");
            btnGetCode.setClickable(false);
            btnGetCode.setSelected(false);
        }
    }
}
