// Stand-in for the app's backend: business cards (verification, card box, exchange requests, card
// search, cards at an activity) and the web-console QR login (/scan).
package qmai.server;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static qmai.server.Store.m;
import static qmai.server.Store.ok;

final class CardsApi {

    private static final long ERCODE_LIFETIME_MS = 5 * 60_000L;
    private final Store s;

    CardsApi(Store store) {
        this.s = store;
    }

    void register(Map<String, QmaiServer.Handler> routes) {
        routes.put("/users/getUserCardBoxInfo", this::cardBox);
        routes.put("/users/getUserCardInfo", r -> {
            r.user();
            Store.Card c = s.cards.get(r.need("cardid"));
            if (c == null) throw new QmaiServer.Fail(224, "名片不存在");
            return ok("cardinfo", s.cardInfo(c));
        });
        routes.put("/users/userCardAuth", r -> {
            Store.User u = r.user();
            if (s.cards.containsKey(u.cardid)) throw new QmaiServer.Fail(221, "名片已认证");
            Store.Card c = new Store.Card();
            c.cardid = String.valueOf(s.nextId());
            c.userid = u.userid;
            fill(c, r);
            s.cards.put(c.cardid, c);
            u.cardid = c.cardid;
            u.cardAuth = 1;
            return ok();
        });
        routes.put("/users/updateUserCardAuth", r -> {
            Store.User u = r.user();
            Store.Card c = s.cards.get(r.need("cardid"));
            if (c == null || !c.userid.equals(u.userid)) throw new QmaiServer.Fail(224, "名片不存在");
            fill(c, r);
            return ok();
        });
        routes.put("/users/exchangeUserCard", this::exchange);
        routes.put("/users/processExchangeCardRequest", r -> {
            Store.User u = r.user();
            int id = r.integer("exchangeid", -1);
            int state = r.integer("cx_state", 1);
            Store.Exchange x = s.exchanges.stream().filter(e -> e.id == id && e.to.equals(u.userid) && e.state == 0)
                    .findFirst().orElseThrow(() -> new QmaiServer.Fail(224, "名片请求不存在"));
            if (state == 1 && u.cardAuth != 1) throw new QmaiServer.Fail(222, "请先认证名片");
            x.state = state;
            x.time = System.currentTimeMillis();
            return ok();
        });
        routes.put("/users/batchDeleteExchangeInfo", r -> {
            Store.User u = r.user();
            List<Integer> ids = Store.intArray(r.need("exchangeid_array"));
            s.exchanges.stream().filter(x -> ids.contains(x.id) && (x.from.equals(u.userid) || x.to.equals(u.userid)))
                    .forEach(x -> x.deletedBy.add(u.userid));
            return ok();
        });
        routes.put("/users/batchIgnoreCardRequest", r -> {
            Store.User u = r.user();
            List<Integer> ids = Store.intArray(r.need("exchangeid_array"));
            s.exchanges.stream().filter(x -> ids.contains(x.id) && x.to.equals(u.userid) && x.state == 0).forEach(x -> x.state = 2);
            return ok();
        });
        routes.put("/users/getUserCardRequestList", r -> {
            Store.User u = r.user();
            return ok("cardlist", Store.page(requestsTo(u, null), r, 10).stream().map(x -> s.cardOf(x, x.from)).collect(Collectors.toList()));
        });
        routes.put("/users/getCardRelationActivityList", r -> {
            Store.User u = r.user();
            List<Store.Event> acts = requestsTo(u, null).stream().filter(x -> x.activityid.matches("\\d+"))
                    .map(x -> s.events.get(Integer.valueOf(x.activityid))).filter(e -> e != null && e.state != -1)
                    .distinct().collect(Collectors.toList());
            return ok("activitylist", s.acts(Store.page(acts, r, 10), u));
        });
        routes.put("/activity/getActivityCardRequestList", r -> {
            Store.User u = r.user();
            String activityid = String.valueOf(s.eventOr(r.need("activityid")).id);
            return ok("cardlist", Store.page(requestsTo(u, activityid), r, 10).stream().map(x -> s.cardOf(x, x.from))
                    .collect(Collectors.toList()));
        });
        routes.put("/activity/getActivityParticipantCardList", this::participants);
        routes.put("/search/searchCardList", r -> {
            Store.User u = r.user();
            String q = r.str("search_content");
            List<Map<String, Object>> found = box(u).stream().map(x -> s.cardOf(x, other(x, u)))
                    .filter(c -> q.isEmpty() || (c.get("card_name_cn") + " " + c.get("card_company") + " " + c.get("card_position")
                            + " " + c.get("card_cellphone")).contains(q)).collect(Collectors.toList());
            return ok("cardlist", Store.page(found, r, 10));
        });
        routes.put("/scan/checkErid", this::checkErid);
        routes.put("/scan/ackErid", this::ackErid);
    }

    private static void fill(Store.Card c, Req r) {
        c.name = r.need("card_name_cn");
        c.cellphone = r.str("card_cellphone");
        c.landCellphone = r.str("card_land_cellphone");
        c.company = r.str("card_company");
        c.companyUrl = r.str("card_company_url");
        c.position = r.str("card_position");
        c.email = r.str("card_email");
        c.frontUrl = r.str("card_front_url");
        c.time = System.currentTimeMillis();
    }

