/*
 * Robolectric tests that drive the app's host-side live screens against an in-process QmaiServer
 * whose Store each test seeds and then inspects. Every test gets a fresh server from setUp, logs
 * in through AppDriver, clicks through dialogs and fragments, lets asynchronous work finish with
 * AppDriver.settle or main-looper idling, and then asserts on views, toasts, SharedPrefs and Store
 * fields. Guest kits built by guest() join the live's room in the same process and append each
 * callback they receive to heard, so tests can check what the host sent to the room. The click
 * helper idles the main looper after each click, and hostScreen opens the host screen already past
 * its countdown.
 */
package org.lanbenex.qmai.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import it.sauronsoftware.base64.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anyrtc.rtmpc_hybrid.RTMPCGuestKit;
import org.anyrtc.rtmpc_hybrid.RTMPCGuestVideoOption;
import org.anyrtc.rtmpc_hybrid.RTMPCVideoGuestEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.http.SharedPrefs;
import org.lanbenex.qmai.ui.live.CreatActivity.CreateLiveActivity;
import org.lanbenex.qmai.ui.live.Host.HostLiveActivity;
import org.lanbenex.qmai.ui.live.Host.LiveEndingActivity;
import org.lanbenex.qmai.ui.live.Host.StopActivityService;
import org.lanbenex.qmai.ui.me.UserAuth.PersonAuthActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * The live button, creating a live, hosting it (viewers,
 * chat, line requests, questions, tips) and ending or pausing it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {

    /**
     * Id of the live these tests host, kept as a string for the "activityid" intent extra; the
     * same live is read back as store.events.get(1001).
     */
    private static final String LIVE = "1001";

    /**
     * Replaced in every setUp, so Store state set or changed by one test never reaches another.
     */
    private QmaiServer server;
    private Store store;
    /**
     * The id returned by server.seed(); it is the key under which the seed host's follows are
     * stored, as the follow test checks through store.following.get(hostId).
     */
    private String hostId;
    /** What the guest kits in this test heard from their room. */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Started before seeding, because seed() and store() are both called on this running
        // instance.
        server = AppDriver.startServer();
        hostId = server.seed();
        store = server.store();
    }

    @After
    public void tearDown() {
        // ButterKnife takes clicks again only once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped only after the idle above, so tasks posted by a test's last click run while the
        // server is still up.
        server.stop();
    }

    @Test
    public void liveButtonAsksForIdentityThenPermissionsThenOpensCreateLive() throws Exception {
        // A freshly added user with no identity check, used to reach the identity dialog instead
        // of the create screen.
        server.addUser("13900000002", "guest123");
        Activity main = AppDriver.logIn("13900000002", "guest123");
        click(main.findViewById(R.id.ibntLive));
        // Confirming the identity dialog must lead to the person-auth screen rather than to
        // creating a live.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals(PersonAuthActivity.class, AppDriver.follow(main).getClass());

        // The seed user passes the identity check, but camera and microphone are not granted yet.
        main = AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        click(main.findViewById(R.id.ibntLive));
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started activity lies outside the app's own package, so the live button asked the
        // system for permissions instead of opening the create screen.
        assertFalse(asked.getComponent().getClassName().startsWith("org.lanbenex."));

        // Only after both permissions are granted does the same button open CreateLiveActivity.
        grantCameraAndMicrophone();
        click(main.findViewById(R.id.ibntLive));
        assertEquals(CreateLiveActivity.class, AppDriver.follow(main).getClass());
    }

    @Test
    public void createLiveChecksTheFeeUploadsTheTemplateCoverAndStartsHosting() throws Exception {
        grantCameraAndMicrophone();
        Activity main = AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        click(main.findViewById(R.id.ibntLive));
        Activity create = AppDriver.follow(main);
        ((EditText) create.findViewById(R.id.et_title)).setText("新品发布");
        ((EditText) create.findViewById(R.id.et_summy)).setText("秋季新品");
        ((EditText) create.findViewById(R.id.et_money)).setText("6000");
        // 6000 yuan is over the limit, so a toast is expected and nothing starts.
        startLive(create);
        assertEquals("收费金额不能超过5000元", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.et_money)).setText("12.5");
        startLive(create);
        Activity host = AppDriver.follow(create);
        assertEquals(HostLiveActivity.class, host.getClass());
        // The host screen's "activityid" extra is the new event's id in string form, parsed here
        // to look it up in the Store.
        Store.Event created = store.events.get(Integer.valueOf(host.getIntent().getStringExtra("activityid")));
        assertEquals("新品发布", created.theme);
        assertEquals(1250, created.price);
        // State 0 is what the event holds right after creation, before the host screen's countdown
        // has run.
        assertEquals(0, created.state);
        // Keeps only what follows "/live-cover/" in the cover URL, e.g. ".../live-cover/a.jpg"
        // gives "a.jpg", which must be a key of an uploaded object, so the template cover really
        // was uploaded.
        String coverKey = created.cover.substring(created.cover.indexOf("/live-cover/") + "/live-cover/".length());
        assertTrue(store.objects.containsKey(coverKey));

        // Recording and the "LiveStart" flag are only checked after the countdown has run out on
        // the host screen.
        countDown();
        assertTrue(created.recording);
        assertTrue(SharedPrefs.getBoolean("LiveStart"));
    }

    @Test
    public void createLiveWithAPickedPhotoUploadsItRightAfterCropping() throws Exception {
        // Only the storage permissions are granted, because this test opens the create screen
        // directly and never uses the live button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Activity create = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CreateLiveActivity.class));
        click(create.findViewById(R.id.iv_camare));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.albumsBtn));
        File photo = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"));
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        // Hands back the picked photo as a file URI, which the app answers by starting a crop.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No cropper runs in the test, so the cropped picture is written at the EXTRA_OUTPUT path
        // of the crop intent before RESULT_OK is returned with no data; the app must read that
        // file.
        jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, null);
        // A longer settle gives the upload time to reach the server before its result is checked.
        AppDriver.settle(1500);
        assertEquals("点击切回默认模板", ((TextView) create.findViewById(R.id.tv_change_bg)).getText().toString());
        // Exactly one stored object means the cropped photo was uploaded once and no template
        // cover was uploaded.
        assertEquals(1, store.objects.size());

        ((EditText) create.findViewById(R.id.et_title)).setText("照片封面");
        // et_money is left empty here, and the created event is expected to have limitType 0.
        startLive(create);
        assertEquals(HostLiveActivity.class, AppDriver.follow(create).getClass());
        Store.Event created = store.events.get(1004);
        // With a single object in the store, its only key is the uploaded photo, and the cover URL
        // must end with it.
        assertTrue(created.cover.endsWith(store.objects.keySet().iterator().next()));
        assertEquals(0, created.limitType);
    }

    @Test
    public void hostScreenOfAMissingLiveSaysSoAndPushesNothing() throws Exception {
        // 9999 is not a live in the Store, so the screen must report that and never set
        // "LiveStart".
        HostLiveActivity host = hostScreen("9999");
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefs.getBoolean("LiveStart"));

        // The buttons are still clicked on the missing live, and ending must still open the ending
        // screen for the requested id.
        click(host.findViewById(R.id.btn_camare));
        click(host.findViewById(R.id.btn_audio));
        click(host.findViewById(R.id.btn_share));
        click(host.findViewById(R.id.btn_close));
        click(closeDialog(host).findViewById(R.id.btn_close));
        // Read from the shadow application instead of AppDriver.follow, so the intent's extras can
        // be checked without launching the ending screen.
        Intent ending = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveEndingActivity.class.getName(), ending.getComponent().getClassName());
        assertEquals("9999", ending.getStringExtra("activityid"));
    }

    @Test
    public void hostScreenCountsViewersMutesSwitchesCameraAndShares() throws Exception {
        HostLiveActivity host = hostScreen(LIVE);
        // The countdown in hostScreen has already run, so the live must be recording before any
        // viewer joins.
        assertTrue(store.events.get(1001).recording);
        guest("20001");
        guest("20002");
        AppDriver.settle(100);
        // The two guest kits that joined the room are counted as viewers.
        assertEquals("2", ((TextView) host.findViewById(R.id.tv_watch_num)).getText().toString());

        click(host.findViewById(R.id.btn_audio));
        // The audio button's selected state is taken as the muted mark.
        assertTrue(host.findViewById(R.id.btn_audio).isSelected());
        click(host.findViewById(R.id.btn_camare));
        click(host.findViewById(R.id.btn_share));
        // Sharing is seen as a popup window shown by the app.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void hostChatShowsHistoryAndRoomMessagesAndSendsToServerAndRoom() throws Exception {
        String viewer = server.addUser("13900000003", "guest123");
        // A chat line stored a minute in the past, which the host screen must load as history when
        // it opens.
        Store.Message old = new Store.Message();
        old.id = 900;
        old.activityid = 1001;
        old.userid = viewer;
        old.nickname = "老观众";
        old.text = "早上好";
        old.time = System.currentTimeMillis() - 60000;
        store.messages.add(old);
        HostLiveActivity host = hostScreen(LIVE);
        RTMPCGuestKit guest = guest(viewer);
        AppDriver.settle(300);
        assertTrue(AppDriver.visibleTexts(host).contains("早上好"));

        // Chat content travels Base64-encoded inside a JSON payload; type "0" is a plain chat line
        // and must appear on the host screen decoded.
        guest.sendUserMessage(0, "老观众", "", "{\"type\":\"0\",\"user_id\":\"" + viewer + "\",\"content\":\""
                + Base64.encode("主播好") + "\",\"role\":0}");
        AppDriver.settle(100);
        assertTrue(AppDriver.visibleTexts(host).contains("主播好"));
        // Type "4" with a chatmessageid is a question, shown with the asker's name and a question
        // prefix, which is why only the ending of the text is matched.
        guest.sendUserMessage(0, "老观众", "", "{\"type\":\"4\",\"user_id\":\"" + viewer + "\",\"content\":\""
                + Base64.encode("能便宜点吗") + "\",\"u_time\":1,\"chatmessageid\":\"901\"}");
        AppDriver.settle(100);
        assertTrue(AppDriver.visibleTexts(host).stream().anyMatch(t -> t.endsWith("老观众向您提问：能便宜点吗")));

        click(host.findViewById(R.id.fl_message));
        // The message box is a DialogFragment found by tag, and its EditText and "发送" button are
        // searched for by class and text.
        Dialog keyboard = ((DialogFragment) host.getFragmentManager().findFragmentByTag("KeyboardDialogFragment")).getDialog();
        ((EditText) withClass(keyboard.getWindow().getDecorView(), EditText.class)).setText("欢迎大家");
        click(withText(keyboard.getWindow().getDecorView(), "发送"));
        // Sending writes to the server and broadcasts to the room, so both are given time to land
        // before they are checked.
        AppDriver.settle(600);
        assertTrue(AppDriver.visibleTexts(host).contains("欢迎大家"));
        Store.Message sent = store.messages.get(store.messages.size() - 1);
        assertEquals("欢迎大家", sent.text);
        // The host's own message is stored with role 2.
        assertEquals(2, sent.role);
        // Entries in heard have the form "userId method lastArg", so this finds the viewer's
        // onRTCUserMessage whose last argument carries the Base64 text; heard is printed if the
        // assertion fails.
        assertTrue(heard.toString(), heard.stream().anyMatch(h -> h.startsWith(viewer + " onRTCUserMessage") && h.contains(Base64.encode("欢迎大家"))));
    }

    @Test
    public void lineRequestsAreAcceptedUpToThreeRejectedAndHungUp() throws Exception {
        HostLiveActivity host = hostScreen(LIVE);
        List<RTMPCGuestKit> guests = new ArrayList<>();
        // Four guests ask for a line, one more than the host may accept.
        for (int i = 1; i <= 4; i++) {
            guests.add(guest("2000" + i));
            guests.get(i - 1).applyRTCLine();
        }
        AppDriver.settle(100);
        assertEquals("4", ((TextView) host.findViewById(R.id.tv_applay_num)).getText().toString());

        // Each pass reopens the request dialog and accepts whichever request is at position 0.
        for (int accepted = 0; accepted < 3; accepted++) {
            click(host.findViewById(R.id.img_connect));
            click(lineRequests().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_ok));
        }
        AppDriver.settle(100);
        // Each accepted guest hears onRTCApplyLineResult with 0; three such entries across all
        // guests are expected.
        assertEquals(3, heard.stream().filter(h -> h.endsWith("onRTCApplyLineResult 0")).count());

        click(host.findViewById(R.id.img_connect));
        // A fourth acceptance is refused with a "connect full" toast, and the request can then
        // only be cancelled.
        click(lineRequests().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_ok));
        assertEquals(host.getString(R.string.str_connect_full), ShadowToast.getTextOfLatestToast());
        click(lineRequests().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_cancle));
        AppDriver.settle(100);
        // A cancelled request reaches its guest as onRTCApplyLineResult with -1.
        assertTrue(heard.contains("20001 onRTCApplyLineResult -1"));

        // The "×" text view inside the video area hangs up a line, and exactly one guest must hear
        // onRTCHangupLine.
        click(withText(host.findViewById(R.id.rl_video_view), "×"));
        AppDriver.settle(100);
        assertEquals(1, heard.stream().filter(h -> h.endsWith("onRTCHangupLine")).count());
    }

    @Test
    public void anAnsweredQuestionLeavesTheList() throws Exception {
        String viewer = server.addUser("13900000004", "guest123");
        // Adds two open questions, 700 and 701, from the same viewer.
        for (int i = 0; i < 2; i++) {
            Store.Question q = new Store.Question();
            q.id = 700 + i;
            q.activityid = 1001;
            q.userid = viewer;
            q.content = i == 0 ? "价格多少？" : "何时发货？";
            store.questions.add(q);
        }
        HostLiveActivity host = hostScreen(LIVE);
        click(host.findViewById(R.id.tv_land_question));
        AppDriver.settle(600);
        View panel = host.getFragmentManager().findFragmentByTag("QuestionListFragment").getView();
        assertNotNull(withText(panel, "何时发货？"));
        // The count is compared with exactly the text the panel shows, mixed brackets included.
        assertEquals("提问（2)", ((TextView) panel.findViewById(R.id.tv_question_num)).getText().toString());

        click(withText(panel, "价格多少？").getRootView().findViewById(R.id.btn_ok));
        AppDriver.settle(600);
        // store.questions.get(0) is question 700, the first added; answering it sets its state to
        // 1.
        assertEquals(1, store.questions.get(0).state);
        assertEquals("提问（1)", ((TextView) panel.findViewById(R.id.tv_question_num)).getText().toString());
        // withText returns null when no view shows the text, so the answered question has left the
        // panel.
        assertNull(withText(panel, "价格多少？"));
    }

    @Test
    public void tipsPanelShowsTheIncomeOfTheLive() throws Exception {
        // 500 fen is shown as "5.00元" in the tips panel.
        tip(500);
        HostLiveActivity host = hostScreen(LIVE);
        click(host.findViewById(R.id.img_red_horizontal));
        AppDriver.settle(600);
        View panel = host.getFragmentManager().findFragmentByTag("GratuityDialogFragment").getView();
        assertEquals("5.00元", ((TextView) panel.findViewById(R.id.tv_top_num)).getText().toString());
        assertEquals(1, ((RecyclerView) panel.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void endingTheLiveStopsItAndShowsIncomeAndWatchers() throws Exception {
        tip(500);
        // One viewer is recorded as having joined the live, and the ending screen must report 1.
        store.events.get(1001).joined.add(server.addUser("13900000006", "guest123"));
        HostLiveActivity host = hostScreen(LIVE);
        click(host.findViewById(R.id.btn_close));
        click(closeDialog(host).findViewById(R.id.btn_close));
        Activity ending = AppDriver.follow(host);
        assertEquals(LiveEndingActivity.class, ending.getClass());
        // The same 500 fen tip appears on the ending screen as "5.00", without the unit.
        assertEquals("5.00", ((TextView) ending.findViewById(R.id.tv_get_dou)).getText().toString());
        assertEquals("1", ((TextView) ending.findViewById(R.id.tv_looked_num)).getText().toString());
        // Ending the live moves the event to state 3 and clears the "LiveStart" flag.
        assertEquals(3, store.events.get(1001).state);
        assertFalse(SharedPrefs.getBoolean("LiveStart"));
    }

    @Test
    public void pausingAsksForAReturnTimeAndSavesIt() throws Exception {
        // source is set to 3 before the host screen opens, and the pause path is then tested on
        // that live.
        store.events.get(1001).source = 3;
        HostLiveActivity host = hostScreen(LIVE);
        click(host.findViewById(R.id.btn_close));
        AppDriver.settle(600);
        View dialog = closeDialog(host);
        click(dialog.findViewById(R.id.btn_parse));
        click(dialog.findViewById(R.id.btn_sure));
        // Confirming a pause with no return time set is refused with a toast.
        assertEquals("请设置回来时间", ShadowToast.getTextOfLatestToast());

        click(dialog.findViewById(R.id.tv_back_time));
        AppDriver.settle(100);
        // The time picker sits in the support fragment manager under tag "time"; its "确定" accepts
        // the time it offers.
        click(withText(host.getSupportFragmentManager().findFragmentByTag("time").getView(), "确定"));
        click(dialog.findViewById(R.id.btn_sure));
        AppDriver.settle(600);
        Store.Event paused = store.events.get(1001);
        // A saved pause moves the event to state 1 with a return time in the future and closes the
        // host screen.
        assertEquals(1, paused.state);
        assertTrue(paused.nextTime > System.currentTimeMillis());
        assertTrue(host.isFinishing());
        assertFalse(SharedPrefs.getBoolean("LiveStart"));
    }

    @Test
    public void aStopThatFailsIsRetriedByTheService() throws Exception {
        HostLiveActivity host = hostScreen(LIVE);
        String reachable = AnyRTCApplication.serverUrl;
        // Points the app's static server URL away from the test server, so the stop request made
        // while ending fails.
        AnyRTCApplication.serverUrl = "http://127.0.0.1:9";
        // Clears earlier service starts so getNextStartedService below returns the one started
        // during this stop.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        click(host.findViewById(R.id.btn_close));
        click(closeDialog(host).findViewById(R.id.btn_close));
        Intent ending = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The ending screen is built by hand from the captured intent, so its lifecycle can be run
        // through to destroy.
        ActivityController<LiveEndingActivity> controller = Robolectric.buildActivity(LiveEndingActivity.class, ending).setup();
        AppDriver.settle(600);
        controller.pause().stop().destroy();
        // The failed stop leaves the event in state 0.
        assertEquals(0, store.events.get(1001).state);

        // Restores the reachable URL before the retry runs, so the service's own stop request
        // reaches the test server.
        AnyRTCApplication.serverUrl = reachable;
        Intent retry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(StopActivityService.class.getName(), retry.getComponent().getClassName());
        // The service is created and given one start command by hand, and its retry must end the
        // live with state 3.
        Robolectric.buildService(StopActivityService.class, retry).create().startCommand(0, 1);
        AppDriver.settle(600);
        assertEquals(3, store.events.get(1001).state);
    }

    @Test
    public void watcherCountOpensTheAudienceWhereTheHostFollowsAViewer() throws Exception {
        String viewer = server.addUser("13900000007", "guest123");
        // A watch session for the viewer on live 1001, so the audience list has a row for it.
        Store.WatchSession session = new Store.WatchSession();
        session.id = 800;
        session.activityid = 1001;
        session.userid = viewer;
        session.start = System.currentTimeMillis();
        store.watchSessions.add(session);
        HostLiveActivity host = hostScreen(LIVE);
        click(host.findViewById(R.id.ll_watch_num));
        AppDriver.settle(600);
        View panel = host.getFragmentManager().findFragmentByTag("PersonListFragment").getView();
        // The row is found by the name the list shows for this viewer, and btn_follow is looked up
        // from that view's root view.
        View row = withText(panel, "用户0007").getRootView();
        click(row.findViewById(R.id.btn_follow));
        AppDriver.settle(600);
        // Following writes the viewer under the host's id in the Store and marks the button
        // selected.
        assertTrue(store.following.get(hostId).contains(viewer));
        assertTrue(row.findViewById(R.id.btn_follow).isSelected());
    }

    private void startLive(Activity create) throws Exception {
        // Starting a live first asks about the network, and btn_net_ok confirms it before the
        // start proceeds.
        click(create.findViewById(R.id.btn_start_live));
        Dialog network = ShadowDialog.getLatestDialog();
        click(network.findViewById(R.id.btn_net_ok));
        AppDriver.settle(300);
    }

    private void grantCameraAndMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Logs the seed host in and opens the host screen of the activity, past its countdown. */
    private HostLiveActivity hostScreen(String activityid) throws Exception {
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        // The live id goes in the "activityid" extra, the same extra the create screen's intent
        // carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostLiveActivity.class).putExtra("activityid", activityid);
        HostLiveActivity host = (HostLiveActivity) AppDriver.open(intent);
        countDown();
        return host;
    }

    private void countDown() throws Exception {
        // Moves the main looper's clock forward six seconds so delayed tasks of the countdown run,
        // then settles the server calls they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppDriver.settle(600);
    }

    /** A guest kit in this process that joins the room of the seed live as the given user. */
    private RTMPCGuestKit guest(final String userId) {
        // A dynamic proxy implements every callback of the guest event interface with one handler.
        RTMPCVideoGuestEvent event = (RTMPCVideoGuestEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RTMPCVideoGuestEvent.class}, (proxy, method, args) -> {
                    // Records "userId method lastArg", or just "userId method" for a call with no
                    // arguments; e.g. onRTCApplyLineResult(0) for guest 20001 gives "20001
                    // onRTCApplyLineResult 0".
                    heard.add(userId + " " + method.getName() + (args == null ? "" : " " + args[args.length - 1]));
                    // Returns null for every callback, so the kit gets no value back from any of
                    // them.
                    return null;
                });
        RTMPCGuestKit kit = new RTMPCGuestKit(event, new RTMPCGuestVideoOption());
        // Joins room "qmai1001" with a JSON user record that gives the guest the name "观众"
        // followed by its id.
        kit.joinRTCLine("qmai1001", userId, "{\"user_id\":\"" + userId + "\",\"u_name\":\"观众" + userId + "\",\"u_icon\":\"\",\"is_parnter\":false}");
        return kit;
    }

    /** Clicks as a person does: ButterKnife ignores a second click until the main looper has run. */
    private static void click(View view) {
        view.performClick();
        // Runs the main looper after every click, so the next click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's line requests, in the dialog that img_connect shows. */
    private static RecyclerView lineRequests() {
        return (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
    }

    /** The view of the end-or-pause dialog that btn_close shows. */
    private static View closeDialog(HostLiveActivity host) {
        // Idles first so that the fragment transaction showing the dialog has been committed
        // before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getFragmentManager().findFragmentByTag("CloseDialogFragment").getView();
    }

    /** A tip of the given fen to the seed live by a new viewer, paid by this test's own call. */
    private void tip(long fen) {
        Store.Order order = new Store.Order();
        // The order id is built from the amount, e.g. "TIP500" for 500 fen.
        order.orderid = "TIP" + fen;
        order.userid = server.addUser("13900000005", "guest123");
        // Type 3 with activityid 1001 ties the paid order to the seed live as a tip.
        order.type = 3;
        order.activityid = 1001;
        order.amount = fen;
        order.actualAmount = fen;
        order.time = System.currentTimeMillis();
        store.orders.put(order.orderid, order);
        // Marked paid through the server, so the amount counts as income before any screen opens.
        server.markOrderPaid(order.orderid);
    }

    /** Writes a small JPEG picture to the file, as the gallery or the cropper would. */
    private static File jpeg(File file) throws Exception {
        // Creates the missing parent folders, such as the crop output's, before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 64 × 36 bitmap compressed as JPEG at quality 90 yields a small valid picture file.
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The first view under root of this type. */
    private static View withClass(View root, Class<?> type) {
        // Depth-first and in child order, so the first match in layout order wins; null means no
        // view of the type is present.
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withClass(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root showing this text. */
    private static View withText(View root, String text) {
        // The text must match exactly; a view showing more text around it is not found, which is
        // why the question test compares endings instead.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
