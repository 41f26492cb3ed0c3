/*
 * Shows the breakdown of a withdrawal: the amount taken from the "money" intent extra, a fee
 * computed from MoneyFormatter's rate, and the net amount after the fee. initData fills these
 * texts once the views are bound and installs a scale animation on the detail panel. Tapping the
 * header row toggles that panel. The confirm button asks the server to send a withdrawal SMS code:
 * a reply of 200 opens VerityPhoneActivity with the same money value, and any other code is posted
 * on EventBus.
 */
package org.lanbenex.qmai.ui.me.mywithdraw;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.rest.Response;

import java.math.BigDecimal;

import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.CodeRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;

public class WithDrawExplainActivity extends AppBaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.ll_down)
    LinearLayout llDown;
    @BindView(R.id.tv_true_money)
    TextView tvTrueMoney;
    @BindView(R.id.rl_up)
    RelativeLayout rlUp;
    @BindView(R.id.tv_shenqing)
    TextView tvShenqing;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.btn_confirmTixian)
    TextView btnConfirmTixian;

    /**
     * Raw value from the intent, forwarded unchanged to VerityPhoneActivity rather than the
     * computed BigDecimal.
     */
    private long money = 0;
    /**
     * Starts false while llDown is visible; the rl_up handler sets it true when it hides llDown
     * and false when it shows it again.
     */
    private boolean expanded = false;

    private BigDecimal amount;
    private BigDecimal serviceFee;//手续费
    private BigDecimal actualMoney;//真实金额

    @Override
    public void initData(Bundle savedInstanceState) {
        ivTopBack.setVisibility(View.VISIBLE);
        tvTopTitle.setText("提现详情");
        // Requires the intent to carry extras; if the "money" key is missing, Bundle.getLong
        // yields 0, and amount, fee and net amount all come out as zero.
        money = getIntent().getExtras().getLong("money");
        amount = MoneyFormatter.toAmount(money);
        //计算 手续费
        BigDecimal percent = MoneyFormatter.toDecimal(MoneyFormatter.getFeeRate(1));
        // The net amount is the amount minus amount times rate; for example, an amount of 100 with
        // a decimal rate of 0.05 gives a fee of 5 and a net of 95.
        serviceFee = amount.multiply(percent);
        actualMoney = amount.subtract(serviceFee);
        // Concatenating with an empty string turns the formatted value into the CharSequence that
        // setText accepts.
        tvShenqing.setText("" + MoneyFormatter.format(amount));
        // The fee is shown with a leading minus sign because it is subtracted from the requested
        // amount.
        tvService.setText("-" + MoneyFormatter.format(serviceFee));
        tvTrueMoney.setText(MoneyFormatter.format(actualMoney) + "元");
        // The transition is installed here so it is already in place before the first tap on rl_up
        // changes llDown's visibility.
        onExchangeSuccess();
    }

    private void onExchangeSuccess() {
        // Pivoting at the top centre makes the scaleY animation grow and shrink from the top edge
        // downward.
        llDown.setPivotX(llDown.getWidth() / 2);
        llDown.setPivotY(0);
        //控制控件隐藏 与显示的动画
        LayoutTransition layoutTransition = new LayoutTransition();
        // A 500 ms scale from 0 to 1 registered for CHANGE_APPEARING, paired below with the
        // reverse 1 to 0 animation for CHANGE_DISAPPEARING.
        ObjectAnimator anim = ObjectAnimator.ofFloat(llDown, "scaleY", 0f, 1f).setDuration(500); // 0->1
        layoutTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, anim);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(llDown, "scaleY", 1f, 0f).setDuration(500); // 1->0
        layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, anim2);
        llDown.setLayoutTransition(layoutTransition);
    }

    @OnClick({R.id.iv_top_back, R.id.ll_down, R.id.rl_up, R.id.btn_confirmTixian})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirmTixian://确认提现
                //去短信验证
                sendWithdrawSms();
                break;
            case R.id.rl_up:
                // Each tap on the header flips the state, swapping llDown's visibility, the arrow
                // icon and the header background together so they stay consistent.
                if (expanded) {
                    expanded = false;
                    llDown.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.drawable.arr_top);
                    rlUp.setBackgroundResource(R.drawable.details_up);
                } else {
                    expanded = true;
                    llDown.setVisibility(View.GONE);
                    ivStatus.setImageResource(R.drawable.arr_bottom);
                    rlUp.setBackgroundResource(R.drawable.details_bg);
                }
                break;
            case R.id.iv_top_back:
                close();
                break;
        }
    }

    /**
     * 短信验证
     */
    private void sendWithdrawSms() {
        // The loading dialog opened here is dismissed on both paths of the request callback, error
        // and success.
        showLoadingDialog();
        CodeRequest request = new CodeRequest(AnyRTCApplication.serverUrl + "/users/sendWithdrawSms");
        // executeWithActivity is given this activity along with the request; the subscriber
        // receives an Integer result code.
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<Integer>>() {
            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                super.onError(e);
            }

            @Override
            public void onNext(Response<Integer> responses) {
                // super.onNext runs before the dialog is dismissed and the result code is
                // inspected.
                super.onNext(responses);
                dismissLoadingDialog();
                // Only code 200 leads to the phone verification screen; any other code is wrapped
                // in IntWrapper and posted on the default EventBus for its subscribers to handle.
                if (responses.get().intValue() == 200) {
                    Intent intent = new Intent(WithDrawExplainActivity.this, VerityPhoneActivity.class);
                    intent.putExtra("money", money);
                    startActivity(intent);
                } else {
                    EventBus.getDefault().post(new IntWrapper(responses.get().intValue()));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_draw_explain;
    }
}
