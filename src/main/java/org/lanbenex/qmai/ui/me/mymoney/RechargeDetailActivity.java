/*
 * Shows the amounts chosen on the recharge screen, creates a WeChat order on the server and starts
 * WeChat payment, then reacts to the payment outcome. initData reads five values from the intent
 * extras. The pay button first checks that WeChat is usable, then calls requestWechatCharge, whose
 * 200 response supplies orderInfo and the pay parameters for launchWechatPay. The outcome arrives
 * later as a Message in onEventMainThread, which on success passes orderInfo to
 * RechargeSuccessActivity, so orderInfo must already be set by then.
 */
package org.lanbenex.qmai.ui.me.mymoney;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.rest.Response;

import org.lanbenex.baselib.util.ToastUtils;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppBaseActivity;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.AppConstants;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.http.GsonRequest;
import org.lanbenex.qmai.http.RequestExecutor;
import org.lanbenex.qmai.http.SimpleSubscriber;
import org.lanbenex.qmai.model.OrderInfoBean;
import org.lanbenex.qmai.model.wechatChargeBean;
import org.lanbenex.qmai.wxapi.MoneyFormatter;
import org.greenrobot.eventbus.EventBus;

/**
 * Function: 充值详情页
 */

public class RechargeDetailActivity extends AppBaseActivity {


    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_recharge_money)
    TextView tvRechargeMoney;
    @BindView(R.id.tv_actul_money)
    TextView tvActulMoney;
    @BindView(R.id.btn_pay)
    TextView btnPay;

    /**
     * Created and registered with the app id in initData; launchWechatPay sends the pay request
     * through it.
     */
    private IWXAPI wxApi;
    String productId = "";
    double grantAmount = 0;
    double amount = 0;
    double discountAmount = 0;
    double actualAmount = 0;
    /**
     * Null until a charge request returns code 200; it is then handed to the success screen.
     */
    private OrderInfoBean orderInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_detail;
    }

    @Override
    public void initData(Bundle bundle) {
        tvTopTitle.setText("订单详情");
        ivTopBack.setVisibility(View.VISIBLE);

        wxApi = WXAPIFactory.createWXAPI(context, AppConstants.WECHAT_APP_ID);
        wxApi.registerApp(AppConstants.WECHAT_APP_ID);

        Bundle b = getIntent().getExtras();
        // Without extras the screen has nothing to order, so it closes; the keys read below match
        // those RechargeActivity puts.
        if(b==null){
            ToastUtils.show("获取充值数据失败，请重试");
            close();
            return;
        }

        productId = b.getString("id");
        grantAmount = b.getDouble("o_grant_amount");
        amount = b.getDouble("a_mount");
        discountAmount = b.getDouble("o_dis_amount");
        actualAmount = b.getDouble("o_actual_amount");

        tvRechargeMoney.setText(MoneyFormatter.format(amount));
        tvActulMoney.setText(MoneyFormatter.format(actualAmount));

    }


    @OnClick({R.id.iv_top_back, R.id.btn_pay, R.id.rl_pay_type})
	@Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                close();
                break;
            case R.id.btn_pay:
                // This onExchangeSuccess only checks that WeChat is installed and supports the
                // API; without WeChat, no order is created.
                if(onExchangeSuccess()) {
                    requestWechatCharge(productId, grantAmount, amount, discountAmount, actualAmount);
                }else{
                    ToastUtils.show("未检测到微信程序");
                }
                break;
            case R.id.rl_pay_type:
                ToastUtils.show("目前只支持微信支付~");
                break;
        }
    }



    public void requestWechatCharge(String productid, double o_grant_amount,double o_amount, double o_dis_amount, double o_actual_amount) {

        GsonRequest< wechatChargeBean> request = new GsonRequest<>(AnyRTCApplication.serverUrl + "/users/wechatCharge", wechatChargeBean.class);
        request.add( "productid", productid );
        request.add( "o_grant_amount", o_grant_amount );
        request.add( "o_amount", o_amount );
        request.add( "o_dis_amount", o_dis_amount );
        request.add( "o_actual_amount", o_actual_amount );
        request.add( "o_device_type", 1 );
        request.add( "o_content", "充值" + MoneyFormatter.format(o_amount));

        // Only a 200 code leads to payment; other codes end with no pay request and no message,
        // and errors go to the base subscriber.
        RequestExecutor.getInstance().executeWithActivity(this, request, new SimpleSubscriber<Response< wechatChargeBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Response< wechatChargeBean> response) {
                if (response.get().getCode() == 200) {
                    // code: 200 -> 成功
                    orderInfo = response.get().getOrderinfo();
                    launchWechatPay( response.get().getPayinfo() );

                    // 拉起微信支付，结果返回在本页面的回调中
                }
            }
        });


    }

    private void launchWechatPay(wechatChargeBean.PayinfoEntity payinfo) {

        // Each PayReq field is copied from the server's payinfo as given; a null payinfo shows a
        // toast instead.
        if (payinfo != null) {
            PayReq req = new PayReq();
            req.appId = payinfo.getAppid();
            req.partnerId = payinfo.getPartnerid();   //商户id
            req.prepayId = payinfo.getPrepayid();   //订单id
            req.nonceStr = payinfo.getNoncestr();   //随机串
            req.timeStamp = payinfo.getTimestamp();   //时间戳

            req.packageValue = payinfo.getPackageX();
            req.sign = payinfo.getSign();   //签名

            // sendReq hands the request to the WeChat app; the payment result comes back later
            // through onEventMainThread, not from this call.
            wxApi.sendReq(req);   //调用微信支付API
        } else {
            ToastUtils.show("参数异常");
        }


    }

    @Override
    public void onEventMainThread(Message message) {
        // message.what holds an EventType ordinal, and values()[what] maps it back to the enum, so
        // it must be in range. Events other than the three pay outcomes are ignored.
        switch (EventType.values()[message.what]) {
            case MSG_WECHAT_PAY_SUCCESS:
                ToastUtils.show("充值成功");
                Bundle b = new Bundle();
                b.putSerializable("order", orderInfo);
                launchActivityWithBundle(RechargeSuccessActivity.class, b);
                // 通知充值成功
                Message mess = new Message();
                mess.what = EventType.MSG_RECHARGE_SUCCESS.ordinal();
                EventBus.getDefault().post(mess);
                close();
                break;
            case MSG_WECHAT_PAY_FAILD:
                ToastUtils.show("充值失败");
                break;
            case MSG_WECHAT_PAY_CANCLE:
                ToastUtils.show("充值取消");
                break;

        }
    }


    // 判断能否使用微信
    private boolean onExchangeSuccess()
    {
        // Uses a separate IWXAPI, created with a null app id but registered with the real one,
        // only to query install state and API support.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp(AppConstants.WECHAT_APP_ID);

        return  msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }
}
