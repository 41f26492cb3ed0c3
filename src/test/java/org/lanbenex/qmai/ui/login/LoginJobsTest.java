/*
 * Robolectric tests drive the app's start, session, share-link, login, registration and
 * password-reset screens end to end against a local QmaiServer. Each test gets a fresh server
 * seeded with one host account. Tests open screens through AppDriver, type into fields and click,
 * then assert on the activity reached, the latest toast, stored preferences or the server's Store.
 * The click helper returns the activity AppDriver.follow reaches after the click, so clicks can be
 * nested to walk from screen to screen. Every direct read or write of the Store holds the store
 * object's monitor.
 */
package org.lanbenex.qmai.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.util.Md5Util;
import org.lanbenex.qmai.http.SharedPrefs;
import org.lanbenex.qmai.ui.index.MainActivity;
import org.lanbenex.qmai.ui.index.Scan.SendCardActivity;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveActivity;
import org.lanbenex.qmai.ui.login.View.InputCodeActivity;
import org.lanbenex.qmai.ui.login.View.LoginByCodeActivity;
import org.lanbenex.qmai.ui.login.View.LoginByPasswordActivity;
import org.lanbenex.qmai.ui.login.View.SetPasswordActivity;
import org.lanbenex.qmai.ui.login.View.SplashActivity;
import org.lanbenex.qmai.ui.login.View.ThridLoginBindPhoneActivity;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * Start, session check, share links, log in (password, SMS code, third party),
 * register, reset password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Created anew in setUp for each test and stopped in tearDown, so no test sees another test's
     * users, sessions or codes.
     */
    private QmaiServer server;
    /**
     * User id that seed() returns for the seeded host account; share links and self-info checks
     * compare against it.
     */
    private String hostId;

    @Before
    public void setUp() throws Exception {
        // The server is started before seeding, since seed() is called on the running instance.
        server = AppDriver.startServer();
        hostId = server.seed();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- launch and session check ----

    @Test
    public void freshInstallReachesThePasswordLogin() throws Exception {
        // With nothing stored, starting from the splash screen ends on the password login screen.
        Activity screen = start();
        assertTrue(screen instanceof LoginByPasswordActivity);
        assertTrue(AppDriver.visibleTexts(screen).contains("密码登录"));
    }

    @Test
    public void storedSessionOpensMainAndAnEndedSessionLogsOut() throws Exception {
        // logIn returns the screen the flow settles on, so MainActivity here means the sign-in
        // succeeded and set the isEnter flag checked next.
        assertEquals(MainActivity.class, AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD).getClass());
        assertTrue(SharedPrefs.getBoolean("isEnter"));
        assertEquals(MainActivity.class, start().getClass());

        // 205: the server no longer knows the session.
        synchronized (server.store()) {
            server.store().sessions.clear();
        }
        // The next start checks the stored session, is refused, and falls back to login with the
        // expiry toast, clearing isEnter.
        assertTrue(start() instanceof LoginByPasswordActivity);
        assertEquals("Session已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefs.getBoolean("isEnter"));

        // 206: the same account signed in on another device.
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        // This second sign-in carries no cookie from the app, so the server opens a new session,
        // and the app's next session check is refused as signed in elsewhere.
        assertEquals(200, signInElsewhere(Store.SEED_PHONE, Store.SEED_PASSWORD));
        assertTrue(start() instanceof LoginByPasswordActivity);
        assertEquals("您已在其他设备登陆", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefs.getBoolean("isEnter"));
    }

    @Test
    public void launchWithAnEventIdOpensThatLiveAsAGuest() throws Exception {
        // Camera and audio are granted before the live screen is opened, so the test does not have
        // to answer a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Id of a seeded event whose state is 0, looked up by liveEventId.
        int liveId = liveEventId();
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);

        // The id goes in as a String extra, and the guest live screen is expected to carry the
        // same string on its own intent.
        Activity live = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("activityid", String.valueOf(liveId)).putExtra("from", 0));
        assertEquals(GuestLiveActivity.class, live.getClass());
        assertEquals(String.valueOf(liveId), live.getIntent().getStringExtra("activityid"));
    }

    // ---- share links ----

    @Test
    public void shareLinksOpenTheLiveTheUserPageAndTheCardExchange() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        int liveId = liveEventId();
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);

        // shareLink resolves the URL through the manifest, so this checks the real intent filter
        // as well as the routing inside the app.
        Activity live = AppDriver.open(shareLink("activityID=" + liveId + "&type=activity"));
        assertEquals(GuestLiveActivity.class, live.getClass());
        assertEquals(String.valueOf(liveId), live.getIntent().getStringExtra("activityid"));

        // homePage links carry a userid, and the user page opens with that id and shows the host's
        // name.
        Activity userPage = AppDriver.open(shareLink("userid=" + hostId + "&type=homePage"));
        assertEquals(UserInfoActivity.class, userPage.getClass());
        assertEquals(hostId, userPage.getIntent().getStringExtra("userid"));
        assertTrue(AppDriver.visibleTexts(userPage).contains("前麦主播"));

        Activity exchange = AppDriver.open(shareLink("userid=" + hostId + "&type=exchangeCard"));
        assertEquals(SendCardActivity.class, exchange.getClass());
        assertEquals(hostId, exchange.getIntent().getStringExtra("userid"));
        assertTrue(AppDriver.visibleTexts(exchange).contains("交换名片"));

        // The type must come last: otherwise no id is found and the plain main screen opens.
        assertEquals(MainActivity.class, AppDriver.open(shareLink("type=activity&activityID=" + liveId)).getClass());
        // The misordered link still reaches MainActivity, and the only sign of the failure is this
        // toast.
        assertEquals("未能获取到分享过来的id", ShadowToast.getTextOfLatestToast());
    }

    // ---- password login ----

    @Test
    public void passwordLoginShowsTheServersMessageThenReachesMain() throws Exception {
        // A wrong password stays on the login screen and shows the message text the server
        // returned.
        Activity refused = AppDriver.logIn(Store.SEED_PHONE, "wrong-password");
        assertTrue(refused instanceof LoginByPasswordActivity);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        Activity main = AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        assertEquals(MainActivity.class, main.getClass());
        // A successful login stores the phone under user_phone.
        assertEquals(Store.SEED_PHONE, SharedPrefs.getString("user_phone"));
        // The signed-in user's own info is kept (the session cookie itself: see the session test).
        main.findViewById(R.id.ibntMe).performClick();
        // The Me tab loads the profile asynchronously, so the test lets the looper run before
        // reading the visible texts.
        AppDriver.settle(600);
        assertTrue(AppDriver.visibleTexts(main).contains("前麦主播"));
    }

    @Test
    public void passwordLoginRefusesABadPhoneAnUnknownPhoneAndAMissingPassword() throws Exception {
        // "12345" is too short to be a phone number, so the app refuses it with its own resource
        // string before asking the server.
        assertTrue(AppDriver.logIn("12345", "whatever1") instanceof LoginByPasswordActivity);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());

        // A well-formed phone that the server does not know gets the server's reply back as a
        // toast.
        assertTrue(AppDriver.logIn("13900000009", "whatever1") instanceof LoginByPasswordActivity);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        assertTrue(AppDriver.logIn(Store.SEED_PHONE, "") instanceof LoginByPasswordActivity);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // Blanking the stored password after addUser makes an account that exists but has never
        // set a password.
        String noPassword = server.addUser("13900000003", "unused1");
        synchronized (server.store()) {
            server.store().users.get(noPassword).password = "";
        }
        assertTrue(AppDriver.logIn("13900000003", "whatever1") instanceof LoginByPasswordActivity);
        assertEquals("您未设置过密码！", ShadowToast.getTextOfLatestToast());
    }

    // ---- SMS code login ----

    @Test
    public void codeLoginOfANewPhoneSetsItsPassword() throws Exception {
        // The phone is not in the store, so the code screen treats it as a new account.
        String phone = "13900000004";
        Activity screen = click(start(), R.id.tv_code_login);
        assertEquals(LoginByCodeActivity.class, screen.getClass());
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.btn_get_code);
        // Asking for a code for an unknown phone reveals the set-password fields; for the seeded
        // phone they stay GONE, as checked in the next test.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_set_password).getVisibility());

        // lastCode returns the code the server issued for that phone, which stands in for reading
        // the SMS.
        type(screen, R.id.et_code, server.lastCode(phone));
        type(screen, R.id.et_password, "abc123");
        assertEquals(MainActivity.class, click(screen, R.id.btn_login).getClass());
        // The password set during code login works for a later password login.
        assertEquals(MainActivity.class, AppDriver.logIn(phone, "abc123").getClass());
    }

    @Test
    public void codeLoginRefusesAShortOrWrongCode() throws Exception {
        Activity screen = click(start(), R.id.tv_code_login);
        type(screen, R.id.et_phone, Store.SEED_PHONE);
        click(screen, R.id.btn_get_code);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_set_password).getVisibility());

        // Three digits fail the app's local six-digit check, so no request is made.
        type(screen, R.id.et_code, "123");
        assertTrue(click(screen, R.id.btn_login) instanceof LoginByCodeActivity);
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());

        // Picks a six-digit code that cannot match the issued one. If the issued code is 000000 it
        // uses 111111, otherwise 000000.
        String wrong = server.lastCode(Store.SEED_PHONE).equals("000000") ? "111111" : "000000";
        type(screen, R.id.et_code, wrong);
        assertTrue(click(screen, R.id.btn_login) instanceof LoginByCodeActivity);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
    }

    // ---- third-party login ----

    @Test
    public void qqLoginBindsANewPhoneAndThenSignsInDirectly() throws Exception {
        Activity login = start();
        // ibtn_qq on the login screen leads to the phone-binding screen for a third-party account
        // not yet bound.
        Activity bind = click(login, R.id.ibtn_qq);
        assertEquals(ThridLoginBindPhoneActivity.class, bind.getClass());

        String phone = "13900000005";
        type(bind, R.id.et_phone, phone);
        Activity input = click(bind, R.id.btn_next);
        assertEquals(InputCodeActivity.class, input.getClass());
        // ll_password is shown because the phone is new and has no password yet.
        assertEquals(View.VISIBLE, input.findViewById(R.id.ll_password).getVisibility());
        type(input, R.id.et_code, server.lastCode(phone));
        type(input, R.id.et_password, "qq1234");
        assertEquals(MainActivity.class, click(input, R.id.btn_next).getClass());

        // Bound now: after logging out, the next QQ login goes straight to the main screen, and so does the phone.
        AnyRTCApplication.getInstance().logout();
        // The third-party account is now bound to the phone, so the same button signs in without
        // asking for a phone.
        assertEquals(MainActivity.class, click(start(), R.id.ibtn_qq).getClass());
        assertEquals(MainActivity.class, AppDriver.logIn(phone, "qq1234").getClass());
    }

    @Test
    public void weChatShowsOnlyWhenInstalledAndBindsAnExistingPhone() throws Exception {
        // ibtn_wechat is hidden on the first start, and becomes visible after WXAPIFactory is told
        // the app is installed.
        assertEquals(View.GONE, start().findViewById(R.id.ibtn_wechat).getVisibility());
        WXAPIFactory.setWXAppInstalled(true);
        Activity login = start();
        assertEquals(View.VISIBLE, login.findViewById(R.id.ibtn_wechat).getVisibility());

        Activity bind = click(login, R.id.ibtn_wechat);
        type(bind, R.id.et_phone, Store.SEED_PHONE);
        Activity input = click(bind, R.id.btn_next);
        // The phone already has a password, so none is asked for.
        assertEquals(View.GONE, input.findViewById(R.id.ll_password).getVisibility());
        type(input, R.id.et_code, server.lastCode(Store.SEED_PHONE));
        Activity main = click(input, R.id.btn_next);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(hostId, AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo().getUserid());
    }

    @Test
    public void weiboOnTheCodeLoginScreenAsksToBindAPhone() throws Exception {
        Activity bind = click(click(start(), R.id.tv_code_login), R.id.ibtn_weibo);
        assertEquals(ThridLoginBindPhoneActivity.class, bind.getClass());
        // The type extra is 2 for the ibtn_weibo route, and the server keys third-party accounts
        // as "type:openid".
        assertEquals(2, bind.getIntent().getIntExtra("type", -1));
        synchronized (server.store()) {
            String userid = server.store().thirdAccounts.get("2:" + bind.getIntent().getStringExtra("openid"));
            assertEquals("SinaWeibo user", server.store().users.get(userid).nickname);
        }
    }

    // ---- register, reset password ----

    @Test
    public void registerSetsAPasswordAndReachesMain() throws Exception {
        String phone = "13900000006";
        // verifyPhone runs the phone-and-code steps and expects SetPasswordActivity next.
        Activity setPassword = verifyPhone(click(start(), R.id.tv_register), phone);
        // Registration and reset share SetPasswordActivity, and only the title tells them apart.
        assertEquals("设置密码", ((TextView) setPassword.findViewById(R.id.tv_top_title)).getText().toString());
        type(setPassword, R.id.et_password, "new123");
        assertEquals(MainActivity.class, click(setPassword, R.id.btn_next).getClass());
        assertEquals(MainActivity.class, AppDriver.logIn(phone, "new123").getClass());

        // The same phone cannot sign up twice.
        AnyRTCApplication.getInstance().logout();
        Activity register = click(start(), R.id.tv_register);
        type(register, R.id.et_phone, phone);
        click(register, R.id.btn_get_code);
        // A second registration of the same phone is refused as soon as a code is requested.
        assertEquals("该手机号已被绑定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPasswordThenTheNewPasswordLogsIn() throws Exception {
        Activity setPassword = verifyPhone(click(start(), R.id.tv_find_pwd), Store.SEED_PHONE);
        assertEquals("重置密码", ((TextView) setPassword.findViewById(R.id.tv_top_title)).getText().toString());
        // A password of letters only is refused locally and the screen stays open.
        type(setPassword, R.id.et_password, "onlyletters");
        assertTrue(click(setPassword, R.id.btn_next) instanceof SetPasswordActivity);
        assertEquals("密码必须包含字母数字两种", ShadowToast.getTextOfLatestToast());

        type(setPassword, R.id.et_password, "reset99");
        assertEquals(MainActivity.class, click(setPassword, R.id.btn_next).getClass());
        // After the reset, the old seeded password no longer signs in and the new one does.
        assertTrue(AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD) instanceof LoginByPasswordActivity);
        assertEquals(MainActivity.class, AppDriver.logIn(Store.SEED_PHONE, "reset99").getClass());
    }

    // ---- helpers ----

    private static Activity start() throws Exception {
        // Starts from the splash screen as a launch would and returns the screen the flow settles
        // on.
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * When the click starts nothing, follow yields the same screen, which the refused-login checks
     * rely on.
     */
    private static Activity click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return AppDriver.follow(screen);
    }

    /** Register or find-password screen: asks for a code for the phone, enters it, goes on. */
    private Activity verifyPhone(Activity screen, String phone) throws Exception {
        // Requests a code for the phone, enters the code the server issued, then presses next.
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.btn_get_code);
        type(screen, R.id.et_code, server.lastCode(phone));
        Activity next = click(screen, R.id.btn_next);
        assertEquals(SetPasswordActivity.class, next.getClass());
        return next;
    }

    /** A share link as the system hands it on: an implicit VIEW intent resolved by the manifest. */
    private static Intent shareLink(String query) {
        // The URL is built from AnyRTCApplication.shareUrl, so the intent filter has to match that
        // host and the /qmai/share path.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AnyRTCApplication.shareUrl + "/qmai/share?" + query));
        // The manifest is asked which activity handles the VIEW intent. If none does, the
        // assertion fails.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(target);
        // Setting the resolved class makes the intent explicit, so AppDriver.open can launch it
        // like any other.
        return intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }

    /**
     * Returns the id of the first event with state 0 in the iteration order of the events map, and
     * fails if the seed holds no such event.
     */
    private int liveEventId() {
        synchronized (server.store()) {
            for (Store.Event e : server.store().events.values()) {
                if (e.state == 0) {
                    return e.id;
                }
            }
        }
        throw new AssertionError("no live event");
    }

    /** The same account signs in on another device (no cookie of this app). */
    private int signInElsewhere(String phone, String password) throws Exception {
        // Signs in over plain HTTP, with no cookie, to the same endpoint the app uses.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/users/signin").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The form sends the password as its Md5Util hash in u_password.
            out.write(("cellphone=" + phone + "&u_password=" + Md5Util.md5(password)).getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes the Scanner return the whole body as one token, which is
            // parsed as JSON to read its code field.
            return new JSONObject(in.useDelimiter("\\A").next()).getInt("code");
        }
    }
}
