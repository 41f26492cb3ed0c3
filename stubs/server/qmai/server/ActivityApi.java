// Stand-in for the app's backend: activities (create, start, pause, stop, delete), the home lists,
// bookings, favourites, purchases list, watch sessions, chat messages, questions, audience, tips
// received and documents.
package qmai.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static qmai.server.Store.m;
import static qmai.server.Store.ok;

/**
 * Serves the activity routes of the backend over one shared Store. register maps each path to a
 * handler that reads its parameters from Req, finds or changes events, sessions, orders, messages
 * and questions in the Store, and answers with ok(...) maps; a rejected request throws
 * QmaiServer.Fail with a code and a message. The event state moves from 1 (set on insert and on
 * rescheduling) to 0 (start) to 3 (stop), and delete sets -1. hiddenBuys is the only state kept in
 * this object rather than in the Store.
 */
final class ActivityApi {

    private final Store s;
    /** userid -> activities they removed from their bought list. */
    private final Map<String, Set<Integer>> hiddenBuys = new LinkedHashMap<>();

    ActivityApi(Store store) {
        this.s = store;
    }

    /**
     * Each path is a map key, so putting a path twice keeps only the later handler.
     */
    void register(Map<String, QmaiServer.Handler> routes) {
        // Sends the server's current time with the activity so the client can compare it against
        // the start time.
        routes.put("/activity/getAppActivityInfo", r -> ok("activityInfo", s.act(s.eventOr(r.need("activityid")), r.viewer()),
                "currentTime", System.currentTimeMillis()));
        routes.put("/activity/insertActivityInfo", this::insert);
        routes.put("/activity/startActivity", this::start);
        routes.put("/activity/checkActivityExpired", r -> {
            Store.Event e = s.ownEventOr(r.user(), r.need("activityid"));
            // Anything other than state 0 or 1 counts as expired, for example 3 after stop or -1
            // after delete.
            return ok("isExpired", e.state != 0 && e.state != 1);
        });
        routes.put("/activity/stopActivity", this::stop);
        routes.put("/activity/updateActivityNexttime", r -> {
            Store.Event e = s.ownEventOr(r.user(), r.need("activityid"));
            // nexttime defaults to 0, so a missing value fails the check below; a rejected time is
            // still left in nextTime, while startTime and state stay unchanged.
            e.nextTime = r.lng("nexttime", 0);
            if (e.nextTime <= System.currentTimeMillis()) throw new QmaiServer.Fail(217, "请选择以后的时间");
            e.startTime = e.nextTime;
            e.state = 1;
            // Putting the activity back to state 1 also ends any watch sessions still open on it.
            closeSessions(e);
            return ok();
        });
        routes.put("/activity/deleteUserActivity", r -> {
            // A soft delete: the event stays in s.events with state -1, which the navigation list
            // below filters out.
            s.ownEventOr(r.user(), r.need("activityid")).state = -1;
            return ok();
        });
        routes.put("/activity/startActivitySession", this::startSession);
        routes.put("/activity/stopActivitySession", r -> {
            long key = r.lng("primary_key", 0);
            // Only sessions with stop == 0 are stamped, so a repeated call or an unknown key
            // changes nothing and still answers ok.
            s.watchSessions.stream().filter(w -> w.id == key && w.stop == 0).forEach(w -> w.stop = System.currentTimeMillis());
            return ok();
        });
        routes.put("/users/getUserSelfActivityList", r -> {
            Store.User u = r.user();
            return ok("activitylist", s.acts(Store.page(s.eventsWhere(e -> e.userid.equals(u.userid)), r, 10), u));
        });
        routes.put("/activity/getUserFollowingActivityList", this::followingList);
        // Entries of nav_type 0 are kept only while nav_activityid names an existing event not in
        // state -1; any other type, including a missing one, since Integer.valueOf(0).equals(null)
        // is false, is always kept.
        routes.put("/activity/getHotNavigationList", r -> ok("navigationlist", s.navigations.stream()
                .filter(n -> !Integer.valueOf(0).equals(n.get("nav_type"))
                        || s.events.containsKey(n.get("nav_activityid")) && s.events.get(n.get("nav_activityid")).state != -1)
                .collect(Collectors.toList())));
        // All live events are sent unpaged, but only the first 10 replays.
        routes.put("/activity/getSystemHotActivityList", r -> ok(
                "livinglist", s.acts(s.eventsWhere(e -> e.state == 0), r.viewer()),
                "replaylist", s.acts(firstPage(s.eventsWhere(e -> e.state == 3)), r.viewer())));
        routes.put("/activity/getSystemReplayActivityList", r -> ok("replaylist", list(r, e -> e.state == 3, 10)));
        routes.put("/activity/getLivingActivityList", this::livingList);
        routes.put("/activity/getPreLivingActivityList", r -> ok("prelivinglist", list(r, e -> e.state == 1, 20)));
        routes.put("/activity/getUserBookActivityList", r -> {
            Store.User u = r.user();
            return ok("bookActivityList", list(r, e -> e.bookings.contains(u.userid), 20));
        });
        routes.put("/activity/getUserBuyActivityList", r -> {
            Store.User u = r.user();
            // getOrDefault does not store the empty set, so reading the list never creates an
            // entry in hiddenBuys.
            Set<Integer> hidden = hiddenBuys.getOrDefault(u.userid, new LinkedHashSet<>());
            return ok("buyActivityList", list(r, e -> e.buyers.contains(u.userid) && !hidden.contains(e.id), 20));
        });
        routes.put("/activity/getUserFavoriteActivityList", r -> {
            Store.User u = r.user();
            return ok("activitylist", list(r, e -> e.favorites.contains(u.userid), 20));
        });
        routes.put("/activity/bookActivity", r -> {
            Store.Event e = s.eventOr(r.need("activityid"));
            // Only activities in state 1 can be booked; bookings is a set, so booking twice has no
            // further effect.
            if (e.state != 1) throw new QmaiServer.Fail(218, "只能预约未开始的活动");
            e.bookings.add(r.user().userid);
            return ok();
        });
        // Unbooking, favouriting and trial marks go through mark and, unlike booking, ignore the
        // state.
        routes.put("/activity/unbookActivity", r -> mark(r, e -> e.bookings, false));
        routes.put("/activity/favoriteActivity", r -> mark(r, e -> e.favorites, true));
        routes.put("/activity/unFavoriteActivity", r -> mark(r, e -> e.favorites, false));
        routes.put("/activity/insertActivityTryWatchInfo", r -> mark(r, e -> e.trials, true));
        routes.put("/users/deleteBuyActivity", r -> {
            Store.Event e = s.eventOr(r.need("activityid"));
            // Hides the activity from this user's bought list only; the orders are untouched, and
            // the hidden set lives in this object, not in the Store.
            hiddenBuys.computeIfAbsent(r.user().userid, k -> new LinkedHashSet<>()).add(e.id);
            return ok();
        });
        routes.put("/activity/insertActivityShareInfo", r -> {
            r.user();
            s.eventOr(r.need("activityid")).shares++;
            return ok();
        });
        routes.put("/activity/reportUser", r -> {
            s.reports.add(m("userid", r.user().userid, "r_activityid", s.eventOr(r.need("r_activityid")).id,
                    "r_type", r.integer("r_type", 0), "r_content", r.str("r_content")));
            return ok();
        });
        routes.put("/activity/getActivityMessage", this::messages);
        routes.put("/activity/insertActivityMessage", this::insertMessage);
        routes.put("/activity/insertActivityQuestionInfo", this::ask);
        routes.put("/activity/getActivityQuestionList", r -> {
            Store.Event e = s.ownEventOr(r.user(), r.need("activityid"));
            // Only questions still in state 0 are listed, 10 per page.
            List<Store.Question> open = s.questions.stream().filter(q -> q.activityid == e.id && q.state == 0).collect(Collectors.toList());
            return ok("questionlist", Store.page(open, r, 10).stream().map(q -> {
                Store.User u = s.users.get(q.userid);
                return m("questionid", q.id, "aq_userid", q.userid, "aq_activityid", q.activityid, "aq_content", q.content,
                        "aq_state", q.state, "u_icon", u.icon, "u_nickname", u.nickname, "u_auth_state", u.authState,
                        "u_auth_type", u.authType);
            }).collect(Collectors.toList()));
        });
        routes.put("/activity/updateActivityQuestionState", r -> {
            Store.User u = r.user();
            int id = r.integer("questionid", -1);
            Store.Question q = s.questions.stream().filter(x -> x.id == id).findFirst()
                    .orElseThrow(() -> new QmaiServer.Fail(219, "问题不存在"));
            // The question's activity id is turned back into a string so it can go through the
            // same ownEventOr lookup as the other routes.
            s.ownEventOr(u, String.valueOf(q.activityid));
            // The state defaults to 1, which takes the question out of the open list above.
            q.state = r.integer("state", 1);
            return ok();
        });
        routes.put("/activity/getActivityAudienceList", this::audience);
        routes.put("/activity/getActivityProfitList", r -> {
            Store.Event e = s.eventOr(r.need("activityid"));
            List<Store.Order> tips = tips(e);
            // The total profit covers every paid tip and purchase, while profit_list pages only
            // the tips, newest first, 10 per page.
            return ok("profitResult", m("activity_profit", profit(e), "profit_list", Store.page(tips, r, 10).stream().map(o -> {
                Store.User u = s.users.get(o.userid);
                return m("u_icon", u.icon, "u_nickname", u.nickname, "p_amount", o.actualAmount, "p_time", o.time);
            }).collect(Collectors.toList())));
        });
        routes.put("/activity/getActivityLengthAndProfit", r -> {
            Store.Event e = s.eventOr(r.need("activityid"));
            // Before stop the length runs up to now; max(0, …) covers a start time still in the
            // future, e.g. start 1000 ms and stop 61000 ms give 60 seconds.
            long end = e.stopTime > 0 ? e.stopTime : System.currentTimeMillis();
            return ok("activityinfo", m("total_watcher", (long) e.joined.size(),
                    "activity_length", Math.max(0, end - e.startTime) / 1000, "activity_profit", profit(e)));
        });
        routes.put("/activity/getActivityFileList", r -> {
            Store.Event e = s.eventOr(r.need("activityid"));
            Store.User u = r.viewer();
            return ok("filelist", s.docs.values().stream().filter(d -> d.activityid == e.id).map(d -> m(
                    "fileid", d.fileid, "file_name", d.name, "file_size", (long) d.data.length, "file_extension", d.extension,
                    "file_url", s.baseUrl + "/files/" + d.fileid, "file_is_pay", d.price > 0 ? 1 : 0,
                    "is_buy", u != null && (d.buyers.contains(u.userid) || u.userid.equals(e.userid)) ? 1 : 0,
                    "file_price_actual", d.price, "file_price_original", d.price, "file_download_number", d.downloads,
                    "file_activityid", d.activityid, "file_time", d.time)).collect(Collectors.toList()));
        });
        // the cloud-recording host (HostLiveActivity's Video/* calls), answered here too
        routes.put("/Video/SetRtmpRecord", r -> record(r, true));
        // Recording can be switched off in any state, but switched on only while the activity is
        // in state 0; this route reads "activityId", not "activityid".
        routes.put("/Video/CloseRtmpRecod", r -> record(r, false));
        routes.put("/activity/updateActivityFileNumber", r -> {
            // Unknown file ids fail with 220; each call adds one download.
            Store.Doc d = s.docs.get(r.need("fileid"));
            if (d == null) throw new QmaiServer.Fail(220, "文件不存在");
            d.downloads++;
            return ok();
        });
    }

