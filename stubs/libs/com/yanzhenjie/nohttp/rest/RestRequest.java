// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

/**
 * Base of the app's own request types; a subclass turns the reply into T in parseResponse.
 */
public abstract class RestRequest<T> extends Request<T> {

    public RestRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }
}
