// Stand-in for the app's backend: its whole state, in memory, and the JSON views (self, user
// summary, activity, card, order) that several areas answer with. Money is kept in fen (cents).
package qmai.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Store {

    public static final String SEED_PHONE = "13800000001";
    public static final String SEED_PASSWORD = "qmai123456";
    static final SecureRandom RANDOM = new SecureRandom();

    public static final class User {
        public String userid, cellphone = "", password = "", nickname = "", icon = "", signature = "";
        public String company = "", position = "", idName = "", idNumber = "", idFrontUrl = "", idBackUrl = "", idHoldUrl = "";
        public String cardid = "", alipayAccount = "", alipayName = "", cashIdNumber = "";
        /** u_auth_state: 0 none, 1 pending review, 3 verified. u_card_auth: 1 card verified. */
        public int authState, authType, cardAuth;
        public long asset, profit, registerTime;
    }

    public static final class Card {
        public String cardid, userid, name = "", cellphone = "", landCellphone = "", company = "", position = "";
        public String email = "", companyUrl = "", frontUrl = "";
        public long time;
    }

    public static final class Event {
        public int id;
        public String userid, theme = "", summary = "", cover = "", password = "", anyrtcid, push, pull, hls, videoUrl = "";
        /** a_state: -1 deleted, 0 live, 1 upcoming, 2 transcoding, 3 replay, 4 closed. */
        public int state, limitType, source, isDirector;
        public long price, freeTime, startTime, nextTime, stopTime, createTime, basicWatch, shares;
        public boolean recording;
        public List<String> labels = new ArrayList<>();
        public Set<String> favorites = new LinkedHashSet<>(), bookings = new LinkedHashSet<>(),
                buyers = new LinkedHashSet<>(), trials = new LinkedHashSet<>(), joined = new LinkedHashSet<>();
    }

    public static final class Doc {
        public String fileid, name, extension;
        public int activityid, downloads;
        public long price, time;
        public byte[] data;
        public Set<String> buyers = new LinkedHashSet<>();
    }

    public static final class Message {
        public int id, activityid, type, role;
        public String userid, nickname, icon, text;
        public long time;
    }

    public static final class Question {
        public int id, activityid, state;
        public String userid, content;
        public long time;
    }

    /** A card sent from one user to another: cx_state 0 pending, 1 exchanged, 2 ignored. */
    public static final class Exchange {
        public int id, state, resource;
        public String from, to, activityid;
        public long time;
        public Set<String> deletedBy = new LinkedHashSet<>();
    }

    /** o_type: 1 recharge, 2 withdraw, 3 tip, 4 buy activity, 5 buy file, 7/8/9 income; o_state 3 = paid. */
    public static final class Order {
        public String orderid, userid, content = "", fileid = "", productid = "";
        public int type, state, chargeType, deviceType, activityid;
        public long amount, disAmount, actualAmount, grantAmount, time, chargeTime;
        public Map<String, String> payinfo;
    }

    public static final class WatchSession {
        public long id, start, stop;
        public int activityid;
        public String userid;
    }

    public static final class Ercode {
        public String ercode, userid, operation = "", ackOperation = "", liveInfo = "", accessToken = "";
        public long time;
    }

    String baseUrl = "";
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> sessions = new HashMap<>();
    /** Sessions ended by a sign-in of the same account elsewhere: they answer 206. */
    public final Set<String> replacedSessions = new LinkedHashSet<>();
    /** "third_type:openid" -> userid; third_type 0 QQ, 1 WeChat, 2 Weibo. */
    public final Map<String, String> thirdAccounts = new HashMap<>();
    /** userid -> the userids they follow. */
    public final Map<String, Set<String>> following = new HashMap<>();
    public final Map<String, Card> cards = new LinkedHashMap<>();
    public final Map<Integer, Event> events = new LinkedHashMap<>();
    public final Map<String, Doc> docs = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Question> questions = new ArrayList<>();
    public final List<Exchange> exchanges = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<WatchSession> watchSessions = new ArrayList<>();
    public final List<Map<String, Object>> navigations = new ArrayList<>();
    public final List<Map<String, Object>> reports = new ArrayList<>(), advices = new ArrayList<>();
    public final Map<String, Ercode> ercodes = new HashMap<>();
    /** Uploaded objects, "key" (IP endpoint) or "bucket/key" -> bytes (the OSS client's PUTs). */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** "phone|domain" -> {code, sent ms}; the last code per phone; access_token -> "phone|domain". */
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, String> accessTokens = new HashMap<>();
    private int nextUser = 10001, nextEvent = 1001, nextId = 1;

    // ---- creation ----

    User addUser(String cellphone, String md5Password) {
        User u = new User();
        u.userid = String.valueOf(nextUser++);
        u.cellphone = cellphone;
        u.password = md5Password == null ? "" : md5Password;
        u.nickname = cellphone.isEmpty() ? "用户" + u.userid : "用户" + cellphone.substring(Math.max(0, cellphone.length() - 4));
        u.registerTime = System.currentTimeMillis();
        users.put(u.userid, u);
        return u;
    }

    Event addEvent(User host, String theme, int state, long startTime) {
        Event e = new Event();
        e.id = nextEvent++;
        e.userid = host.userid;
        e.theme = theme;
        e.state = state;
        e.startTime = startTime;
        e.createTime = System.currentTimeMillis();
        e.anyrtcid = "qmai" + e.id;
        e.push = "rtmp://127.0.0.1/live/" + e.anyrtcid;
        e.pull = e.push;
        e.hls = baseUrl + "/live/" + e.anyrtcid + ".m3u8";
        events.put(e.id, e);
        return e;
    }

    Doc addDoc(Event e, String name, long price, byte[] data) {
        Doc d = new Doc();
        d.fileid = String.valueOf(nextId());
        d.activityid = e.id;
        d.name = name;
        d.extension = name.substring(name.lastIndexOf('.') + 1);
        d.price = price;
        d.data = data;
        d.time = System.currentTimeMillis();
        docs.put(d.fileid, d);
        return d;
    }

    Order addOrder(User u, int type, int chargeType, long amount, String content) {
        Order o = new Order();
        o.orderid = "QM" + System.currentTimeMillis() + nextId();
        o.userid = u.userid;
        o.type = type;
        o.chargeType = chargeType;
        o.amount = amount;
        o.actualAmount = amount;
        o.content = content;
        o.time = System.currentTimeMillis();
        orders.put(o.orderid, o);
        return o;
    }

    int nextId() {
        return nextId++;
    }

    String seed() {
        if (userByPhone(SEED_PHONE) != null) return userByPhone(SEED_PHONE).userid;
        User host = addUser(SEED_PHONE, md5(SEED_PASSWORD));
        host.nickname = "前麦主播";
        host.signature = "分享每一场好活动";
        host.authState = 3;
        host.idName = "王主播";
        host.company = "前麦科技";
        host.position = "主播";
        Card card = new Card();
        card.cardid = String.valueOf(nextId());
        card.userid = host.userid;
        card.name = host.idName;
        card.cellphone = host.cellphone;
        card.company = host.company;
        card.position = host.position;
        card.email = "host@qmai.example";
        card.time = System.currentTimeMillis();
        cards.put(card.cardid, card);
        host.cardid = card.cardid;
        host.cardAuth = 1;
        long now = System.currentTimeMillis();
        Event live = addEvent(host, "产品发布会直播", 0, now - 600_000L);
        live.summary = "新品发布会现场直播";
        live.labels.add("科技");
        addDoc(live, "产品手册.pdf", 0, "qmai product handbook\n".getBytes(StandardCharsets.UTF_8));
        addDoc(live, "发布会资料.pdf", 200, "qmai launch materials\n".getBytes(StandardCharsets.UTF_8));
        Event upcoming = addEvent(host, "行业沙龙预告", 1, now + 86_400_000L);
        upcoming.summary = "下周的行业沙龙";
        upcoming.labels.add("沙龙");
        Event replay = addEvent(host, "往期分享回放", 3, now - 7 * 86_400_000L);
        replay.summary = "上一期的精彩回放";
        replay.labels.add("科技");
        replay.limitType = 1;
        replay.price = 100;
        replay.freeTime = 10;
        replay.stopTime = replay.startTime + 3_600_000L;
        replay.videoUrl = baseUrl + "/replay/" + replay.anyrtcid + ".mp4";
        navigations.add(m("navigationid", nextId(), "nav_img_url", "", "nav_url", "", "nav_type", 0,
                "nav_activityid", live.id, "nav_userid", host.userid, "nav_title", live.theme));
        return host.userid;
    }

    /** Marks an order paid and applies it: recharge credits the balance, purchases and tips pay the host. */
    void pay(Order o) {
        o.state = 3;
        o.chargeTime = System.currentTimeMillis();
        User u = users.get(o.userid);
        Event e = events.get(o.activityid);
        if (o.type == 1) {
            u.asset += o.amount + o.grantAmount;
        } else if (o.type == 4 && e != null) {
            e.buyers.add(u.userid);
            income(e.userid, 7, o);
        } else if (o.type == 5 && docs.containsKey(o.fileid)) {
            docs.get(o.fileid).buyers.add(u.userid);
            income(e == null ? null : e.userid, 8, o);
        } else if (o.type == 3 && e != null) {
            income(e.userid, 9, o);
        }
    }

    private void income(String hostid, int type, Order paid) {
        User host = hostid == null ? null : users.get(hostid);
        if (host == null) return;
        host.profit += paid.actualAmount;
        Order in = addOrder(host, type, paid.chargeType, paid.actualAmount, paid.content);
        in.activityid = paid.activityid;
        in.fileid = paid.fileid;
        in.state = 3;
    }

    String sendCode(String phone, String domain) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.put(phone + "|" + domain, new String[] {code, String.valueOf(System.currentTimeMillis())});
        lastCodes.put(phone, code);
        // The code is only printed to the console here and no text message goes out, whereas an
        // SMS verification service delivers it to the phone.
        System.out.println("[qmai-server] SMS code for " + phone + " (" + domain + "): " + code);
        return code;
    }

    /** Seconds since the last code for this phone and domain (MAX_VALUE when none). */
    long codeAge(String phone, String domain) {
        String[] sent = smsCodes.get(phone + "|" + domain);
        return sent == null ? Long.MAX_VALUE : (System.currentTimeMillis() - Long.parseLong(sent[1])) / 1000;
    }

    /** Checks and uses up a code sent within the last 10 minutes, else code 204. */
    void useCode(String phone, String domain, String code) {
        String[] sent = smsCodes.get(phone + "|" + domain);
        if (sent == null || !sent[0].equals(code) || codeAge(phone, domain) > 600) {
            throw new QmaiServer.Fail(204, "验证码错误或已过期");
        }
        smsCodes.remove(phone + "|" + domain);
    }

    String newErcode() {
        Ercode e = new Ercode();
        e.ercode = randomHex(8);
        e.time = System.currentTimeMillis();
        ercodes.put(e.ercode, e);
        return e.ercode;
    }

    // ---- lookups ----

    User userByPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.cellphone)) return u;
        return null;
    }

    User userOr(String userid) {
        User u = users.get(userid);
        if (u == null) throw new QmaiServer.Fail(202, "用户不存在");
        return u;
    }

    Event eventOr(String activityid) {
        Event e = null;
        try {
            e = events.get((int) Double.parseDouble(activityid));
        } catch (NumberFormatException ignored) {
            // not an id
        }
        if (e == null || e.state == -1) throw new QmaiServer.Fail(208, "活动不存在");
        return e;
    }

    Event ownEventOr(User u, String activityid) {
        Event e = eventOr(activityid);
        if (!e.userid.equals(u.userid)) throw new QmaiServer.Fail(209, "无权操作该活动");
        return e;
    }

    boolean follows(User viewer, String userid) {
        return viewer != null && following.getOrDefault(viewer.userid, new LinkedHashSet<>()).contains(userid);
    }

    List<String> followersOf(String userid) {
        return following.entrySet().stream().filter(en -> en.getValue().contains(userid))
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    /** Not deleted events matching the filter, newest start first. */
    List<Event> eventsWhere(Predicate<Event> filter) {
        return events.values().stream().filter(e -> e.state != -1).filter(filter)
                .sorted(Comparator.comparingLong((Event e) -> e.startTime).reversed()).collect(Collectors.toList());
    }

    long activityCount(String userid) {
        return events.values().stream().filter(e -> e.state != -1 && e.userid.equals(userid)).count();
    }

    /** The exchange between two users, the latest first; null when none. */
    Exchange exchangeBetween(String from, String to, int state) {
        for (int i = exchanges.size() - 1; i >= 0; i--) {
            Exchange x = exchanges.get(i);
            if (x.from.equals(from) && x.to.equals(to) && x.state == state) return x;
        }
        return null;
    }

    Exchange exchanged(String a, String b) {
        Exchange x = exchangeBetween(a, b, 1);
        return x != null ? x : exchangeBetween(b, a, 1);
    }

    // ---- JSON views ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> map = m("code", 200, "message", "成功");
        map.putAll(m(kv));
        return map;
    }

    static <T> List<T> page(List<T> all, Req r, int defaultSize) {
        int size = r.pageSize(defaultSize);
        int from = (r.pageNum() - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** SelfInfoBean: {code, message, userinfo} for the signed-in user. */
    Map<String, Object> self(User u, int code) {
        Map<String, Object> info = m("userid", u.userid, "u_cellphone", u.cellphone, "u_nickname", u.nickname,
                "u_icon", u.icon, "u_signature", u.signature, "u_type", 0, "u_asset", u.asset, "u_left_profit", u.profit,
                "following_number", following.getOrDefault(u.userid, new LinkedHashSet<>()).size(),
                "follower_number", followersOf(u.userid).size(), "activity_number", activityCount(u.userid),
                "card_request_number", exchanges.stream().filter(x -> x.to.equals(u.userid) && x.state == 0).count(),
                "buy_notify_number", 0, "live_notify_number", 0, "system_notify_number", 0,
                "u_auth_state", u.authState, "u_auth_type", u.authType, "u_id_name", u.idName, "u_company", u.company,
                "u_position", u.position, "u_card_auth", u.cardAuth, "u_cardid", u.cardid,
                "u_alipay_account", u.alipayAccount, "u_alipay_realname", u.alipayName);
        Card card = cards.get(u.cardid);
        if (card != null) info.put("cardinfo", cardInfo(card));
        Map<String, Object> body = m("code", code, "message", code == 200 ? "成功" : "请绑定手机号");
        body.put("userinfo", info);
        return body;
    }

    /** UserSummaryInfo.userinfo: another user as the viewer sees them. */
    Map<String, Object> summary(User t, User viewer) {
        Card card = cards.get(t.cardid);
        String me = viewer == null ? "" : viewer.userid;
        Exchange mine = exchangeBetween(me, t.userid, 0), theirs = exchangeBetween(t.userid, me, 0), done = exchanged(me, t.userid);
        Exchange shown = theirs != null ? theirs : done != null ? done : mine;
        return m("userid", t.userid, "u_nickname", t.nickname, "u_icon", t.icon, "u_signature", t.signature,
                "u_company", t.company, "u_position", t.position, "u_id_name", t.idName, "u_cellphone", t.cellphone,
                "activity_number", activityCount(t.userid), "following_number", following.getOrDefault(t.userid, new LinkedHashSet<>()).size(),
                "follower_number", followersOf(t.userid).size(), "is_follower", follows(viewer, t.userid),
                "u_auth_state", t.authState, "u_auth_type", t.authType, "u_card_auth", t.cardAuth, "u_cardid", t.cardid,
                "card_company", card == null ? "" : card.company, "card_position", card == null ? "" : card.position,
                "card_name_cn", card == null ? "" : card.name, "card_email", card == null ? "" : card.email,
                "is_exchange", done != null ? 1 : mine != null ? 0 : -1, "is_other_exchange", theirs != null ? 0 : -1,
                "exchangeid", shown == null ? "" : String.valueOf(shown.id));
    }

    /** ActivityList_history: one activity as the viewer sees it. */
    Map<String, Object> act(Event e, User viewer) {
        User host = users.get(e.userid);
        String me = viewer == null ? "" : viewer.userid;
        boolean own = me.equals(e.userid);
        return m("activityid", e.id, "a_userid", e.userid, "a_user_nickname", host.nickname, "a_user_icon", host.icon,
                "a_theme", e.theme, "a_summary", e.summary, "a_cover", e.cover, "a_state", e.state,
                "a_limit_type", e.limitType, "a_password", e.password, "a_pay_actual", e.price, "a_pay_original", e.price,
                "a_free_time", e.freeTime, "a_start_time", e.startTime, "a_stop_time", e.stopTime, "a_next_time", e.nextTime,
                "a_create_time", e.createTime, "a_join_number", e.joined.size(), "a_basic_watch_number", e.basicWatch,
                "a_anyrtcid", e.anyrtcid, "a_live_push_url", own ? e.push : "", "a_live_pull_url", e.pull,
                "a_live_hls_url", e.hls, "a_source", e.source, "a_is_director", e.isDirector,
                "is_favorite", e.favorites.contains(me) ? 1 : 0, "is_buy", own || e.buyers.contains(me) ? 1 : 0,
                "is_watch", e.trials.contains(me) ? 1 : 0, "is_booked", e.bookings.contains(me) ? 1 : -1,
                "book_number", e.bookings.size(), "is_file", docs.values().stream().filter(d -> d.activityid == e.id).count(),
                "is_parnter", 0, "r_video_url", e.videoUrl, "is_follower", follows(viewer, e.userid),
                "is_question", questions.stream().anyMatch(q -> q.activityid == e.id && q.userid.equals(me)),
                "follower_number", followersOf(e.userid).size(), "activity_number", activityCount(e.userid));
    }

    List<Map<String, Object>> acts(Collection<Event> list, User viewer) {
        return list.stream().map(e -> act(e, viewer)).collect(Collectors.toList());
    }

    Map<String, Object> cardInfo(Card c) {
        return m("cardid", c.cardid, "card_userid", c.userid, "card_name_cn", c.name, "card_cellphone", c.cellphone,
                "card_land_cellphone", c.landCellphone, "card_company", c.company, "card_position", c.position,
                "card_email", c.email, "card_company_url", c.companyUrl, "card_front_url", c.frontUrl, "card_time", c.time);
    }

    /** CardlistEntity: the card of the other party of an exchange. */
    Map<String, Object> cardOf(Exchange x, String otherUserid) {
        User other = users.get(otherUserid);
        Card c = cards.get(other.cardid);
        Map<String, Object> map = c == null ? m("cardid", "", "card_userid", other.userid, "card_name_cn", other.nickname)
                : cardInfo(c);
        map.putAll(m("exchangeid", x.id, "u_icon", other.icon, "u_auth_state", other.authState,
                "u_auth_type", other.authType, "u_card_auth", other.cardAuth, "cx_time", x.time));
        return map;
    }

    Map<String, Object> order(Order o) {
        Event e = events.get(o.activityid);
        Doc d = docs.get(o.fileid);
        return m("orderid", o.orderid, "o_userid", o.userid, "o_type", o.type, "o_state", o.state,
                "o_content", o.content, "o_amount", o.amount, "o_dis_amount", o.disAmount,
                "o_actual_amount", o.actualAmount, "o_grant_amount", o.grantAmount, "o_charge_type", o.chargeType,
                "o_charge_time", o.chargeTime, "o_time", o.time, "o_device_type", o.deviceType,
                "o_activityid", o.activityid, "o_fileid", o.fileid,
                "activity_name", e == null ? "" : e.theme, "file_name", d == null ? "" : d.name);
    }

    /** wechatChargeBean: the order and, for WeChat, the PayReq fields (never paid by anything here). */
    Map<String, Object> payAnswer(Order o) {
        Map<String, Object> body = ok("orderinfo", order(o));
        if (o.chargeType == 2) {
            o.payinfo = new LinkedHashMap<>();
            // These PayReq fields are built locally: the prepayid is the order id with a prefix,
            // and the sign is an MD5 of the order id and nonce with no merchant key. WeChat Pay
            // instead issues the prepayid from its unified order and checks the sign against the
            // merchant's key, so the WeChat SDK cannot complete a payment with these values.
            o.payinfo.put("appid", "wx_stand_in");
            o.payinfo.put("partnerid", "1000000000");
            o.payinfo.put("prepayid", "wx" + o.orderid);
            o.payinfo.put("noncestr", randomHex(8));
            o.payinfo.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.payinfo.put("package", "Sign=WXPay");
            o.payinfo.put("sign", md5(o.orderid + o.payinfo.get("noncestr")).toUpperCase());
            body.put("payinfo", o.payinfo);
        }
        return body;
    }

    // ---- helpers ----

    static String md5(String s) {
        return md5Hex(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/CBC/PKCS5 of the text as upper-case hex, with the key and iv the app decrypts a_password with. */
    static String aesHex(String text) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8), "AES"),
                    new javax.crypto.spec.IvParameterSpec("AES_IV_16_BYTES_".getBytes(StandardCharsets.UTF_8)));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) hex.append(String.format("%02x", x));
        return hex.toString();
    }

    /** "[1,2,3]" (the app's *_array params) as numbers. */
    static List<Integer> intArray(String s) {
        List<Integer> out = new ArrayList<>();
        for (String part : Arrays.asList(s.replaceAll("[\\[\\]\"\\s]", "").split(","))) {
            if (!part.isEmpty()) out.add((int) Double.parseDouble(part));
        }
        return out;
    }
}
