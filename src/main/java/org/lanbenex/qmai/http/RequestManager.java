/*
 * Lazily created singleton that cancels pending NoHttp requests by their cancel sign. A page can
 * drop the calls it tagged, and a null tag cancels nothing.
 */
package org.lanbenex.qmai.http;

import com.yanzhenjie.nohttp.NoHttp;

/**
 * @description 按标记取消网络请求:页面销毁时取消带有该页面标记(cancel sign)的 NoHttp 请求
 */
public class RequestManager {

    /**
     * volatile, so the double-checked locking in getInstance never returns a partly built
     * instance.
     */
    private static volatile RequestManager instance;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 取消所有以 tag 为取消标记、尚未完成的请求
     */
    public void cancelRequests(Object tag) {
        if (tag == null) {
            return;
        }
        NoHttp.getRequestQueueInstance().cancelBySign(tag);
    }
}