    // ---- hosting ----

    private Object insert(Req r) {
        Store.User u = r.user();
        // Only users with authState 3 may create activities.
        if (u.authState != 3) throw new QmaiServer.Fail(216, "请先完成实名认证");
        // addEvent stores the event in state 1 at once, with the start time defaulting to now.
        Store.Event e = s.addEvent(u, r.need("a_theme"), 1, r.lng("a_start_time", System.currentTimeMillis()));
        e.summary = r.str("a_summary");
        e.cover = r.str("a_cover");
        e.limitType = r.integer("a_limit_type", 0);
        e.password = r.str("a_password");
        e.source = r.integer("a_source", 1);
        e.price = e.limitType == 1 ? r.lng("a_pay_original", 0) : 0;
        if (e.limitType == 1 && e.price <= 0) {
            // A paid activity (limitType 1) without a positive price is taken out of s.events
            // again before failing, so the rejected request leaves no event behind.
            s.events.remove(e.id);
            throw new QmaiServer.Fail(201, "请填写收费金额");
        }
        return ok("activityInfo", s.act(e, u));
    }

    private Object start(Req r) {
        Store.Event e = s.ownEventOr(r.user(), r.need("activityid"));
        if (e.state != 0 && e.state != 1) throw new QmaiServer.Fail(217, "活动已结束");
        // startTime is reset only when leaving state 1, so starting an activity that is already
        // live keeps its first start time.
        if (e.state == 1) e.startTime = System.currentTimeMillis();
        e.state = 0;
        e.isDirector = r.integer("a_is_director", 0);
        return ok();
    }

