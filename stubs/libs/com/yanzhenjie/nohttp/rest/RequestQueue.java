// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.rest;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the connections of the running requests that carry a cancel sign, so that a screen can
 * stop its own requests by that sign.
 */
public final class RequestQueue {

    public static final RequestQueue INSTANCE = new RequestQueue();

    private static final Map<HttpURLConnection, Object> RUNNING = new HashMap<>();

    private RequestQueue() {
    }

    static synchronized void running(Object sign, HttpURLConnection connection) {
        if (sign != null) {
            RUNNING.put(connection, sign);
        }
    }

    static synchronized void finished(HttpURLConnection connection) {
        RUNNING.remove(connection);
    }

    /**
     * Disconnects every running request marked with the sign; each then fails with its I/O error.
     */
    public void cancelBySign(Object sign) {
        synchronized (RequestQueue.class) {
            for (Iterator<Map.Entry<HttpURLConnection, Object>> it = RUNNING.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<HttpURLConnection, Object> entry = it.next();
                if (entry.getValue().equals(sign)) {
                    entry.getKey().disconnect();
                    it.remove();
                }
            }
        }
    }
}
