// Stand-in for the app's backend: SMS codes (logged, not sent), sign-up and sign-in (password, SMS
// code, QQ/WeChat/Weibo with phone binding), the session cookie, profiles, follows and user pages.
package qmai.server;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static qmai.server.Store.m;
import static qmai.server.Store.ok;

/**
 * Registers request handlers on a path map; each reads its parameters from Req, changes the shared
 * Store, and rejects bad input by throwing QmaiServer.Fail with a code and message. Setting a
 * password takes two calls: checkVerCode consumes an SMS code and issues an access token tied to
 * "phone|domain", then signup or resetPassword accepts only that pairing, removes the token and
 * signs in. Third-party sign-in keys accounts by "type:openid" and creates a phoneless user on
 * first use. thirdBindCellphone later gives that user the phone, or moves the key to the phone's
 * existing account and drops the phoneless user.
 */
final class UsersApi {

    private static final String[] THIRD_PATHS = {"/users/qqAppSignIn", "/users/wechatAppSignIn", "/users/weiboAppSignIn"};
    private final Store s;

    UsersApi(Store store) {
        this.s = store;
    }

    void register(Map<String, QmaiServer.Handler> routes) {
        routes.put("/sms/sendVerCode", this::sendVerCode);
        routes.put("/sms/sendSignInVerCode", this::sendSignInVerCode);
        routes.put("/sms/sendBindThirdCellphoneVercode", this::sendBindThirdCode);
        routes.put("/sms/checkVerCode", this::checkVerCode);
        routes.put("/users/checkSession", r -> s.self(r.user(), 200));
        routes.put("/users/getUserSelfInfo", r -> s.self(r.user(), 200));
        routes.put("/users/signin", this::signin);
        routes.put("/users/cellphoneSignIn", this::cellphoneSignIn);
        for (int type = 0; type < THIRD_PATHS.length; type++) {
            final int third = type;
            routes.put(THIRD_PATHS[type], r -> thirdSignIn(r, third));
        }
        routes.put("/users/signup", r -> setPassword(r, "signup"));
        routes.put("/users/resetPassword", r -> setPassword(r, "findPassword"));
        routes.put("/users/thirdBindCellphone", this::thirdBindCellphone);
        routes.put("/users/bindUserCellphone", this::bindUserCellphone);
        routes.put("/users/signout", r -> {
            r.user();
            r.signOut();
            return ok();
        });
        routes.put("/users/getUserSummaryInfo", r -> ok("userinfo", s.summary(s.userOr(r.need("target_userid")), r.viewer())));
        routes.put("/users/updateUserPersonalData", this::updatePersonalData);
        routes.put("/users/userPersonalAuth", this::personalAuth);
        routes.put("/users/uploadAdviceInfo", r -> {
            s.advices.add(m("userid", r.user().userid, "advice_type", r.integer("advice_type", 0),
                    "advice_content", r.need("advice_content"), "advice_image_url", r.str("advice_image_url"),
                    "advice_email", r.str("advice_email"), "advice_cellphone", r.str("advice_cellphone")));
            return ok();
        });
        routes.put("/users/followUser", r -> follow(r, true));
        routes.put("/users/unfollowUser", r -> follow(r, false));
        routes.put("/users/getUserFollowerList", r -> followList(r, true));
        routes.put("/users/getUserFollowingList", r -> followList(r, false));
        routes.put("/users/getOtherUserActivityList", r -> {
            Store.User t = s.userOr(r.need("target_userid"));
            return ok("livinglist", userActs(r, t, 0), "prelivinglist", userActs(r, t, 1), "replaylist", userActs(r, t, 3));
        });
        routes.put("/users/getOtherUserPrelivingActivityList", r -> ok("prelivinglist", userActs(r, s.userOr(r.need("target_userid")), 1)));
        routes.put("/users/getOtherUserReplayActivityList", r -> ok("replaylist", userActs(r, s.userOr(r.need("target_userid")), 3)));
    }

    // ---- SMS ----

    private String phone(Req r, String key) {
        String phone = r.need(key);
        if (!phone.matches("\\d{5,15}")) throw new QmaiServer.Fail(212, "手机号格式不正确");
        return phone;
    }

