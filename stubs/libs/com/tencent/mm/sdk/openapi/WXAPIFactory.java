/*
 * Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), a plain sign-in and
 * billing stand-in: there is no WeChat app here, so it reports WeChat as not installed unless a
 * test calls setWXAppInstalled(true). A payment request is only recorded (sentRequests()); it never
 * completes on its own and nothing here pays an order, so every order stays unpaid. Only a test,
 * acting as the WeChat app, hands a result back (returnPayResult): like WeChat it opens the app's
 * wxapi.WXPayEntryActivity, and that result pays nothing either.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "wx_stand_in_err_code";
    private static volatile boolean wxAppInstalled;
    private static final List<PayReq> SENT = Collections.synchronizedList(new ArrayList<PayReq>());

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String registeredAppId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return wxAppInstalled;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return wxAppInstalled;
            }

            @Override
            public boolean sendReq(PayReq req) {
                if (!wxAppInstalled) {
                    return false;
                }
                SENT.add(req);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** For tests: pretend that a WeChat app is (or is not) installed. */
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    /**
     * For tests acting as the WeChat app: answers the last payment request with errCode (0 paid,
     * -1 failed, -2 cancelled) by opening the app's wxapi.WXPayEntryActivity. False if none was sent.
     */
    public static boolean returnPayResult(Context context, int errCode) {
        if (SENT.isEmpty()) {
            return false;
        }
        Intent intent = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.putExtra(EXTRA_ERR_CODE, errCode).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** For tests: the payment requests sent so far (none of them is ever paid here). */
    public static List<PayReq> sentRequests() {
        return new ArrayList<>(SENT);
    }
}
