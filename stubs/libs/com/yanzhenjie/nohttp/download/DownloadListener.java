// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

/**
 * Progress of one download, reported on the main thread; what is the number it was added with.
 */
public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    /**
     * @param isResume  whether the download continues a partial file
     * @param rangeSize bytes already in the partial file
     * @param allCount  size of the whole file, 0 when the server gives none
     */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /**
     * @param progress  percent done, 0-100
     * @param fileCount bytes of the file written so far
     * @param speed     bytes per second
     */
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
