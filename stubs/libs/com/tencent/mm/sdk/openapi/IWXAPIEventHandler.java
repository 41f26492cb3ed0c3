/*
 * Stand-in for the old WeChat SDK's IWXAPIEventHandler (com.tencent.mm.sdk.openapi), part of a plain
 * billing stand-in: what an entry activity implements to receive the WeChat app's answers.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
