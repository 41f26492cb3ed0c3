/*
 * Parses the self-info response like a Gson request, but first passes the raw JSON text to the
 * application's data manager when its code is 200 or 225. It then maps the same text onto the
 * class given at construction.
 */
package org.lanbenex.qmai.http;

import android.util.Log;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.lanbenex.qmai.AnyRTCApplication;
import org.json.JSONObject;

public class UserInfoRequest<T> extends RestRequest<T> {

    private Class<T> beanClass = null;
    public UserInfoRequest(String url, Class<T> clazz) {
        this(url,RequestMethod.POST,clazz);
    }
    public UserInfoRequest(String url, RequestMethod requestMethod,Class<T> clazz) {
        super(url, requestMethod);
        beanClass = clazz;
    }


    @Override
    public T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        String string = StringRequest.parseResponseString(responseHeaders,responseBody);
        Log.e("javabeanResult",string);

        // A body without a numeric "code" makes getInt throw before Gson runs. For example, code
        // 225 saves the text and still returns the bean, while 401 returns the bean without
        // saving.
        JSONObject jsonObject = new JSONObject(string);
        // responses with code 200 or 225 are handed to the data manager
        if(jsonObject.getInt("code") == 200 || jsonObject.getInt("code") == 225 ){
            AnyRTCApplication.getInstance().getDataManager().saveSelfInfo(string);
        }
        Gson gson = new Gson();
        return gson.fromJson(string,beanClass);
    }
}
