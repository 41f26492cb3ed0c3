// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.HttpConnections;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One file to fetch with GET into fileFolder/fileName. The data goes to fileName + ".nohttp" first
 * and is renamed when complete. With isRange a partial file left from before is continued (when the
 * server answers 206); with isDeleteOld an existing file of that name is fetched again, otherwise it
 * counts as already downloaded.
 */
public class DownloadRequest {

    private final String url;
    private final String fileFolder;
    private final String fileName;
    private final boolean isRange;
    private final boolean isDeleteOld;
    private volatile boolean started;
    private volatile boolean finished;
    private volatile boolean canceled;

    public DownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Stops the download at its next block (or before it starts); the listener gets onCancel.
     */
    public void cancel() {
        canceled = true;
    }

    /**
     * Runs the download on the calling thread, reporting to the listener.
     */
    void download(int what, DownloadListener listener) {
        if (canceled) {
            listener.onCancel(what);
            return;
        }
        started = true;
        HttpURLConnection connection = null;
        try {
            File folder = new File(fileFolder);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new StorageReadWriteError("Cannot create folder " + folder);
            }
            File target = new File(folder, fileName);
            File temp = new File(folder, fileName + ".nohttp");
            if (target.exists()) {
                if (!isDeleteOld) {
                    finished = true;
                    listener.onFinish(what, target.getAbsolutePath());
                    return;
                }
                target.delete();
            }
            long rangeSize = isRange && temp.exists() ? temp.length() : 0;
            Map<String, String> headers = new LinkedHashMap<>();
            if (rangeSize > 0) {
                headers.put("Range", "bytes=" + rangeSize + "-");
            }
            connection = HttpConnections.connect(url, RequestMethod.GET, headers, null);
            Headers responseHeaders = HttpConnections.readHeaders(connection);
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new ServerError("HTTP " + code + ": " + url);
            }
            boolean isResume = code == 206 && rangeSize > 0;
            if (!isResume) {
                rangeSize = 0;
            }
            long length = connection.getContentLengthLong();
            long allCount = length < 0 ? 0 : rangeSize + length;
            if (length > 0 && folder.getUsableSpace() < length) {
                throw new StorageSpaceNotEnoughError("Need " + length + " bytes in " + folder);
            }
            listener.onStart(what, isResume, rangeSize, responseHeaders, allCount);

            InputStream in;
            OutputStream out;
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                throw HttpConnections.toError(e);
            }
            try {
                out = new FileOutputStream(temp, isResume);
            } catch (IOException e) {
                throw new StorageReadWriteError(e.getMessage());
            }
            long fileCount = rangeSize;
            long startTime = System.currentTimeMillis();
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try {
                while (true) {
                    if (canceled) {
                        listener.onCancel(what);
                        return;
                    }
                    int read;
                    try {
                        read = in.read(buffer);
                    } catch (IOException e) {
                        throw HttpConnections.toError(e);
                    }
                    if (read == -1) {
                        break;
                    }
                    try {
                        out.write(buffer, 0, read);
                    } catch (IOException e) {
                        throw new StorageReadWriteError(e.getMessage());
                    }
                    fileCount += read;
                    int progress = allCount > 0 ? (int) (fileCount * 100 / allCount) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        long elapsed = Math.max(1, System.currentTimeMillis() - startTime);
                        listener.onProgress(what, progress, fileCount, (fileCount - rangeSize) * 1000 / elapsed);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            if (!temp.renameTo(target)) {
                throw new StorageReadWriteError("Cannot rename " + temp + " to " + target);
            }
            finished = true;
            listener.onFinish(what, target.getAbsolutePath());
        } catch (Exception e) {
            listener.onDownloadError(what, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
