/*
 * Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), part of a plain sign-in
 * and billing stand-in (see WXAPIFactory).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(PayReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