    /** 243 when a code for this phone and domain went out less than a minute ago. */
    private void send(String phone, String domain) {
        if (s.codeAge(phone, domain) < 60) throw new QmaiServer.Fail(243, "验证码发送过于频繁，请稍后再试");
        s.sendCode(phone, domain);
    }

    private Object sendVerCode(Req r) {
        String phone = phone(r, "cellphone");
        String domain = r.need("domain");
        Store.User owner = s.userByPhone(phone);
        if ("signup".equals(domain) && owner != null) throw new QmaiServer.Fail(210, "该手机号已注册");
        if ("findPassword".equals(domain) && owner == null) throw new QmaiServer.Fail(202, "该手机号未注册");
        if ("bindCellphone".equals(domain) && owner != null && r.viewer() != null) {
            throw new QmaiServer.Fail(210, "该手机号已绑定其他账号");
        }
        send(phone, domain);
        return ok();
    }

    private Object sendSignInVerCode(Req r) {
        String phone = phone(r, "cellphone");
        Store.User owner = s.userByPhone(phone);
        send(phone, "loginByCode");
        return ok("is_has_pwd", owner != null && !owner.password.isEmpty());
    }

    private Object sendBindThirdCode(Req r) {
        String phone = phone(r, "cellphone");
        int third = r.integer("third_type", 0);
        Store.User owner = s.userByPhone(phone);
        boolean bound = owner != null && s.thirdAccounts.entrySet().stream()
                .anyMatch(en -> en.getKey().startsWith(third + ":") && en.getValue().equals(owner.userid));
        if (!bound) send(phone, "bindCellphone");
        return ok("is_bind", bound, "is_has_pwd", owner != null && !owner.password.isEmpty());
    }

    private Object checkVerCode(Req r) {
        String phone = phone(r, "cellphone");
        String domain = r.need("domain");
        s.useCode(phone, domain, r.need("vercode"));
        String token = Store.randomHex(16);
        s.accessTokens.put(token, phone + "|" + domain);
        return ok("access_token", token);
    }

    // ---- sign-in ----

    private Object signin(Req r) {
        Store.User u = s.userByPhone(r.need("cellphone"));
        if (u == null) throw new QmaiServer.Fail(202, "该手机号未注册");
        if (u.password.isEmpty()) throw new QmaiServer.Fail(227, "该账号未设置密码，请使用验证码登录");
        if (!u.password.equalsIgnoreCase(r.str("u_password"))) throw new QmaiServer.Fail(203, "密码错误");
        r.signIn(u);
        return s.self(u, 200);
    }

    private Object cellphoneSignIn(Req r) {
        String phone = phone(r, "cellphone");
        s.useCode(phone, "loginByCode", r.need("vercode"));
        Store.User u = s.userByPhone(phone);
        if (u == null) u = s.addUser(phone, "");
        if (u.password.isEmpty()) u.password = r.str("u_password").toLowerCase();
        r.signIn(u);
        return s.self(u, 200);
    }

    /** 200 with a session once the account has a phone; until then 225 (the body still carries userinfo.userid). */
    private Object thirdSignIn(Req r, int third) {
        String key = third + ":" + r.need("openid");
        Store.User u = s.users.get(s.thirdAccounts.getOrDefault(key, ""));
        if (u == null) {
            u = s.addUser("", "");
            u.nickname = r.str("u_nickname").isEmpty() ? u.nickname : r.str("u_nickname");
            u.icon = !r.str("u_icon").isEmpty() ? r.str("u_icon") : r.str("u_icon_hd");
            s.thirdAccounts.put(key, u.userid);
        }
        if (u.cellphone.isEmpty()) return s.self(u, 225);
        r.signIn(u);
        return s.self(u, 200);
    }

    private Object setPassword(Req r, String domain) {
        String phone = phone(r, "cellphone");
        String bound = s.accessTokens.get(r.need("access_token"));
        if (!(phone + "|" + domain).equals(bound)) throw new QmaiServer.Fail(211, "验证已失效，请重新获取验证码");
        String password = r.need("u_password").toLowerCase();
        Store.User u = s.userByPhone(phone);
        if ("signup".equals(domain)) {
            if (u != null) throw new QmaiServer.Fail(210, "该手机号已注册");
            u = s.addUser(phone, password);
        } else {
            if (u == null) throw new QmaiServer.Fail(202, "该手机号未注册");
            u.password = password;
        }
        s.accessTokens.remove(r.str("access_token"));
        r.signIn(u);
        return s.self(u, 200);
    }

