// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import org.json.JSONObject;

/**
 * A request whose result is the reply body parsed as a JSON object.
 */
public class JsonObjectRequest extends RestRequest<JSONObject> {

    public JsonObjectRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public JSONObject parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        return new JSONObject(StringRequest.parseResponseString(responseHeaders, responseBody));
    }
}
