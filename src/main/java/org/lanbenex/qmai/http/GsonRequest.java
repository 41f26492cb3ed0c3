/*
 * Decodes the response bytes to text, logs that text at error level and maps it with Gson onto the
 * class passed at construction; requests default to POST.
 */
package org.lanbenex.qmai.http;

import android.util.Log;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class GsonRequest<T> extends RestRequest<T> {

    private Class<T> beanClass = null;
    public GsonRequest(String url, Class<T> clazz) {
        this(url,RequestMethod.POST,clazz);
    }
    public GsonRequest(String url, RequestMethod requestMethod,Class<T> clazz) {
        super(url, requestMethod);
        beanClass = clazz;
    }


    @Override
    public T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        String string = StringRequest.parseResponseString(responseHeaders,responseBody);
        Log.e("javabeanResult",string);
        Gson gson = new Gson();
        // beanClass is fixed per request, so each instance yields only one target type; fromJson
        // throws JsonSyntaxException on malformed JSON.
        return gson.fromJson(string,beanClass);
    }
}