    /** Ends a live (or a paused one): it becomes a replay. Repeated calls answer the same. */
    private Object stop(Req r) {
        Store.Event e = s.ownEventOr(r.user(), r.need("activityid"));
        // Only the first stop changes the event; later calls leave stopTime and videoUrl as they
        // are and repeat the totals.
        if (e.state == 0 || e.state == 1) {
            e.state = 3;
            e.stopTime = System.currentTimeMillis();
            // The replay address is built from the base URL and the event's anyrtcid.
            e.videoUrl = s.baseUrl + "/replay/" + e.anyrtcid + ".mp4";
            e.recording = false;
            closeSessions(e);
        }
        return ok("activityInfo", m("activity_profit", profit(e), "total_watcher", (long) e.joined.size()));
    }

    private Object record(Req r, boolean on) {
        Store.Event e = s.eventOr(r.need("activityId"));
        if (on && e.state != 0) throw new QmaiServer.Fail(217, "活动不在直播中");
        e.recording = on;
        return ok();
    }

    private void closeSessions(Store.Event e) {
        // Stamps the current time on every open session of this activity.
        s.watchSessions.stream().filter(w -> w.activityid == e.id && w.stop == 0).forEach(w -> w.stop = System.currentTimeMillis());
    }

    private Object startSession(Req r) {
        Store.User u = r.user();
        Store.Event e = s.eventOr(r.need("activityid"));
        // Sessions can only start while the activity is in state 0.
        if (e.state != 0) throw new QmaiServer.Fail(217, "活动不在直播中");
        Store.WatchSession w = new Store.WatchSession();
        w.id = s.nextId();
        w.activityid = e.id;
        w.userid = u.userid;
        w.start = System.currentTimeMillis();
        s.watchSessions.add(w);
        // joined keeps every user who ever started a session and feeds total_watcher; each call
        // opens a new session, so one user may hold several.
        e.joined.add(u.userid);
        return ok("primary_key", w.id);
    }

