/*
 * Stand-in for the old WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay), part of a plain billing
 * stand-in: the signed order fields of a WeChat Pay request.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
