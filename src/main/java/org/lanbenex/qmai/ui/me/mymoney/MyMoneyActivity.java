/*
 * Shows the wallet screen with two balances and buttons to open the recharge, withdrawal and
 * transaction record screens. The balances are fetched from /users/getUserAsset on every onResume
 * and again when an EventBus message reports a successful withdrawal. On code 200 the asset total
 * and the remaining profit are written into their text views. Any other code is posted as an
 * IntWrapper on the EventBus.
 */
package org.lanbenex.qmai.ui.me.mymoney;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.helper.util.IntWrapper;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.account.myAccountBean;
import org.lanbenex.qmai.ui.me.mywithdraw.WithDrawActivity;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;

/**
 * 我的钱包界面。
 */

public class MyMoneyActivity extends AppBaseActivity {


    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.btn_top_right2)
    TextView mBtnTopRight2;
    @BindView(R.id.tv_chongzhi)
    TextView mTvChongzhi;
    @BindView(R.id.btn_chongzhi)
    Button mBtnChongzhi;
    @BindView(R.id.tv_shouyi)
    TextView mTvShouyi;
    @BindView(R.id.btn_withdraw)
    Button mBtnWithdraw;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_money;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only static text is set here; the balances are left to onResume, which runs after
        // creation.
        mTvTopTitle.setText("钱包");
        mBtnTopRight2.setText("记录");
    }

    @Override
    public void onEventMainThread(Message msg) {
        switch (EventType.values()[msg.what]) {
            case MSG_WITHDRAW_SUCCESS:
                onExchangeSuccess();
                break;
            default:
                break;
        }
    }
    @Override
    @OnClick({R.id.iv_top_back, R.id.btn_top_right2,R.id.btn_chongzhi, R.id.btn_withdraw})
    public void onClick(View view) {
        // One handler serves all four bound views, and the view's id chooses the action.
        switch (view.getId()) {
            case R.id.iv_top_back:// 关闭当前页面
                close();
                break;
//            点击跳转去充值界面
            case R.id.btn_chongzhi:
                launchActivity(RechargeActivity.class);
                break;
//            点击跳转去提现界面
            case R.id.btn_withdraw:
                launchActivity(WithDrawActivity.class);
                break;
//            点击跳转去交易记录
            case R.id.btn_top_right2:

                // The top-right button, labelled "记录" in initData, opens the transaction record
                // list.
                launchActivity(ReChargeRecodActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Despite its name, this is the general balance refresh, called from both onResume and the
     * withdraw-success event. It sends no parameters.
     */
    public void onExchangeSuccess() {
        GsonRequest<myAccountBean> request = new GsonRequest<myAccountBean>(AnyRTCApplication.serverUrl + "/users/getUserAsset", myAccountBean.class);
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response<myAccountBean>>() {
            @Override
            public void onError(Throwable exception) {
                super.onError(exception);
            }

            @Override
            public void onSuccess(Response<myAccountBean> response) {
                int code = response.get().getCode();
                if (code == 200) {
                    // u_asset goes to the recharge balance view, and u_left_profit goes to the
                    // earnings view.
                    mTvChongzhi.setText(MoneyFormatter.format(response.get().getAssetInfo().getU_asset()));
                    mTvShouyi.setText(MoneyFormatter.format(response.get().getAssetInfo().getU_left_profit()));
                } else {
                    EventBus.getDefault().post(new IntWrapper(code));
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume means that returning from the recharge or withdrawal screens
        // shows the updated balances.
        onExchangeSuccess();
    }


}
