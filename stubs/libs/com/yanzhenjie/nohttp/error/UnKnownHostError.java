// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.error;

/**
 * The server's host name could not be resolved.
 */
public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message) {
        super(message);
    }
}
