/*
 * Robolectric tests cover the logged-in Me area against a fresh seeded QmaiServer: profile
 * editing, phone rebinding, identity and card verification, fans and follows, help pages, the
 * self-info service, notifications and settings. Tests change the server's Store directly, under
 * its monitor, to set up state, then drive screens and check the UI or the Store afterwards. Some
 * tests keep MainActivity in an ActivityController so they can pause and resume it, which makes it
 * reload after server-side changes. Photo flows open the album button in the latest dialog, then
 * pickPhoto answers the gallery request with a real JPEG. Uploaded files are checked in
 * store.objects under a key that begins with the user's id.
 */
package org.lanbenex.qmai.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.helper.constant.EventType;
import org.lanbenex.qmai.http.UserInfoUpdateService;
import org.lanbenex.qmai.ui.index.MainActivity;
import org.lanbenex.qmai.ui.live.Host.HostLiveActivity;
import org.lanbenex.qmai.ui.live.YuGao.PredictingActivity;
import org.lanbenex.qmai.ui.login.View.LoginByPasswordActivity;
import org.lanbenex.qmai.ui.me.myfansfollow.MyFansActivity;
import org.lanbenex.qmai.ui.me.myfansfollow.MyFollowActivity;
import org.lanbenex.qmai.ui.me.mymoney.WebHelpActivity;
import org.lanbenex.qmai.ui.me.mynotify.NotifyActivity;
import org.lanbenex.qmai.ui.me.mysetting.SettingActivity;
import org.lanbenex.qmai.ui.notification.NotificationActivity;
import org.lanbenex.qmai.ui.widget.dialog.PhoneBindDialog;
import org.lanbenex.qmai.ui.me.UserAuth.AuthMainActivity;
import org.lanbenex.qmai.ui.me.UserAuth.AuthResultUserActivity;
import org.lanbenex.qmai.ui.me.UserAuth.CardInfoActivity;
import org.lanbenex.qmai.ui.me.UserAuth.CommitCardActivity;
import org.lanbenex.qmai.ui.me.UserAuth.PersonAuthActivity;
import org.lanbenex.qmai.ui.me.myprofile.ChangeBindPhoneActivity;
import org.lanbenex.qmai.ui.me.myprofile.UserActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * The Me tab, profile, phone, identity and card verification, fans and
 * follows, help pages, the self-info service, notifications and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * New for each test; started in setUp and stopped in tearDown.
     */
    private QmaiServer server;
    /**
     * Id of the seeded host, the account that Store.SEED_PHONE logs into.
     */
    private String host;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        host = server.seed();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void meTabShowsProfileCountsBalanceAndBadges() throws Exception {
        // A second user who follows the host, giving the host a fan count of 1.
        String fan = server.addUser("13800000002", "fan123456");
        synchronized (server.store()) {
            server.store().following.computeIfAbsent(fan, k -> new java.util.LinkedHashSet<>()).add(host);
            // asset is held in hundredths: 12345 shows as "123.45元" and 50000 as "500.00元".
            server.store().users.get(host).asset = 12345;
        }
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        // Built with a controller rather than opened, so it can be paused and resumed later in the
        // test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.ibntMe).performClick();
        AppDriver.settle(600);
        Activity screen = main.get();
        assertTrue(AppDriver.visibleTexts(screen).contains("前麦主播"));
        assertTrue(AppDriver.visibleTexts(screen).contains("123.45元"));
        assertEquals("1", text(screen, R.id.txt_my_fan_num));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_auth).getVisibility());
        // With no card exchanges addressed to the host, the card badge stays GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_card_num).getVisibility());

        synchronized (server.store()) {
            server.store().users.get(host).asset = 50000;
            // One exchange from the fan to the host makes the badge show 1.
            server.store().exchanges.add(exchange(fan, host));
        }
        // Posts the recharge and card events over EventBus; the resume and settle that follow let
        // the tab reload.
        post(EventType.MSG_RECHARGE_SUCCESS);
        post(EventType.MSG_UPDATE_CARD_REQUEST);
        main.pause().resume();
        AppDriver.settle(600);
        assertEquals("500.00元", text(screen, R.id.tv_my_money));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_card_num).getVisibility());
        assertEquals("1", text(screen, R.id.tv_card_num));
    }

    @Test
    public void profileEditUploadsAvatarAndSavesNameAndSignature() throws Exception {
        ActivityController<MainActivity> main = loggedInMain();
        click(main.get(), R.id.ibntMe);
        click(main.get(), R.id.tv_name);
        // Clicking the name on the Me tab starts the profile editor, which follow returns.
        Activity profile = AppDriver.follow(main.get());
        assertTrue(String.valueOf(profile), profile instanceof UserActivity);
        // Granted before the avatar row is clicked, so the photo dialog can go straight to the
        // album.
        grantStorageAndCamera();
        click(profile, R.id.rl_icon);
        // The album button in the latest dialog starts the gallery request that pickPhoto answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.albumsBtn).performClick();
        pickPhoto(profile);
        type(profile, R.id.et_name, "新名字");
        type(profile, R.id.et_sgignature, "新签名");
        click(profile, R.id.btn_top_right2);
        AppDriver.settle(600);
        synchronized (server.store()) {
            Store.User me = server.store().users.get(host);
            assertEquals("新名字", me.nickname);
            assertEquals("新签名", me.signature);
            // The avatar URL has the form <baseUrl>/qmaistaic/<host>/..., and the part from
            // "<host>/" onward is the key of the uploaded object.
            assertTrue(me.icon, me.icon.startsWith(server.getBaseUrl() + "/qmaistaic/" + host + "/"));
            assertTrue(server.store().objects.keySet().toString(),
                    server.store().objects.containsKey(me.icon.substring(me.icon.indexOf(host + "/"))));
        }
        // Saving closes the editor, and resuming Main shows the new name.
        assertTrue(profile.isFinishing());
        main.pause().resume();
        AppDriver.settle(600);
        assertEquals("新名字", text(main.get(), R.id.tv_name));

        // A save without a new avatar keeps the stored one as it is.
        String icon = server.store().users.get(host).icon;
        // Opened directly with no avatar picked, to check that a save keeps the stored icon URL
        // unchanged.
        Activity again = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), UserActivity.class));
        type(again, R.id.et_sgignature, "又一个签名");
        click(again, R.id.btn_top_right2);
        AppDriver.settle(600);
        synchronized (server.store()) {
            assertEquals("又一个签名", server.store().users.get(host).signature);
            assertEquals(icon, server.store().users.get(host).icon);
        }
    }

    @Test
    public void changeBoundPhoneRefusesAWrongCodeThenBindsTheNewPhone() throws Exception {
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Activity profile = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), UserActivity.class));
        click(profile, R.id.rl_phone);
        Activity change = AppDriver.follow(profile);
        // The phone row on the profile leads to the rebinding screen.
        assertTrue(String.valueOf(change), change instanceof ChangeBindPhoneActivity);
        // This phone already belongs to another user, so asking for a code shows PhoneBindDialog
        // and the server issues none.
        server.addUser("13900000008", "other123456");
        type(change, R.id.et_phone, "13900000008");
        click(change, R.id.btn_get_code);
        AppDriver.settle(400);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhoneBindDialog);
        assertEquals(null, server.lastCode("13900000008"));
        // An unused phone gets a real code.
        type(change, R.id.et_phone, "13900000009");
        click(change, R.id.btn_get_code);
        AppDriver.settle(400);
        String code = server.lastCode("13900000009");
        // Uses 111111 if the issued code is 000000, otherwise 000000, so the entered code always
        // differs.
        type(change, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(change, R.id.btn_login);
        AppDriver.settle(400);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        type(change, R.id.et_code, code);
        click(change, R.id.btn_login);
        AppDriver.settle(400);
        assertTrue(change.isFinishing());
        // After the rebinding screen finishes, the profile screen underneath shows the new phone,
        // and the Store holds it too.
        assertEquals("13900000009", text(profile, R.id.tv_phone));
        synchronized (server.store()) {
            assertEquals("13900000009", server.store().users.get(host).cellphone);
        }
    }

    @Test
    public void identityVerificationNeedsANameThenSendsThreeUploadedPhotos() throws Exception {
        // A new user, so the verification centre starts unverified.
        String user = server.addUser("13800000003", "user123456");
        AppDriver.logIn("13800000003", "user123456");
        Activity centre = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), AuthMainActivity.class));
        click(centre, R.id.ll_user_auth);
        Activity kind = AppDriver.follow(centre);
        click(kind, R.id.tv_person_auth);
        Activity form = AppDriver.follow(kind);
        assertTrue(String.valueOf(form), form instanceof PersonAuthActivity);
        // Submitting the empty form is refused, and the name is the first thing asked for.
        click(form, R.id.btn_tijiao);
        assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());

        grantStorageAndCamera();
        // Each of the three photo frames goes through the dialog and pickPhoto in turn.
        int[] frames = {R.id.fl_img_1, R.id.fl_img_2, R.id.fl_img_3};
        for (int frame : frames) {
            click(form, frame);
            ShadowDialog.getLatestDialog().findViewById(R.id.albumsBtn).performClick();
            pickPhoto(form);
        }
        type(form, R.id.et_user_name, "李认证");
        type(form, R.id.et_card_num, "11010519491231002X");
        click(form, R.id.btn_tijiao);
        // Submitting leads to the result screen, which shows the name and the pending status.
        Activity result = AppDriver.follow(form);
        assertTrue(String.valueOf(result), result instanceof AuthResultUserActivity);
        assertTrue(AppDriver.visibleTexts(result).contains("李认证"));
        assertTrue(AppDriver.visibleTexts(result).contains("审核中"));
        synchronized (server.store()) {
            Store.User me = server.store().users.get(user);
            // The submission sets authState to 1 and stores the id number.
            assertEquals(1, me.authState);
            assertEquals("11010519491231002X", me.idNumber);
            // All three photo URLs point at objects the server actually received.
            for (String url : new String[] {me.idFrontUrl, me.idBackUrl, me.idHoldUrl}) {
                assertTrue(url, server.store().objects.containsKey(url.substring(url.indexOf(user + "/"))));
            }
        }
    }

    /** An album photo that resolves to no file asks for a new upload and the form stays open. */
    @Test
    public void identityPhotoWithoutAFileAsksForANewUpload() throws Exception {
        server.addUser("13800000003", "user123456");
        AppDriver.logIn("13800000003", "user123456");
        Activity form = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), PersonAuthActivity.class));
        grantStorageAndCamera();
        click(form, R.id.fl_img_1);
        ShadowDialog.getLatestDialog().findViewById(R.id.albumsBtn).performClick();
        AppDriver.settle(200);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The result carries a content URI that no provider in the test serves, so the screen gets
        // no readable file.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://com.example.gallery/photo/7")));
        AppDriver.settle(200);
        assertEquals("请重新上传", ShadowToast.getTextOfLatestToast());
        // The form asks for a new upload through a toast and stays open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void businessCardIsVerifiedFromAPhotoThenEdited() throws Exception {
        String user = server.addUser("13800000004", "card123456");
        AppDriver.logIn("13800000004", "card123456");
        ActivityController<AuthMainActivity> centre = Robolectric.buildActivity(AuthMainActivity.class).setup();
        // A new user's card status shows as unverified before anything is submitted.
        assertTrue(AppDriver.visibleTexts(centre.get()).contains("未认证"));
        click(centre.get(), R.id.ll_card_auth);
        Activity commit = AppDriver.follow(centre.get());
        assertTrue(String.valueOf(commit), commit instanceof CommitCardActivity);
        grantStorageAndCamera();
        // btn_commit opens the photo dialog; after the photo is picked, the card form opens.
        click(commit, R.id.btn_commit);
        ShadowDialog.getLatestDialog().findViewById(R.id.albumsBtn).performClick();
        pickPhoto(commit);
        Activity info = AppDriver.follow(commit);
        assertTrue(String.valueOf(info), info instanceof CardInfoActivity);
        type(info, R.id.et_name, "张名片");
        type(info, R.id.et_company, "名片公司");
        type(info, R.id.et_job, "经理");
        type(info, R.id.et_phone, "13800000004");
        // The malformed email is refused locally, before any request is made.
        type(info, R.id.et_user_email, "not-an-email");
        type(info, R.id.et_url, "http://card.example.com");
        click(info, R.id.btn_commit_auth);
        assertEquals("邮箱格式错误！", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_user_email, "card@example.com");
        click(info, R.id.btn_commit_auth);
        AppDriver.settle(600);
        assertTrue(info.isFinishing());
        // Resuming the centre reloads the card status, which now shows as verified.
        centre.pause().resume();
        assertTrue(AppDriver.visibleTexts(centre.get()).contains("已认证"));
        String cardid;
        synchronized (server.store()) {
            cardid = server.store().users.get(user).cardid;
            Store.Card card = server.store().cards.get(cardid);
            assertEquals("名片公司", card.company);
            // The card's front photo was uploaded under the user's object key.
            assertTrue(card.frontUrl, server.store().objects.containsKey(card.frontUrl.substring(card.frontUrl.indexOf(user + "/"))));
        }

        click(centre.get(), R.id.ll_card_auth);
        // Once a card exists, the same entry opens the form filled from the stored card, and a
        // submit there updates that card.
        Activity edit = AppDriver.follow(centre.get());
        assertEquals("名片公司", text(edit, R.id.et_company));
        type(edit, R.id.et_company, "新公司");
        click(edit, R.id.btn_commit_auth);
        AppDriver.settle(600);
        synchronized (server.store()) {
            assertEquals("新公司", server.store().cards.get(cardid).company);
        }
    }

    @Test
    public void fansAndFollowingListsFollowBackAndUnfollow() throws Exception {
        String fan = server.addUser("13800000006", "fan123456");
        synchronized (server.store()) {
            server.store().following.computeIfAbsent(fan, k -> new java.util.LinkedHashSet<>()).add(host);
            // The fan follows the host and gets a nickname that the fan and follow lists can show.
            server.store().users.get(fan).nickname = "热心粉丝";
        }
        ActivityController<MainActivity> main = loggedInMain();
        click(main.get(), R.id.ibntMe);
        click(main.get(), R.id.ll_fans);
        Activity fans = AppDriver.follow(main.get());
        assertTrue(String.valueOf(fans), fans instanceof MyFansActivity);
        assertTrue(AppDriver.visibleTexts(fans).contains("热心粉丝"));
        // btn_follow on the first fan row makes the host follow the fan back.
        rowView(fans, R.id.rv_my_fans, R.id.btn_follow).performClick();
        AppDriver.settle(400);
        synchronized (server.store()) {
            assertTrue(server.store().following.get(host).contains(fan));
        }

        click(main.get(), R.id.ll_watcher);
        Activity follows = AppDriver.follow(main.get());
        assertTrue(String.valueOf(follows), follows instanceof MyFollowActivity);
        assertTrue(AppDriver.visibleTexts(follows).contains("热心粉丝"));
        // Now that the host follows the fan, btn_follow on the following list undoes that follow.
        rowView(follows, R.id.rv_my_follow, R.id.btn_follow).performClick();
        AppDriver.settle(400);
        synchronized (server.store()) {
            assertFalse(server.store().following.get(host).contains(fan));
        }
    }

    @Test
    public void helpPagesOpenTheDocumentOfEachAgreementNumber() throws Exception {
        // Each row holds the agreement extra, the expected title and the document name, which is
        // loaded as <baseUrl>/business/docs/<name>.html.
        String[][] pages = {{"0", "充值协议", "app_recharge_policy"}, {"1", "提现协议", "profit_to_cash"},
            {"3", "服务条款", "service_agreement"}, {"4", "隐私政策", "privacy_policy"},
            {"5", "帮助中心", "help_center"}, {"6", "社区公约", "community_policy"}};
        for (String[] page : pages) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebHelpActivity.class)
                    .putExtra("agreement", Integer.parseInt(page[0]));
            Activity web = AppDriver.open(intent);
            assertEquals(page[1], text(web, R.id.tv_top_title));
            assertEquals(server.getBaseUrl() + "/business/docs/" + page[2] + ".html",
                    shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        }
    }

    @Test
    public void theLoggedInAppStartsTheServiceThatRefreshesTheStoredSelfInfo() throws Exception {
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        // Robolectric only records started services, so the test takes the recorded intent and
        // then creates the service itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UserInfoUpdateService.class.getName(), started.getComponent().getClassName());
        synchronized (server.store()) {
            // Renamed before the service runs, so the refreshed self-info in the data manager must
            // come from the server.
            server.store().users.get(host).nickname = "改过的名字";
        }
        org.robolectric.android.controller.ServiceController<UserInfoUpdateService> service =
                Robolectric.buildService(UserInfoUpdateService.class, started).create();
        AppDriver.settle(600);
        assertEquals("改过的名字",
                AnyRTCApplication.getInstance().getDataManager().getSelfInfo().getUserinfo().getU_nickname());
        // The service stops itself once the refresh is done.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void notificationOpensThePreviewOrTheHostLive() throws Exception {
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        String upcoming;
        synchronized (server.store()) {
            // The first seeded event with state 1, used as the upcoming event.
            upcoming = String.valueOf(server.store().events.values().stream()
                    .filter(e -> e.state == 1).findFirst().get().id);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        // A type 2 notification shows the event title and a link that opens the preview screen.
        Activity changed = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)
                .putExtra("type", 2).putExtra("activityid", upcoming));
        assertTrue(AppDriver.visibleTexts(changed).contains("行业沙龙预告"));
        assertTrue(AppDriver.visibleTexts(changed).contains("查看预约的直播>"));
        click(changed, R.id.tv_look_order);
        assertEquals(PredictingActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A type 3 notification offers to start the live, and the same link starts
        // HostLiveActivity with the event id.
        Activity reminder = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)
                .putExtra("type", 3).putExtra("activityid", upcoming));
        assertTrue(AppDriver.visibleTexts(reminder).contains("开始直播"));
        click(reminder, R.id.tv_look_order);
        Intent host = nextStarted();
        assertEquals(HostLiveActivity.class.getName(), host.getComponent().getClassName());
        assertEquals(upcoming, host.getStringExtra("activityid"));
    }

    @Test
    public void notificationCentreShowsItsThreeTabs() throws Exception {
        ActivityController<MainActivity> main = loggedInMain();
        click(main.get(), R.id.ibntMe);
        click(main.get(), R.id.fl_message);
        Activity centre = AppDriver.follow(main.get());
        assertTrue(String.valueOf(centre), centre instanceof NotifyActivity);
        android.support.design.widget.TabLayout tabs = centre.findViewById(R.id.tab_layout);
        // Checks the three tab titles in order, and that selecting each tab moves the ViewPager to
        // the same index.
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"活动", "交易", "系统"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], String.valueOf(tabs.getTabAt(i).getText()));
            tabs.getTabAt(i).select();
            AppDriver.settle(100);
            assertEquals(i, ((android.support.v4.view.ViewPager) centre.findViewById(R.id.viewPager)).getCurrentItem());
        }
    }

    @Test
    public void settingsFeedbackAboutRatePoliciesAndLogOut() throws Exception {
        ActivityController<MainActivity> main = loggedInMain();
        click(main.get(), R.id.ibntMe);
        click(main.get(), R.id.iv_setting);
        Activity settings = AppDriver.follow(main.get());
        assertTrue(String.valueOf(settings), settings instanceof SettingActivity);

        click(settings, R.id.rl_sugggest);
        Activity suggest = AppDriver.follow(settings);
        click(suggest, R.id.btn_top_right2);
        // Submitting empty feedback is refused with a toast. A photo, text and phone are then
        // supplied.
        assertEquals("请输入完整", ShadowToast.getTextOfLatestToast());
        grantStorageAndCamera();
        click(suggest, R.id.fl_add);
        ShadowDialog.getLatestDialog().findViewById(R.id.albumsBtn).performClick();
        pickPhoto(suggest);
        type(suggest, R.id.et_suggest_content, "希望增加夜间模式");
        type(suggest, R.id.et_phone, "13800000001");
        click(suggest, R.id.btn_top_right2);
        AppDriver.settle(400);
        assertTrue(suggest.isFinishing());
        synchronized (server.store()) {
            // The first stored advice holds the content, and its image URL points at an uploaded
            // object.
            java.util.Map<String, Object> advice = server.store().advices.get(0);
            assertEquals("希望增加夜间模式", advice.get("advice_content"));
            String image = String.valueOf(advice.get("advice_image_url"));
            assertTrue(image, server.store().objects.containsKey(image.substring(image.indexOf(host + "/"))));
        }

        click(settings, R.id.rl_about);
        Activity about = AppDriver.follow(settings);
        assertEquals("当前版本 v 1.0", text(about, R.id.tv_version));
        // Checking for updates leaves the About screen open.
        click(about, R.id.btn_check_updata);
        AppDriver.settle(500);
        assertFalse(about.isFinishing());

        click(settings, R.id.rl_toupiao);
        // The rating row starts a VIEW intent for a download page instead of an in-app screen.
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://www.vendor.example/live/downloadApp", rate.getDataString());

        click(settings, R.id.rl_yinsi);
        Activity policy = AppDriver.follow(settings);
        assertEquals("隐私政策", text(policy, R.id.tv_top_title));

        // Exit returns to the login screen and removes the host's session on the server.
        click(settings, R.id.btn_exit);
        Activity login = AppDriver.follow(settings);
        assertTrue(String.valueOf(login), login instanceof LoginByPasswordActivity);
        synchronized (server.store()) {
            assertFalse(server.store().sessions.containsValue(host));
        }
    }

    /**
     * Lets the looper run, then takes the next activity intent Robolectric recorded, which also
     * removes it from the queue.
     */
    private static Intent nextStarted() throws InterruptedException {
        AppDriver.settle(300);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View rowView(Activity screen, int listId, int viewId) {
        android.support.v7.widget.RecyclerView list = screen.findViewById(listId);
        // A fixed 1080x4000 layout makes the RecyclerView bind its rows. Without it,
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(viewId);
    }

    /**
     * Logs in as the host, builds Main through a controller and lets its first loads run.
     */
    private ActivityController<MainActivity> loggedInMain() throws Exception {
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.settle(300);
        return main;
    }

    private static void grantStorageAndCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Answers the gallery intent the screen started with a real JPEG file this test writes. */
    static void pickPhoto(Activity screen) throws Exception {
        // Lets the screen start its gallery request, and clears toasts so the wait loop below can
        // spot a new one.
        AppDriver.settle(200);
        ShadowToast.reset();
        // The nanoTime suffix gives every pick its own file in the cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the most recent activity-for-result intent with RESULT_OK and a file URI.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // Waits up to 50 steps of 200 ms each, about 10 seconds, stopping early once a toast
        // appears or the screen starts finishing.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null && !screen.isFinishing(); i++) {
            AppDriver.settle(200);
        }
    }

    /**
     * Builds a card exchange from one user to another, with no event id, stamped with the current
     * time.
     */
    private static Store.Exchange exchange(String from, String to) {
        Store.Exchange x = new Store.Exchange();
        x.from = from;
        x.to = to;
        x.activityid = "";
        x.time = System.currentTimeMillis();
        return x;
    }

    private static void post(EventType type) {
        Message msg = new Message();
        // Subscribers tell events apart by what, set here to the EventType ordinal.
        msg.what = type.ordinal();
        EventBus.getDefault().post(msg);
    }

    /** Clicks the bound view and lets the looper run (ButterKnife's debounce re-enables clicks there). */
    static void click(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        AppDriver.settle(100);
    }

    /**
     * Casts to EditText, so the id must name an editable field.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the view's current text as a plain String for assertEquals.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
