// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.IProtocolRequest;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SyncRequestExecutor;

/**
 * Entry point: synchronous requests over HttpURLConnection (with a cookie session kept per host in
 * memory) and download queues.
 */
public final class NoHttp {

    private NoHttp() {
    }

    /**
     * Called once by the application; starts an empty cookie session.
     */
    public static void initialize(Context context) {
        HttpConnections.clearCookies();
    }

    /**
     * Runs the request on the calling thread and returns its result or its failure.
     */
    public static <T> Response<T> startRequestSync(IProtocolRequest<T> request) {
        return SyncRequestExecutor.execute(request);
    }

    public static RequestQueue getRequestQueueInstance() {
        return RequestQueue.INSTANCE;
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
    }
}
