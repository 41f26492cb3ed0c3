// Stand-in for the app's backend: search (hot labels and hosts, activities by theme, activities by
// label, users by nickname). Card search is with the cards, in CardsApi.
package qmai.server;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static qmai.server.Store.m;
import static qmai.server.Store.ok;

final class SearchApi {

    private static final long DAY_MS = 86_400_000L;
    private final Store s;

    SearchApi(Store store) {
        this.s = store;
    }

    void register(Map<String, QmaiServer.Handler> routes) {
        routes.put("/search/initSearch", r -> ok(
                "labellist", m("three_day_label", labels(3 * DAY_MS), "three_month_label", labels(90 * DAY_MS)),
                "hostlist", m("host_activity", hosts(u -> s.activityCount(u.userid), "activity_number"),
                        "host_watcher", hosts(u -> s.eventsWhere(e -> e.userid.equals(u.userid))
                                .stream().mapToLong(e -> e.joined.size()).sum(), "join_number"))));
        routes.put("/search/search", r -> ok("activitylist", s.acts(byTheme(r), r.viewer()),
                "labellist", s.acts(byLabel(r), r.viewer()), "userlist", users(r, byName(r))));
        routes.put("/search/searchActivityList", r -> ok("activitylist", s.acts(Store.page(byTheme(r), r, 10), r.viewer())));
        routes.put("/search/searchLabelList", r -> ok("labellist", s.acts(Store.page(byLabel(r), r, 10), r.viewer())));
        routes.put("/search/searchUserList", r -> ok("userlist", users(r, Store.page(byName(r), r, 10))));
    }

    private List<Store.Event> byTheme(Req r) {
        String q = r.str("search_content");
        return s.eventsWhere(e -> !q.isEmpty() && (e.theme.contains(q) || e.summary.contains(q)));
    }

    private List<Store.Event> byLabel(Req r) {
        String q = r.str("search_content");
        return s.eventsWhere(e -> !q.isEmpty() && e.labels.stream().anyMatch(l -> l.contains(q)));
    }

    private List<Store.User> byName(Req r) {
        String q = r.str("search_content");
        return s.users.values().stream().filter(u -> !q.isEmpty() && u.nickname.contains(q)).collect(Collectors.toList());
    }

    private List<Map<String, Object>> users(Req r, List<Store.User> list) {
        Store.User me = r.viewer();
        return list.stream().map(u -> m("userid", u.userid, "u_icon", u.icon, "u_nickname", u.nickname,
                "u_auth_state", u.authState, "u_auth_type", u.authType, "activity_number", s.activityCount(u.userid),
                "follower_number", s.followersOf(u.userid).size(), "is_follower", s.follows(me, u.userid) ? 1 : 0))
                .collect(Collectors.toList());
    }

    /** Labels of activities that started within the window, most used first. */
    private List<Map<String, Object>> labels(long windowMs) {
        long since = System.currentTimeMillis() - windowMs;
        Map<String, Long> counts = new LinkedHashMap<>();
        for (Store.Event e : s.eventsWhere(e -> e.startTime >= since || e.createTime >= since)) {
            for (String l : e.labels) counts.merge(l, 1L, Long::sum);
        }
        return counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .map(en -> m("label_name", en.getKey(), "label_number", en.getValue())).collect(Collectors.toList());
    }

    /** Top ten users by a count, those with 0 left out. */
    private List<Map<String, Object>> hosts(java.util.function.ToLongFunction<Store.User> count, String key) {
        return s.users.values().stream().filter(u -> count.applyAsLong(u) > 0)
                .sorted(Comparator.comparingLong(count).reversed()).limit(10)
                .map(u -> m("u_nickname", u.nickname, key, count.applyAsLong(u))).collect(Collectors.toList());
    }
}
