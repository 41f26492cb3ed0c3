// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs downloads on a fixed number of threads; those added beyond it wait their turn. Listener
 * calls are posted to the main thread.
 */
public class DownloadQueue {

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<DownloadRequest> unfinished = new LinkedHashSet<>();

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "NoHttpDownload");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        synchronized (unfinished) {
            unfinished.add(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.download(what, new MainThreadListener(listener));
                synchronized (unfinished) {
                    unfinished.remove(request);
                }
            }
        });
    }

    /**
     * Downloads added and not yet ended (waiting or running).
     */
    public int unFinishSize() {
        synchronized (unfinished) {
            return unfinished.size();
        }
    }

    public void cancelAll() {
        synchronized (unfinished) {
            for (DownloadRequest request : unfinished) {
                request.cancel();
            }
        }
    }

    /** Hands each call on to the main thread. */
    private class MainThreadListener implements DownloadListener {

        private final DownloadListener listener;

        MainThreadListener(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDownloadError(final int what, final Exception exception) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadError(what, exception);
                }
            });
        }

        @Override
        public void onStart(final int what, final boolean isResume, final long rangeSize, final Headers responseHeaders, final long allCount) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(what, isResume, rangeSize, responseHeaders, allCount);
                }
            });
        }

        @Override
        public void onProgress(final int what, final int progress, final long fileCount, final long speed) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(what, progress, fileCount, speed);
                }
            });
        }

        @Override
        public void onFinish(final int what, final String filePath) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(what, filePath);
                }
            });
        }

        @Override
        public void onCancel(final int what) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel(what);
                }
            });
        }
    }
}
