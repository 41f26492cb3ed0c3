/*
 * Collects an Alipay account, real name, ID card number and phone number, validates them one field
 * at a time, and posts them to the server's userBindCashAccount endpoint. Clicks reach onClick
 * through the view binding, and the bind button runs bindAccount, which stops at the first failed
 * check. On a 200 reply the returned real name and account are written into the application's
 * cached self info and the screen closes. Other codes are posted to the EventBus as an IntWrapper.
 */
package org.lanbenex.qmai.ui.me.mywithdraw;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.PhoneUtils;
import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.BindAliPayBean;
import org.lanbenex.qmai.ui.me.mymoney.WebHelpActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * 绑定支付宝
 */
public class BindAlipayActivity extends AppBaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.et_alipay_num)
    EditText mEtAlipayNum;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.rt_card_num)
    EditText mRtCardNum;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.btn_bind)
    TextView mBtnBind;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTopTitle.setText("绑定支付宝");

        // The agreement label is coloured in two ranges: characters 0 to 3 in #999999, and from
        // index 5 (the opening 《) to the end in #b38989, so the bracketed agreement title stands
        // out.
        SpannableString ss = new SpannableString("观看并同意《收益提现协议》");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#999999"));
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#b38989"));
        ss.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(span1, 5, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvXieyi.setText(ss);
    }


    @Override
    @OnClick({R.id.iv_top_back, R.id.tv_xieyi, R.id.btn_bind})
    public void onClick(View view) {
        // The bind button always asks for cash type 0; tapping the agreement label opens
        // WebHelpActivity with the int extra agreement set to 1.
        switch (view.getId()) {
            case R.id.btn_bind:
                bindAccount(0);
                break;
            case R.id.iv_top_back:
                close();
                break;
            case R.id.tv_xieyi:
                launchActivityWithIntExtra(WebHelpActivity.class, "agreement", 1);
                break;
            default:
                break;
        }
    }

    /**
     * Each check method reads its field trimmed, so spaces alone count as empty; on failure it
     * toasts the reason and returns false so the caller can stop.
     */
    public boolean checkAlipayAccount() {
        if (TextUtils.isEmpty(mEtAlipayNum.getText().toString().trim())) {
            ToastUtils.show("支付宝账号不能为空！");
            return false;
        }
        return true;
    }

    public boolean checkName() {
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            ToastUtils.show("姓名不能为空！");
            return false;
        }
        return true;
    }

    /**
     * Emptiness is tested before format, so a blank field gets the empty message rather than the
     * format message.
     */
    public boolean checkIdCard() {
        if (TextUtils.isEmpty(mRtCardNum.getText().toString().trim())) {
            ToastUtils.show("身份证号码不能为空！");
            return false;
        } else {
            if (!PhoneUtils.isIdCardNumber(mRtCardNum.getText().toString().trim())) {
                ToastUtils.show("身份证号码格式有误！");
                return false;
            }
        }
        return true;
    }

    public boolean checkPhone() {
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtils.show("手机号码不能为空！");
            return false;
        } else {
            if (!PhoneUtils.isPhoneNumber(mEtPhone.getText().toString().trim())) {
                ToastUtils.show("手机号码格式有误！");
                return false;
            }
        }
        return true;
    }

    /**
     * The checks run in screen order and the || chain short-circuits, so only the first failing
     * field is reported: a blank name plus a bad phone shows only the name toast. No request is
     * built until all four pass.
     */
    public void bindAccount(int cash_type) {
        if (!checkAlipayAccount())
            return;
        if (!checkName() || !checkIdCard() || !checkPhone())
            return;

        GsonRequest<BindAliPayBean> mRequest = new GsonRequest<BindAliPayBean>(AnyRTCApplication.serverUrl + "/users/userBindCashAccount", BindAliPayBean.class);
        mRequest.add("cash_type", cash_type);
        mRequest.add("cash_account", mEtAlipayNum.getText().toString());
        // Name, ID and phone are sent trimmed, as they were validated; cash_type is whatever
        // onClick passed in.
        mRequest.add("real_name", mEtName.getText().toString().trim());
        mRequest.add("id_name", mRtCardNum.getText().toString().trim());
        mRequest.add("country_code", "");
        mRequest.add("cellphone", mEtPhone.getText().toString().trim());
        RequestExecutor.getInstance().executeWithActivity(this, mRequest, new SimpleSubscriber<Response<BindAliPayBean>>() {
            @Override
            public void onSuccess(Response<BindAliPayBean> response) {
                super.onSuccess(response);
                int responseCode = response.get().getCode();
                // Only code 200 counts as success; the loading dialog is dismissed before the
                // cache update and close.
                if (responseCode == 200) {
                    dismissLoadingDialog();
                    String cash_real_name = response.get().getCashaccount().getCash_real_name();
                    String cash_account = response.get().getCashaccount().getCash_account();

                    // Writing the returned name and account into the shared user info is what lets
                    // WithDrawActivity.onResume show the account and switch its label to 换绑 after
                    // this screen closes.
                    AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo().setU_alipay_realname(cash_real_name);
                    AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo().setU_alipay_account(cash_account);
                    close();
                } else {
                    // Non-200 codes are not shown here; they are posted as an IntWrapper so an
                    // EventBus subscriber can react to the code.
                    EventBus.getDefault().post(new IntWrapper(responseCode));
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }
}
