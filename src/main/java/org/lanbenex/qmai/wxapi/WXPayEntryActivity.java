/*
 * Receives WeChat's payment result intent, turns its error code into one of three EventType
 * messages, posts that message on the default EventBus and closes. Receivers compare msg.what with
 * the same ordinal, so reordering EventType changes the values they see.
 */
package org.lanbenex.qmai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.lanbenex.qmai.helper.constant.AppConstants;
import org.lanbenex.qmai.helper.constant.EventType;
import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调界面：微信支付完成后打开本界面，把结果以 MSG_WECHAT_PAY_* 通知等待的界面。
 * 订单是否到账仍以服务器的订单状态为准。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConstants.WECHAT_APP_ID);
        // An intent the SDK does not recognise ends the screen at once, since there is nothing to
        // report.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step when the running instance is reused for a later payment.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Message msg = new Message();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                msg.what = EventType.MSG_WECHAT_PAY_SUCCESS.ordinal();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                msg.what = EventType.MSG_WECHAT_PAY_CANCLE.ordinal();
                break;
            // Every code other than success and user cancel counts as a failure.
            default:
                msg.what = EventType.MSG_WECHAT_PAY_FAILD.ordinal();
                break;
        }
        EventBus.getDefault().post(msg);
        finish();
    }
}