    private Object audience(Req r) {
        Store.User me = r.user();
        Store.Event e = s.eventOr(r.need("activityid"));
        // distinct folds several open sessions of one user into one audience entry before paging
        // by 20.
        List<String> watching = s.watchSessions.stream().filter(w -> w.activityid == e.id && w.stop == 0)
                .map(w -> w.userid).distinct().collect(Collectors.toList());
        return ok("audiencelist", Store.page(watching, r, 20).stream().map(s.users::get).map(u -> m(
                "sess_userid", u.userid, "sess_icon", u.icon, "sess_nickname", u.nickname,
                "is_follower", s.follows(me, u.userid) ? 1 : 0, "activity_number", s.activityCount(u.userid),
                "follower_number", s.followersOf(u.userid).size(), "u_auth_state", u.authState,
                "u_auth_type", u.authType)).collect(Collectors.toList()));
    }

    private List<Store.Order> tips(Store.Event e) {
        // Tips are orders of type 3 in state 3, newest first.
        return s.orders.values().stream().filter(o -> o.type == 3 && o.state == 3 && o.activityid == e.id)
                .sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
    }

    /** Income of the activity: paid tips and purchases of it and its documents. */
    private long profit(Store.Event e) {
        // For example, a paid tip of 100 and a paid purchase of 500 on this activity give 600;
        // unpaid orders (state not 3) add nothing.
        return s.orders.values().stream().filter(o -> o.activityid == e.id && o.state == 3 && (o.type == 3 || o.type == 4 || o.type == 5))
                .mapToLong(o -> o.actualAmount).sum();
    }

