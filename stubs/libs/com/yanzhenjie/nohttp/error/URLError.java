// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.error;

/**
 * The request URL is malformed.
 */
public class URLError extends Exception {

    public URLError(String message) {
        super(message);
    }
}
