// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request whose result is the reply body as text.
 */
public class StringRequest extends RestRequest<String> {

    private static final Pattern CHARSET = Pattern.compile("charset\\s*=\\s*\"?([^\\s;\"]+)", Pattern.CASE_INSENSITIVE);

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        return parseResponseString(responseHeaders, responseBody);
    }

    /**
     * Decodes the body with the charset named in Content-Type, UTF-8 when none is named.
     */
    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) throws Exception {
        if (responseBody == null || responseBody.length == 0) {
            return "";
        }
        String charset = "UTF-8";
        String contentType = responseHeaders == null ? null : responseHeaders.getValue("Content-Type");
        if (contentType != null) {
            Matcher matcher = CHARSET.matcher(contentType);
            if (matcher.find() && Charset.isSupported(matcher.group(1))) {
                charset = matcher.group(1);
            }
        }
        return new String(responseBody, charset);
    }
}