    // ---- lists ----

    private List<Map<String, Object>> list(Req r, Predicate<Store.Event> filter, int size) {
        // Filters the events, takes the page of the requested size and renders it for the viewer,
        // who may be null.
        return s.acts(Store.page(s.eventsWhere(filter), r, size), r.viewer());
    }

    private static <T> List<T> firstPage(List<T> all) {
        // Copies up to 10 elements, so the result is not a view on the source list.
        return new ArrayList<>(all.subList(0, Math.min(10, all.size())));
    }

    private Object followingList(Req r) {
        Store.User u = r.user();
        Set<String> followed = s.following.getOrDefault(u.userid, new LinkedHashSet<>());
        // Activities of followed users are listed except those in state 4, 10 per page; the
        // recommendations are up to 10 live or upcoming activities by users neither followed nor
        // the caller.
        return ok("followingActivityList", list(r, e -> followed.contains(e.userid) && e.state != 4, 10),
                "recommendactivitylist", s.acts(firstPage(s.eventsWhere(e -> (e.state == 0 || e.state == 1)
                        && !followed.contains(e.userid) && !e.userid.equals(u.userid))), u));
    }

    /** NewActivityListBean: live activities (without the client's "type") and the labels of this page. */
    private Object livingList(Req r) {
        List<Store.Event> page = Store.page(s.eventsWhere(e -> e.state == 0), r, 10);
        Map<String, Long> labels = new LinkedHashMap<>();
        // Labels are counted over this page only, in order of first appearance, e.g. two events
        // labelled "music" give label_number 2.
        for (Store.Event e : page) for (String l : e.labels) labels.merge(l, 1L, Long::sum);
        return ok("livinglist", s.acts(page, r.viewer()), "labellist", labels.entrySet().stream()
                .map(en -> m("label_name", en.getKey(), "label_number", en.getValue())).collect(Collectors.toList()));
    }

    private Object mark(Req r, java.util.function.Function<Store.Event, Set<String>> set, boolean on) {
        Store.User u = r.user();
        Store.Event e = s.eventOr(r.need("activityid"));
        if (on) set.apply(e).add(u.userid);
        else set.apply(e).remove(u.userid);
        return ok();
    }

    // ---- chat and questions ----

