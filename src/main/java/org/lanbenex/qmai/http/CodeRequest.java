/*
 * Parses an HTTP response body as JSON and returns only its integer "code" field, logging the raw
 * text first; requests default to POST.
 */
package org.lanbenex.qmai.http;

import android.util.Log;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONObject;

public class CodeRequest extends RestRequest{

    public CodeRequest(String url) {
        this(url,RequestMethod.POST);
    }

    public CodeRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public Object parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        return parseCode(responseHeaders,responseBody);
    }

    /**
     * The JSONObject constructor throws on text that is not a JSON object, and getInt throws when
     * "code" is missing or not numeric; either exception propagates out of parseResponse.
     */
    public Integer parseCode(Headers responseHeaders, byte[] responseBody) throws Exception {
        String string = StringRequest.parseResponseString(responseHeaders,responseBody);
        JSONObject obj = new JSONObject(string);
        Log.i("CodeRequest", "parseResponse: "+string);
        return obj.getInt("code");
    }
}
