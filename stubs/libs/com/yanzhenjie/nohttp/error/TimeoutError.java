// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.error;

/**
 * Connecting to or reading from the server took too long.
 */
public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
