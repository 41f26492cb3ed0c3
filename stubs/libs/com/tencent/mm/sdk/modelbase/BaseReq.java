/*
 * Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase), part of a plain billing
 * stand-in: a request that the WeChat app hands to the app (none is ever sent here).
 */
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
