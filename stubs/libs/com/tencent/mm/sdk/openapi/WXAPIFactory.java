/*
 * Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), a plain sign-in and
 * billing stand-in: there is no WeChat app here, so it reports WeChat as not installed unless a
 * test calls setWXAppInstalled(true). A payment request is only recorded (sentRequests()); it never
 * completes on its own and nothing here pays an order, so every order stays unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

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
        };
    }

    /** For tests: pretend that a WeChat app is (or is not) installed. */
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    /** For tests: the payment requests sent so far (none of them is ever paid here). */
    public static List<PayReq> sentRequests() {
        return new ArrayList<>(SENT);
    }
}
