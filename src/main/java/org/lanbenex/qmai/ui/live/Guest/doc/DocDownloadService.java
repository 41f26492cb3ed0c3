/*
 * Runs file downloads through a NoHttp download queue of four threads, each download keyed by an
 * integer id chosen by the caller. startDownload refuses the request when four downloads are
 * unfinished or when the id is already known, reserves the id in requestMap, then builds the
 * request on a TaskRunner task and adds it to the queue with the shared listener. The listener
 * passes every queue event to the single stored callback. It removes the id from the map on finish
 * or error, so the same id can be started again later.
 */
package org.lanbenex.qmai.ui.live.Guest.doc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.util.HashMap;
import java.util.Map;

import org.lanbenex.baselib.util.TaskRunner;
import org.lanbenex.qmai.AnyRTCApplication;

public class DocDownloadService extends Service {
    private DownloadQueue downloadQueue;
    private DownloadRequest downloadRequest;
    /**
     * Maps each download id to its request. A null value means the id is reserved but the
     * background task has not built the request yet.
     */
    private Map<Integer, DownloadRequest> requestMap = new HashMap<>();

    public DocDownloadService() {
        // The pool size of four is the same limit that startDownload checks with unFinishSize.
        downloadQueue = NoHttp.newDownloadQueue(4);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so nothing can bind to the service. DocFragment creates it with new and
        // calls its methods directly.
        return null;
    }


    /**
     * Holds only one callback, and each startDownload call replaces it. Events for every queued
     * download go to whoever called last.
     */
    DownloadCallback callback;

    public interface DownloadCallback {
        void onDownloadStart(int what, long rangeSize, long netByteLength);

        void onDownloadCancel(int what);

        void onError(int what, Exception exception);

        void onDownloadProgress(int what, int progress, long fileCount, long speed);
        void onDownloadFinish(int what, String file);
        // Called when the queue already holds the maximum number of unfinished downloads.
        void onQueueFull();
    }

    public void startDownload(final int what, final String fileName, String url, DownloadCallback callback) {
        this.callback = callback;
        if (requestMap == null) {
            requestMap = new HashMap<>();
        }
        // Four matches the queue size set in the constructor. A further request is refused through
        // onQueueFull instead of being queued.
        if (downloadQueue.unFinishSize() == 4) {
            this.callback.onQueueFull();
            return;
        }
        // An id already in the map is ignored until that download finishes, fails or is cancelled.
        if (requestMap.containsKey(what))return;
        // Reserve the id at once so a second call made before the task runs is ignored.
        requestMap.put(what, null);
        final String finalUrl = url;
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                String fileFolder = AnyRTCApplication.getDownloadDir();
                // The two true flags are NoHttp's range-resume and delete-old options, and the
                // file is written under the application download folder.
                downloadRequest = NoHttp.createDownloadRequest(finalUrl, fileFolder, fileName, true, true);
                // Replaces the null reservation with the real request so that cancelDownload can
                // find it.
                requestMap.put(what, downloadRequest);
                downloadQueue.add(what, downloadRequest, downloadListener); // 添加到队列。
            }
        });
  }

    public void cancelDownload(int what) {
        // Acts only on a request that has started and not yet finished. A reserved id that still
        // holds null, or a request still waiting in the queue, is left alone.
        if (requestMap.get(what) != null) {
            if (requestMap.get(what).isStarted() && !requestMap.get(what).isFinished()) {
                requestMap.get(what).cancel();
                requestMap.remove(what);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every download in the queue, but requestMap keeps its entries.
        downloadQueue.cancelAll();
    }

    /**
     * the listener.
     */
    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            // The total byte count from NoHttp is passed on as netByteLength.
            callback.onDownloadStart(what, rangeSize, allCount);
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            callback.onError(what, exception);
            requestMap.remove(what);
        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            callback.onDownloadProgress(what, progress, fileCount, speed);
        }

        @Override
        public void onFinish(int what, String filePath) {
            callback.onDownloadFinish(what, filePath);
            requestMap.remove(what);
        }

        @Override
        public void onCancel(int what) {
            // Only forwards the event. The map entry is removed by cancelDownload, and a cancel
            // from cancelAll leaves it in place.
            callback.onDownloadCancel(what);

        }
    };

}