    /** Binds a phone to a third-party account: an existing phone account takes the openid over. */
    private Object thirdBindCellphone(Req r) {
        Store.User temp = s.userOr(r.need("userid"));
        String phone = phone(r, "u_cellphone");
        String key = r.integer("third_type", 0) + ":" + r.need("openid");
        if (!temp.userid.equals(s.thirdAccounts.get(key))) throw new QmaiServer.Fail(213, "第三方账号信息不匹配");
        s.useCode(phone, "bindCellphone", r.need("vercode"));
        Store.User u = s.userByPhone(phone);
        if (u == null) {
            u = temp;
            u.cellphone = phone;
        } else if (u != temp) {
            s.thirdAccounts.put(key, u.userid);
            if (temp.cellphone.isEmpty()) s.users.remove(temp.userid);
        }
        if (u.password.isEmpty() && r.str("u_password").length() == 32) u.password = r.str("u_password").toLowerCase();
        r.signIn(u);
        return s.self(u, 200);
    }

    private Object bindUserCellphone(Req r) {
        Store.User u = r.user();
        String phone = phone(r, "u_cellphone");
        if (s.userByPhone(phone) != null) throw new QmaiServer.Fail(210, "该手机号已绑定其他账号");
        s.useCode(phone, "bindCellphone", r.need("vercode"));
        u.cellphone = phone;
        return ok();
    }

    // ---- profile ----

    private Object updatePersonalData(Req r) {
        Store.User u = r.user();
        if (r.params.containsKey("u_icon")) u.icon = r.str("u_icon");
        if (r.params.containsKey("u_nickname")) u.nickname = r.need("u_nickname");
        if (r.params.containsKey("u_signature")) u.signature = r.str("u_signature");
        return ok();
    }

    /** The identity goes to review: u_auth_state 1 until a test calls QmaiServer.approveAuth. */
    private Object personalAuth(Req r) {
        Store.User u = r.user();
        if (u.authState == 3) throw new QmaiServer.Fail(214, "已完成实名认证");
        u.idName = r.need("u_id_name");
        u.idNumber = r.need("u_id_number");
        u.idFrontUrl = r.need("u_id_front_url");
        u.idBackUrl = r.need("u_id_back_url");
        u.idHoldUrl = r.need("u_id_hold_url");
        u.authType = 0;
        u.authState = 1;
        return ok();
    }

    // ---- follows and user pages ----

    private Object follow(Req r, boolean on) {
        Store.User u = r.user();
        Store.User t = s.userOr(r.need("target_userid"));
        if (t == u) throw new QmaiServer.Fail(215, "不能关注自己");
        if (on) s.following.computeIfAbsent(u.userid, k -> new LinkedHashSet<>()).add(t.userid);
        else s.following.getOrDefault(u.userid, new LinkedHashSet<>()).remove(t.userid);
        return ok();
    }

    /** FansAndWatcherBean: followers (fans) or followed users of target_userid (default: the viewer). */
    private Object followList(Req r, boolean fans) {
        Store.User me = r.user();
        Store.User t = r.str("target_userid").isEmpty() ? me : s.userOr(r.str("target_userid"));
        List<String> ids = fans ? s.followersOf(t.userid) : new java.util.ArrayList<>(s.following.getOrDefault(t.userid, new LinkedHashSet<>()));
        List<Map<String, Object>> list = Store.page(ids, r, 20).stream().map(s.users::get).map(f -> m(
                "f_userid", f.userid, "f_u_icon", f.icon, "f_u_nickname", f.nickname, "f_is_follower", s.follows(me, f.userid),
                "activity_number", s.activityCount(f.userid), "follower_number", s.followersOf(f.userid).size(),
                "u_auth_state", f.authState, "u_auth_type", f.authType)).collect(Collectors.toList());
        return ok("listResult", list);
    }

    private List<Map<String, Object>> userActs(Req r, Store.User t, int state) {
        return s.acts(Store.page(s.eventsWhere(e -> e.userid.equals(t.userid) && e.state == state), r, 20), r.viewer());
    }
}
