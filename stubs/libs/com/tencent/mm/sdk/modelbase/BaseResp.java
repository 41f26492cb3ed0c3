/*
 * Stand-in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase), part of a plain billing
 * stand-in: the result that the WeChat app hands back to the app's entry activity.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
}
