// Stand-in for the app's backend (which can't be had): a small HTTP server on 127.0.0.1 that keeps
// its state in memory and answers only the endpoints the app calls (see notes/endpoints.md).
package qmai.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the stand-in: {@code new QmaiServer(0).start()} in tests (0 picks a free port), or
 * {@code main} with the port (default 8765). Requests are handled one at a time against {@link Store}.
 */
public class QmaiServer {

    public static final int DEFAULT_PORT = 8765;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int requestedPort;
    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public QmaiServer(int port) {
        this.requestedPort = port;
        new UsersApi(store).register(routes);
        new ActivityApi(store).register(routes);
        new CardsApi(store).register(routes);
        new MoneyApi(store).register(routes);
        new SearchApi(store).register(routes);
    }

    public static void main(String[] args) throws IOException {
        QmaiServer server = new QmaiServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.start();
        String host = server.seed();
        System.out.println("[qmai-server] listening on " + server.getBaseUrl());
        System.out.println("[qmai-server] seeded host " + host + ": cellphone " + Store.SEED_PHONE
                + ", password " + Store.SEED_PASSWORD);
    }

    // ---- lifecycle ----

    public QmaiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "qmai-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        store.baseUrl = getBaseUrl();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    // ---- test hooks ----

    /** The last SMS code "sent" to this phone (any domain), or null. */
    public String lastCode(String cellphone) {
        synchronized (store) {
            return store.lastCodes.get(cellphone);
        }
    }

    /** One verified host with a live event, an upcoming one, a replay and documents; returns the host's userid. */
    public String seed() {
        synchronized (store) {
            return store.seed();
        }
    }

    /** A user with this phone and plain password (stored as its md5, as the app sends it); returns the userid. */
    public String addUser(String cellphone, String password) {
        synchronized (store) {
            return store.addUser(cellphone, Store.md5(password)).userid;
        }
    }

    /** Stands in for the identity review: a pending identity (u_auth_state 1) becomes verified (3). */
    public void approveAuth(String userid) {
        synchronized (store) {
            Store.User u = store.users.get(userid);
            if (u != null && u.authState == 1) u.authState = 3;
        }
    }

    /** Only a test's own call pays an order (nothing else does): state 3 and its effects. */
    public void markOrderPaid(String orderid) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderid);
            if (o != null && o.state != 3) store.pay(o);
        }
    }

    /** Makes an event password-only (a_limit_type 2); it keeps the password AES/CBC/PKCS5 hex, as the app checks it. */
    public void lockWithPassword(int activityid, String password) {
        synchronized (store) {
            Store.Event e = store.events.get(activityid);
            e.limitType = 2;
            e.password = Store.aesHex(password);
        }
    }

    /** Stands in for the card review: the user gets a verified business card (u_card_auth 1). */
    public void verifyCard(String userid, String name, String company, String position) {
        synchronized (store) {
            Store.User u = store.users.get(userid);
            Store.Card c = new Store.Card();
            c.cardid = String.valueOf(store.nextId());
            c.userid = userid;
            c.name = name;
            c.company = company;
            c.position = position;
            c.cellphone = u.cellphone;
            c.time = System.currentTimeMillis();
            store.cards.put(c.cardid, c);
            u.cardid = c.cardid;
            u.cardAuth = 1;
        }
    }

    /** One user sends another their card from an activity (a pending request); returns its exchangeid. */
    public int requestCard(String from, String to, int activityid) {
        synchronized (store) {
            Store.Exchange x = new Store.Exchange();
            x.id = store.nextId();
            x.from = from;
            x.to = to;
            x.activityid = String.valueOf(activityid);
            x.time = System.currentTimeMillis();
            store.exchanges.add(x);
            return x.id;
        }
    }

    /** A fresh web-console QR id for /scan/checkErid (the QR text is "...ercode=ID&type=N"). */
    public String newErcode() {
        synchronized (store) {
            return store.newErcode();
        }
    }

    /** The in-memory state, for assertions. Read it under {@code synchronized (store())}. */
    public Store store() {
        return store;
    }

    // ---- HTTP ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A non-200 answer in the app's envelope. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A non-JSON answer (stored objects, documents). */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        Req r = null;
        try {
            r = new Req(ex, readAll(ex.getRequestBody()), store);
            Handler h = routes.get(r.path);
            synchronized (store) {
                if (h != null) {
                    try {
                        result = h.handle(r);
                    } catch (Fail f) {
                        result = Store.m("code", f.code, "message", f.getMessage());
                    }
                } else {
                    result = Files.handle(store, r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = result instanceof Raw ? (Raw) result
                : new Raw(200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        raw.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        if (r != null && r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
        ex.getResponseHeaders().set("Content-Type", raw.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(raw.status, head || raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(raw.body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return buf.toByteArray();
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // a malformed pair is left out
            }
        }
    }
}
