// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the executor needs of a request: where and how to send it, its headers and form
 * parameters, and how the reply body turns into the result.
 */
public abstract class IProtocolRequest<T> {

    final String url;
    final RequestMethod method;
    final Map<String, String> headers = new LinkedHashMap<>();
    Object cancelSign;

    IProtocolRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /**
     * Marks the request so that RequestQueue.cancelBySign can stop it while it runs.
     */
    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    /**
     * The form parameters, application/x-www-form-urlencoded in UTF-8 ("" when there are none).
     */
    abstract String encodedParams();

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;
}
