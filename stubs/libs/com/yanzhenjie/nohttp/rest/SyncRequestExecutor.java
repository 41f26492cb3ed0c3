// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.HttpConnections;
import com.yanzhenjie.nohttp.error.ServerError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends a request on the calling thread: GET puts the form parameters in the query string, POST
 * and PUT send them as a UTF-8 form body. A 5xx status fails with ServerError; any other reply body
 * goes to the request's parseResponse.
 */
public final class SyncRequestExecutor {

    private SyncRequestExecutor() {
    }

    public static <T> Response<T> execute(IProtocolRequest<T> request) {
        HttpURLConnection connection = null;
        try {
            String url = request.url;
            String params = request.encodedParams();
            Map<String, String> headers = new LinkedHashMap<>(request.headers);
            byte[] body = null;
            if (request.method.allowRequestBody()) {
                body = params.getBytes("UTF-8");
                headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            } else if (!params.isEmpty()) {
                url += (url.indexOf('?') < 0 ? "?" : "&") + params;
            }
            connection = HttpConnections.connect(url, request.method, headers, body);
            RequestQueue.running(request.cancelSign, connection);
            Headers responseHeaders = HttpConnections.readHeaders(connection);
            byte[] responseBody;
            try {
                int code = connection.getResponseCode();
                if (code >= 500) {
                    throw new ServerError("HTTP " + code + ": " + url);
                }
                responseBody = readAll(code >= 400 ? connection.getErrorStream() : connection.getInputStream());
            } catch (IOException e) {
                throw HttpConnections.toError(e);
            }
            return new Response<>(request.parseResponse(responseHeaders, responseBody), null);
        } catch (Exception e) {
            return new Response<>(null, e);
        } finally {
            if (connection != null) {
                RequestQueue.finished(connection);
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            in.close();
        }
        return out.toByteArray();
    }
}
