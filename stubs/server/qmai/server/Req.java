// Stand-in for the app's backend: one parsed request (form params from the query and the
// x-www-form-urlencoded body, the session cookie) and the cookie to set on the answer.
package qmai.server;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Req {

    static final String COOKIE = "QMAISESSION";

    final String method;
    final String path;
    final byte[] body;
    final Map<String, String> params = new HashMap<>();
    final HttpExchange exchange;
    private final Store store;
    private final String session;
    /** Set-Cookie value for the answer, when a sign-in or sign-out changes the session. */
    String setCookie;

    Req(HttpExchange ex, byte[] body, Store store) {
        this.exchange = ex;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getRawPath();
        this.body = body;
        this.store = store;
        QmaiServer.parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            QmaiServer.parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String found = null;
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(COOKIE)) found = part.substring(eq + 1).trim();
                }
            }
        }
        this.session = found;
    }

    String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** A parameter that must be present and non-empty, else code 201. */
    String need(String key) {
        String v = str(key);
        if (v.isEmpty()) throw new QmaiServer.Fail(201, "参数错误：缺少" + key);
        return v;
    }

    int integer(String key, int def) {
        return (int) number(key, def);
    }

    long lng(String key, long def) {
        return Math.round(number(key, def));
    }

    double number(String key, double def) {
        try {
            return str(key).isEmpty() ? def : Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            throw new QmaiServer.Fail(201, "参数错误：" + key);
        }
    }

    int pageNum() {
        return Math.max(1, integer("page_num", 1));
    }

    int pageSize(int def) {
        return Math.max(1, integer("page_size", def));
    }

    /** The signed-in user, or null. */
    Store.User viewer() {
        String userid = session == null ? null : store.sessions.get(session);
        return userid == null ? null : store.users.get(userid);
    }

    /** The signed-in user; without a valid session the answer is code 205 (206 when signed in elsewhere). */
    Store.User user() {
        Store.User u = viewer();
        if (u == null && store.replacedSessions.contains(session)) throw new QmaiServer.Fail(206, "您的账号已在其他设备登录");
        if (u == null) throw new QmaiServer.Fail(205, "登录已过期，请重新登录");
        return u;
    }

    /** Starts a new session for this user (ending its others) and sets its cookie on the answer. */
    void signIn(Store.User u) {
        store.sessions.forEach((token, userid) -> {
            if (userid.equals(u.userid)) store.replacedSessions.add(token);
        });
        store.sessions.values().removeIf(u.userid::equals);
        String token = Store.randomHex(16);
        store.sessions.put(token, u.userid);
        setCookie = COOKIE + "=" + token + "; Path=/";
    }

    void signOut() {
        if (session != null) store.sessions.remove(session);
        setCookie = COOKIE + "=; Path=/; Max-Age=0";
    }
}
