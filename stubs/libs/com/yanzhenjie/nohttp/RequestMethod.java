// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp;

/**
 * HTTP methods the app sends. GET carries its parameters in the query string, the others in a form body.
 */
public enum RequestMethod {
    GET, POST, PUT;

    public boolean allowRequestBody() {
        return this != GET;
    }
}
