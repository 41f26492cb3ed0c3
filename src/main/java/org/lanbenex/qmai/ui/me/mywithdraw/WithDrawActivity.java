/*
 * Lets the user enter a withdrawal amount in whole yuan and checks it before moving on. initData
 * attaches a watcher to the amount field and requests the user's profit. Once that returns, the
 * available balance becomes the field's hint and the balance checks take effect. onResume rereads
 * the cached user info each time, so an account bound in BindAlipayActivity shows on return. The
 * next button validates the amount, multiplies it by 100 and passes it with openid to
 * WithDrawExplainActivity.
 */
package org.lanbenex.qmai.ui.me.mywithdraw;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.SelfInfoBean;
import org.lanbenex.qmai.model.account.myIncomeBean;
import org.lanbenex.qmai.wxapi.MoneyFormatter;

public class WithDrawActivity extends AppBaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.tv_auth_state)
    TextView mTvAuthState;
    @BindView(R.id.tv_tixian_money_sum)
    EditText tvTixianMoneySum;
    @BindView(R.id.tv_tixian_money_user)
    TextView tvTixianMoneyUser;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.rl_bind_acon)
    RelativeLayout rlBindAcon;
    /**
     * Null until getUserProfit gets a 200 reply; while it is null, both the click handler and the
     * watcher skip the balance check.
     */
    private myIncomeBean.ProfitInfoBean profitInfo;
    private SelfInfoBean.UserinfoEntity userInfo;

    private String openId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ivTopBack.setVisibility(View.VISIBLE);
        tvTopTitle.setText("提现金额");

        tvTixianMoneySum.addTextChangedListener(new AmountWatcher());
        getUserProfit();
    }

    @Override
    @OnClick({R.id.iv_top_back, R.id.btn_next, R.id.tv_auth_state})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn_next:
                if (TextUtils.isEmpty(tvTixianMoneySum.getText().toString())) {
                    ToastUtils.show("请输入提现金额");
                    return;
                }
                long money = Long.parseLong(tvTixianMoneySum.getText().toString());
                if (money == 0) {
                    ToastUtils.show("提现金额不能为0");
                    return;
                }
                // The checks run in the order zero, under 100, over balance, over 5000, and the
                // first failure wins. With 12000 in profit, entering 150 gives an amount of 15000
                // and is refused as over balance before the 5000 limit is looked at.
                if (money < 100) {
                    ToastUtils.show("提现金额不能小于100");
                    return;
                }
                // amount is in hundredths of a yuan, the same unit as U_left_profit and the money
                // extra sent on; 100 becomes 10000.
                long amount = money * 100;

                if (profitInfo != null && amount > profitInfo.getU_left_profit()) {
                    ToastUtils.show("提现金额已经超过账户余额");
                    return;
                }
                if (money > 5000) {
                    ToastUtils.show("提现金额不能超过5000");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("openid", openId);
                bundle.putLong("money", amount);
                launchActivityWithBundle(WithDrawExplainActivity.class, bundle);
                break;
            case R.id.tv_auth_state:
                // The label opens the bind screen whether it reads 未绑定 or 换绑.
                launchActivity(BindAlipayActivity.class);
                break;
            default:
                break;
        }
    }

    // 获取我的收益
    private void getUserProfit() {
        GsonRequest<myIncomeBean> myMoneyrequest = new GsonRequest<myIncomeBean>(AnyRTCApplication.serverUrl + "/users/getUserProfit", myIncomeBean.class);
        RequestExecutor.getInstance().executeWithActivity(this, myMoneyrequest, new SimpleSubscriber<Response<myIncomeBean>>() {
            @Override
            public void onSuccess(Response<myIncomeBean> response) {
                // Any other code leaves profitInfo null and the hint unchanged.
                if (response.get().getCode() == 200) {
                    profitInfo = response.get().getProfitInfo();
                    tvTixianMoneySum.setHint("当前可提现" + MoneyFormatter.format(profitInfo.getU_left_profit()) + "元");
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        userInfo = AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo();
        // With no bound account only the label changes; with one, the label becomes 换绑 and the
        // account is shown.
        if (TextUtils.isEmpty(userInfo.getU_alipay_account())) {
            mTvAuthState.setText("未绑定");
        } else {
            mTvAuthState.setText("换绑");
            tvTixianMoneyUser.setText(userInfo.getU_alipay_account());
        }
    }

    public class AmountWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The tip tests over-balance before under-100, so a small amount above the balance is
            // reported as over balance. For example, 50 with 3000 in profit gives 5000 > 3000,
            // which shows the over-balance text in the fail colour.
            if (!TextUtils.isEmpty(s.toString())) {
                btnNext.setSelected(true);

                if (profitInfo != null && Long.parseLong(tvTixianMoneySum.getText().toString()) * 100 > profitInfo.getU_left_profit()) {
                    tip.setText("提现金额已超过账户余额");
                    tip.setTextColor(getResources().getColor(R.color.fail));
                } else if (Long.parseLong(tvTixianMoneySum.getText().toString()) < 100) {
                    tip.setText("提现金额必须大于100");
                    tip.setTextColor(getResources().getColor(R.color.hintcolor));
                } else {
                    tip.setText("");
                }
            } else {
                // An empty field only deselects the next button; the click handler still rejects
                // an empty entry with its own toast.
                btnNext.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