    private Object messages(Req r) {
        Store.Event e = s.eventOr(r.need("activityid"));
        List<Store.Message> all = s.messages.stream().filter(x -> x.activityid == e.id)
                .sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
        // Newest first, 20 per page; a sender missing from users gets auth state and type 0.
        return ok("messageList", Store.page(all, r, 20).stream().map(x -> {
            Store.User u = s.users.get(x.userid);
            return m("chatmessageid", x.id, "c_activityid", x.activityid, "c_userid", x.userid, "c_nickname", x.nickname,
                    "c_icon", x.icon, "c_message", x.text, "c_type", x.type, "c_time", x.time, "c_role", x.role,
                    "u_auth_state", u == null ? 0 : u.authState, "u_auth_type", u == null ? 0 : u.authType);
        }).collect(Collectors.toList()));
    }

    /** message_detail is a JSON array of messages, each usually a JSON-encoded string of the object. */
    private Object insertMessage(Req r) {
        Store.User u = r.user();
        JsonElement parsed;
        try {
            // A message_detail that cannot be parsed fails with 201.
            parsed = new JsonParser().parse(r.need("message_detail"));
        } catch (RuntimeException bad) {
            throw new QmaiServer.Fail(201, "参数错误：message_detail");
        }
        Store.Message last = null;
        // A lone object is accepted as a list of one; an empty array adds nothing and fails with
        // 201 below.
        for (JsonElement el : parsed.isJsonArray() ? parsed.getAsJsonArray() : singleton(parsed)) {
            // Each element is either an object or a string that is parsed again as an object.
            JsonObject o = el.isJsonPrimitive() ? new JsonParser().parse(el.getAsString()).getAsJsonObject() : el.getAsJsonObject();
            // The activity comes from each element, so one request can post to several activities.
            Store.Event e = s.eventOr(text(o, "c_activityid", ""));
            Store.Message x = new Store.Message();
            x.id = s.nextId();
            x.activityid = e.id;
            x.userid = text(o, "c_userid", u.userid);
            // Missing or empty fields fall back to the caller, or to the named sender when one is
            // known.
            Store.User sender = s.users.getOrDefault(x.userid, u);
            x.nickname = text(o, "c_nickname", sender.nickname);
            x.icon = text(o, "c_icon", sender.icon);
            x.text = text(o, "c_message", "");
            // Parsing through double accepts numbers written as "2.0" and gives 2.
            x.type = (int) Double.parseDouble(text(o, "c_type", "0"));
            // The activity owner's messages always get role 2, whatever c_role says.
            x.role = x.userid.equals(e.userid) ? 2 : (int) Double.parseDouble(text(o, "c_role", "0"));
            x.time = System.currentTimeMillis();
            s.messages.add(x);
            last = x;
        }
        if (last == null) throw new QmaiServer.Fail(201, "参数错误：message_detail");
        // Only the last stored message is echoed back.
        return ok("message_detail", m("chatmessageid", last.id, "c_activityid", last.activityid, "c_userid", last.userid,
                "c_nickname", last.nickname, "c_icon", last.icon, "c_message", last.text, "c_type", last.type, "c_time", last.time));
    }

    private static Iterable<JsonElement> singleton(JsonElement el) {
        List<JsonElement> one = new ArrayList<>();
        one.add(el);
        return one;
    }

    private static String text(JsonObject o, String key, String def) {
        JsonElement v = o.get(key);
        // An empty string counts as missing and gives the default.
        return v == null || v.isJsonNull() || v.getAsString().isEmpty() ? def : v.getAsString();
    }

    private Object ask(Req r) {
        Store.User u = r.user();
        Store.Event e = s.eventOr(r.need("activityid"));
        // Each user may ask one question per activity, whatever the state of the earlier question.
        if (s.questions.stream().anyMatch(q -> q.activityid == e.id && q.userid.equals(u.userid))) {
            throw new QmaiServer.Fail(243, "您已经提过问题了");
        }
        Store.Question q = new Store.Question();
        q.id = s.nextId();
        q.activityid = e.id;
        q.userid = u.userid;
        q.content = r.need("question");
        q.time = System.currentTimeMillis();
        s.questions.add(q);
        return ok("current_time", q.time);
    }
}
