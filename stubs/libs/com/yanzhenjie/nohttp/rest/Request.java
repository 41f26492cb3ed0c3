// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A request filled with form parameters and headers. Parameters are sent in the order added; a
 * null value is not sent.
 */
public abstract class Request<T> extends IProtocolRequest<T> {

    private final List<String[]> params = new ArrayList<>();

    Request(String url, RequestMethod method) {
        super(url, method);
    }

    public Request<T> add(String key, String value) {
        if (value != null) {
            params.add(new String[]{key, value});
        }
        return this;
    }

    public Request<T> add(String key, int value) {
        return add(key, Integer.toString(value));
    }

    public Request<T> add(String key, long value) {
        return add(key, Long.toString(value));
    }

    public Request<T> add(String key, double value) {
        return add(key, Double.toString(value));
    }

    public Request<T> add(Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            add(param.getKey(), param.getValue());
        }
        return this;
    }

    /**
     * A second header of the same name replaces the first in this stub, while NoHttp's addHeader
     * keeps both values and its setHeader is the call that replaces.
     */
    public Request<T> addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    @Override
    String encodedParams() {
        StringBuilder builder = new StringBuilder();
        try {
            for (String[] param : params) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(param[0], "UTF-8")).append('=').append(URLEncoder.encode(param[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
