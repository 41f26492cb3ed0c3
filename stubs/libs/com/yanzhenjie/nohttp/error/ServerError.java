// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.error;

/**
 * The server answered with an error status (5xx; 4xx too for a download).
 */
public class ServerError extends Exception {

    public ServerError(String message) {
        super(message);
    }
}
