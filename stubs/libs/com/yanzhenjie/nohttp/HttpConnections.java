// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written from the app's callers; not the library's code.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the connections of the rest and download requests: applies the cookies kept for the host,
 * stores the cookies the server sets, and turns connection failures into the NoHttp error types.
 */
public final class HttpConnections {

    private static final int TIMEOUT_MILLIS = 10000;

    /** Cookies kept in memory per host: host -> (name -> value). */
    private static final Map<String, Map<String, String>> COOKIES = new HashMap<>();

    private HttpConnections() {
    }

    static void clearCookies() {
        synchronized (COOKIES) {
            COOKIES.clear();
        }
    }

    /**
     * Opens a connection and sends the request line, the headers (the request's own plus the kept
     * cookies) and the body when one is given.
     */
    public static HttpURLConnection connect(String url, RequestMethod method, Map<String, String> headers, byte[] body) throws Exception {
        try {
            URL target = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod(method.name());
            String cookie = null;
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if ("Cookie".equalsIgnoreCase(header.getKey())) {
                    cookie = header.getValue();
                } else {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            String kept = cookieHeader(target.getHost());
            if (cookie == null || cookie.isEmpty()) {
                cookie = kept;
            } else if (kept != null) {
                cookie = cookie + "; " + kept;
            }
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            connection.getResponseCode();
            return connection;
        } catch (IOException e) {
            throw toError(e);
        }
    }

    /**
     * Reads the response header fields and keeps the cookies they set for the connection's host.
     */
    public static Headers readHeaders(HttpURLConnection connection) {
        Map<String, List<String>> fields = connection.getHeaderFields();
        Headers headers = new Headers(fields);
        List<String> setCookies = headers.getValues("Set-Cookie");
        if (setCookies != null) {
            String host = connection.getURL().getHost();
            synchronized (COOKIES) {
                Map<String, String> kept = COOKIES.get(host);
                if (kept == null) {
                    kept = new LinkedHashMap<>();
                    COOKIES.put(host, kept);
                }
                for (String setCookie : setCookies) {
                    try {
                        for (HttpCookie cookie : HttpCookie.parse(setCookie)) {
                            if (cookie.hasExpired() || cookie.getValue().isEmpty()) {
                                kept.remove(cookie.getName());
                            } else {
                                kept.put(cookie.getName(), cookie.getValue());
                            }
                        }
                    } catch (IllegalArgumentException ignored) {
                        // a malformed Set-Cookie field is skipped
                    }
                }
            }
        }
        return headers;
    }

    private static String cookieHeader(String host) {
        synchronized (COOKIES) {
            Map<String, String> kept = COOKIES.get(host);
            if (kept == null || kept.isEmpty()) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> cookie : kept.entrySet()) {
                if (builder.length() > 0) {
                    builder.append("; ");
                }
                builder.append(cookie.getKey()).append('=').append(cookie.getValue());
            }
            return builder.toString();
        }
    }

    /**
     * Maps a failure while talking to the server onto the NoHttp error types.
     */
    public static Exception toError(IOException e) {
        if (e instanceof SocketTimeoutException) {
            return new TimeoutError(e.getMessage());
        }
        if (e instanceof UnknownHostException) {
            return new UnKnownHostError(e.getMessage());
        }
        if (e instanceof MalformedURLException) {
            return new URLError(e.getMessage());
        }
        return new NetworkError(e.toString());
    }
}