    private static String other(Store.Exchange x, Store.User me) {
        return x.from.equals(me.userid) ? x.to : x.from;
    }

    /** Exchanged cards of this user that they have not deleted. */
    private List<Store.Exchange> box(Store.User u) {
        return s.exchanges.stream().filter(x -> x.state == 1 && (x.from.equals(u.userid) || x.to.equals(u.userid))
                && !x.deletedBy.contains(u.userid)).collect(Collectors.toList());
    }

    /** Pending card requests to this user (from one activity when activityid is given), newest first. */
    private List<Store.Exchange> requestsTo(Store.User u, String activityid) {
        return s.exchanges.stream().filter(x -> x.to.equals(u.userid) && x.state == 0
                && (activityid == null || activityid.equals(x.activityid)))
                .sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
    }

    /** Card_list_Bean.cardbox; order_type 0 by exchange time, 1 by name, 2 by company. */
    private Object cardBox(Req r) {
        Store.User u = r.user();
        List<Map<String, Object>> list = box(u).stream().map(x -> s.cardOf(x, other(x, u))).collect(Collectors.toList());
        int order = r.integer("order_type", 0);
        Comparator<Map<String, Object>> by = order == 1 ? Comparator.comparing(c -> String.valueOf(c.get("card_name_cn")))
                : order == 2 ? Comparator.comparing(c -> String.valueOf(c.get("card_company")))
                : Comparator.comparing(c -> -(Long) c.get("cx_time"));
        list.sort(by);
        Map<String, Object> cardbox = m("card_request_size", requestsTo(u, null).size(), "card_total_size", 500,
                "card_actual_size", list.size(), "cardlist", list);
        if (s.cards.containsKey(u.cardid)) cardbox.put("self_card_info", s.cardInfo(s.cards.get(u.cardid)));
        return ok("cardbox", cardbox);
    }

    /** Sends my card: 241 when the other already sent theirs (the app then accepts that request). */
    private Object exchange(Req r) {
        Store.User u = r.user();
        Store.User t = s.userOr(r.need("f_userid"));
        if (t == u) throw new QmaiServer.Fail(215, "不能和自己交换名片");
        if (u.cardAuth != 1) throw new QmaiServer.Fail(222, "请先认证名片");
        if (s.exchanged(u.userid, t.userid) != null) throw new QmaiServer.Fail(223, "已经交换过名片");
        if (s.exchangeBetween(t.userid, u.userid, 0) != null) throw new QmaiServer.Fail(241, "对方已向您发送名片，请先处理");
        if (s.exchangeBetween(u.userid, t.userid, 0) == null) {
            Store.Exchange x = new Store.Exchange();
            x.id = s.nextId();
            x.from = u.userid;
            x.to = t.userid;
            x.activityid = r.str("activityid");
            x.resource = r.integer("cx_resource", 0);
            x.time = System.currentTimeMillis();
            s.exchanges.add(x);
        }
        return ok();
    }

    /** CanhuiBean: people with a verified card who joined the activity (and its host), except me. */
    private Object participants(Req r) {
        Store.User me = r.user();
        Store.Event e = s.eventOr(r.need("activityid"));
        List<Store.User> people = s.users.values().stream().filter(u -> (e.joined.contains(u.userid) || u.userid.equals(e.userid))
                && u != me && u.cardAuth == 1 && s.cards.containsKey(u.cardid)).collect(Collectors.toList());
        return ok("participantlist", Store.page(people, r, 10).stream().map(u -> {
            Store.Card c = s.cards.get(u.cardid);
            Map<String, Object> summary = s.summary(u, me);
            Map<String, Object> row = s.cardInfo(c);
            row.putAll(m("u_icon", u.icon, "u_nickname", u.nickname, "is_follower", s.follows(me, u.userid) ? 1 : 0,
                    "is_exchange", summary.get("is_exchange"), "is_other_exchange", summary.get("is_other_exchange"),
                    "exchangeid", summary.get("exchangeid")));
            return row;
        }).collect(Collectors.toList()));
    }

    private Store.Ercode ercode(Req r) {
        Store.Ercode code = s.ercodes.get(r.str("ercode"));
        if (code == null || System.currentTimeMillis() - code.time > ERCODE_LIFETIME_MS) return null;
        return code;
    }

    /** EventLivebean: my live and upcoming activities for the console to pick from; 404 when the QR expired. */
    private Object checkErid(Req r) {
        Store.User u = r.user();
        Store.Ercode code = ercode(r);
        if (code == null) return Store.m("code", 404, "message", "二维码已过期", "liveInfo", new java.util.ArrayList<>());
        code.userid = u.userid;
        code.operation = r.str("operation");
        code.accessToken = Store.randomHex(16);
        return ok("liveInfo", s.acts(s.eventsWhere(e -> e.userid.equals(u.userid) && (e.state == 0 || e.state == 1)), u),
                "access_token", code.accessToken);
    }

    /** The app's answer to the console: operation 1 confirm, 2 cancel, 3 confirm for a type-2 QR. */
    private Object ackErid(Req r) {
        Store.Ercode code = ercode(r);
        if (code == null) return Store.m("code", 404, "message", "二维码已过期");
        if (code.userid == null) throw new QmaiServer.Fail(405, "请先扫描二维码");
        code.ackOperation = r.need("operation");
        code.liveInfo = r.str("liveInfo");
        return ok();
    }
}
