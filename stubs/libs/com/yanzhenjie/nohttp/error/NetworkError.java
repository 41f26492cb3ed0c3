// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.error;

/**
 * The server could not be reached or the connection broke off.
 */
public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }
}
