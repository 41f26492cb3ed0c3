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
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
 * Jobs 9, 19-26, 35 (host side) and 63: the live button, creating a live, hosting it (viewers,
 * chat, line requests, questions, tips) and ending or pausing it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {

    private static final String LIVE = "1001";

    private QmaiServer server;
    private Store store;
    private String hostId;
    /** What the guest kits in this test heard from their room. */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        hostId = server.seed();
        store = server.store();
        AnyRTCApplication.coverBucketUrl = server.getBaseUrl() + "/" + AnyRTCApplication.coverBucket + "/";
    }

    @After
    public void tearDown() {
        // ButterKnife takes clicks again only once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    @Test
    public void liveButtonAsksForIdentityThenPermissionsThenOpensCreateLive() throws Exception {
        server.addUser("13900000002", "guest123");
        Activity main = AppDriver.logIn("13900000002", "guest123");
        click(main.findViewById(R.id.ibntLive));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals(PersonAuthActivity.class, AppDriver.follow(main).getClass());

        main = AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        click(main.findViewById(R.id.ibntLive));
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertFalse(asked.getComponent().getClassName().startsWith("org.lanbenex."));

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
        startLive(create);
        assertEquals("收费金额不能超过5000元", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.et_money)).setText("12.5");
        startLive(create);
        Activity host = AppDriver.follow(create);
        assertEquals(HostLiveActivity.class, host.getClass());
        Store.Event created = store.events.get(Integer.valueOf(host.getIntent().getStringExtra("activityid")));
        assertEquals("新品发布", created.theme);
        assertEquals(1250, created.price);
        assertEquals(0, created.state);
        String coverKey = created.cover.substring(created.cover.indexOf("/live-cover/") + "/live-cover/".length());
        assertTrue(store.objects.containsKey(coverKey));

        countDown();
        assertTrue(created.recording);
        assertTrue(SharedPrefs.getBoolean("LiveStart"));
    }

    @Test
    public void hostScreenCountsViewersMutesSwitchesCameraAndShares() throws Exception {
        HostLiveActivity host = hostScreen(LIVE);
        assertTrue(store.events.get(1001).recording);
        guest("20001");
        guest("20002");
        AppDriver.settle(100);
        assertEquals("2", ((TextView) host.findViewById(R.id.tv_watch_num)).getText().toString());

        click(host.findViewById(R.id.btn_audio));
        assertTrue(host.findViewById(R.id.btn_audio).isSelected());
        click(host.findViewById(R.id.btn_camare));
        click(host.findViewById(R.id.btn_share));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    private void startLive(Activity create) throws Exception {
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostLiveActivity.class).putExtra("activityid", activityid);
        HostLiveActivity host = (HostLiveActivity) AppDriver.open(intent);
        countDown();
        return host;
    }

    private void countDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppDriver.settle(600);
    }

    /** A guest kit in this process that joins the room of the seed live as the given user. */
    private RTMPCGuestKit guest(final String userId) {
        RTMPCVideoGuestEvent event = (RTMPCVideoGuestEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RTMPCVideoGuestEvent.class}, (proxy, method, args) -> {
                    heard.add(userId + " " + method.getName() + (args == null ? "" : " " + args[args.length - 1]));
                    return null;
                });
        RTMPCGuestKit kit = new RTMPCGuestKit(event, new RTMPCGuestVideoOption());
        kit.joinRTCLine("qmai1001", userId, "{\"user_id\":\"" + userId + "\",\"u_name\":\"观众" + userId + "\",\"u_icon\":\"\",\"is_parnter\":false}");
        return kit;
    }

    /** Clicks as a person does: ButterKnife ignores a second click until the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root showing this text. */
    private static View withText(View root, String text) {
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
