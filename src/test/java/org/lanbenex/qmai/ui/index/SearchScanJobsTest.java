/*
 * Robolectric tests for search and its result screens, QR scanning, the web-console login chosen
 * by a scanned code, and exchanging cards between two users, run against a QmaiServer that is
 * seeded before each test and stopped after it. Screens are opened through AppDriver or by
 * following the intent the previous screen started. The scanner is driven end to end: startCamera
 * fires the preview surface callbacks and pulls the opened camera out of the activity by
 * reflection, and showCode hands that camera an NV21 frame with a ZXing-drawn QR code. Reads and
 * writes of the Store are made inside synchronized (store).
 */
package org.lanbenex.qmai.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.AnyRTCApplication;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.index.Scan.ResultActivity;
import org.lanbenex.qmai.ui.index.Scan.ScanActivity;
import org.lanbenex.qmai.ui.index.Scan.SendCardActivity;
import org.lanbenex.qmai.ui.index.home.search.View.MoreResultActivity;
import org.lanbenex.qmai.ui.index.home.search.View.SearchActivity;
import org.lanbenex.qmai.ui.index.home.search.View.SearchResultActivity;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * Search, search results, scanning a QR code, the web-console login and card exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScanJobsTest {

    /**
     * Login of the second user that several tests add with server.addUser.
     */
    private static final String PHONE = "13800000002";
    private static final String PASSWORD = "pw123456";

    /**
     * A new server per test: startServer, then seed for the host and store for direct checks.
     */
    private QmaiServer server;
    private String host;
    private Store store;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        host = server.seed();
        store = server.store();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchShowsHotLabelsHostsAndTheHistory() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity main = AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        main.findViewById(R.id.btn_sarch).performClick();
        Activity search = AppDriver.follow(main);
        assertEquals(SearchActivity.class, search.getClass());
        assertTrue(AppDriver.visibleTexts(search).containsAll(Arrays.asList("科技", "沙龙", "前麦主播")));

        // an empty query is refused
        search.findViewById(R.id.btn_sarch).performClick();
        assertEquals("搜索数据不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        AppDriver.settle(50);

        ((EditText) search.findViewById(R.id.searchview)).setText("发布");
        search.findViewById(R.id.btn_sarch).performClick();
        Activity results = AppDriver.follow(search);
        assertEquals(SearchResultActivity.class, results.getClass());
        assertTrue(AppDriver.visibleTexts(results).contains("产品发布会直播"));
        // The result list's row 1 holds its own nested RecyclerView; tapping that list's first
        // item opens the live as a guest.
        RecyclerView found = ((RecyclerView) results.findViewById(R.id.rv_search_list)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.rv);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.settle(50);
        assertEquals(GuestLiveActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());

        // a hot label searches at once; the history now holds the first search
        ((ViewGroup) search.findViewById(R.id.lable_layout1)).getChildAt(0).performClick();
        assertEquals("科技", shadowOf(search).getNextStartedActivity().getStringExtra("search_content"));
        Activity again = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        RecyclerView history = again.findViewById(R.id.rv_hostroy_search);
        // The history's first entry is the earlier query, so tapping it repeats that search.
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_parent).performClick();
        assertEquals("发布", shadowOf(again).getNextStartedActivity().getStringExtra("search_content"));
        again.findViewById(R.id.tv_clear_hostroy).performClick();
        AppDriver.settle(50);
        // Clearing the history empties its adapter.
        assertEquals(0, history.getAdapter().getItemCount());
    }

    @Test
    public void searchResultsFollowAUserAndOpenTheMoreLists() throws Exception {
        String viewer = server.addUser(PHONE, PASSWORD);
        AppDriver.logIn(PHONE, PASSWORD);
        Activity results = search("前麦");
        RecyclerView list = results.findViewById(R.id.rv_search_list);
        // Searching this name gives two sections; row 1's nested list holds the users.
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView users = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv);
        View userRow = users.findViewHolderForAdapterPosition(0).itemView;
        userRow.findViewById(R.id.btn_follow).performClick();
        AppDriver.settle(400);
        synchronized (store) {
            assertTrue(store.following.get(viewer).contains(host));
        }
        // The holder is fetched again because the button's selected state is set after the server
        // answers.
        assertTrue(users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_follow).isSelected());
        users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_icon).performClick();
        assertEquals(host, shadowOf(results).getNextStartedActivity().getStringExtra("userid"));

        // Row 0's more link opens MoreResultActivity with the full list of found users.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_more).performClick();
        Activity more = AppDriver.follow(results);
        assertEquals(MoreResultActivity.class, more.getClass());
        assertTrue(AppDriver.visibleTexts(more).containsAll(Arrays.asList("搜索用户结果", "前麦主播")));
        RecyclerView moreUsers = more.findViewById(R.id.rv_search_list);
        // Tapping follow again on the already followed host unfollows, so the host leaves the
        // following set.
        moreUsers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_follow).performClick();
        AppDriver.settle(400);
        synchronized (store) {
            assertFalse(store.following.get(viewer).contains(host));
        }

        synchronized (store) {
            // Turning the first replay (state 3) into state 2 makes the label list hold an entry
            // that cannot be played yet.
            store.events.values().stream().filter(e -> e.state == 3).findFirst().get().state = 2;
        }
        Activity labels = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MoreResultActivity.class)
                .putExtra("search_content", "科技").putExtra("search_type", 2));
        RecyclerView labelList = labels.findViewById(R.id.rv_search_list);
        assertEquals(2, labelList.getAdapter().getItemCount());
        // Row 1 is that state-2 entry: tapping it only shows the toast and starts nothing.
        labelList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("转码中！暂无法查看", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(labels).getNextStartedActivity());

        // A term that matches nothing ends in the no-data toast.
        search("无此内容");
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    /** A search for a term with a dash and a space shows up in the history when searching again. */
    @Test
    public void aSearchedTermWithADashAndASpaceIsListedInTheHistory() throws Exception {
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        search("iPhone15Pro-Max 发布会");
        AppDriver.settle(200);
        Activity again = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        RecyclerView history = again.findViewById(R.id.rv_hostroy_search);
        // The history holds one entry whose shown text matches the searched term exactly.
        assertEquals(1, history.getAdapter().getItemCount());
        assertTrue(AppDriver.visibleTexts(again).contains("iPhone15Pro-Max 发布会"));
    }

    @Test
    public void scanningTheConsoleCodeLogsTheConsoleInWithAChosenLive() throws Exception {
        // Only the camera is granted, which is all the scanner needs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        main.findViewById(R.id.btn_left).performClick();
        AppDriver.settle(100);
        Intent scanIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        // a code of something else is not taken; scanning goes on
        ScanActivity scan = (ScanActivity) AppDriver.open(scanIntent);
        Camera camera = startCamera(scan);
        // A code that is not a console login is answered with a toast, and the scanner stays open
        // for the next frame.
        showCode(camera, "http://www.vendor.example/");
        assertEquals("仅支持示例直播内容哦~", ShadowToast.getTextOfLatestToast());

        // newErcode registers a code on the server, so the login URL built from it is accepted.
        String ercode = server.newErcode();
        showCode(camera, "http://console.example/qmai/login?ercode=" + ercode + "&type=1");
        Activity result = AppDriver.follow(scan);
        // A console code closes the scanner and opens ResultActivity, which lists the host's lives
        // to choose from.
        assertTrue(scan.isFinishing());
        assertEquals(ResultActivity.class, result.getClass());
        assertTrue(AppDriver.visibleTexts(result).containsAll(Arrays.asList("产品发布会直播", "行业沙龙预告")));
        RecyclerView lives = result.findViewById(R.id.recyclerView);
        // tapping the chosen row again leaves none chosen, which confirm refuses
        lives.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.settle(50);
        lives.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.settle(50);
        result.findViewById(R.id.btn_ok).performClick();
        AppDriver.settle(50);
        assertEquals("你还没有选择一个活动", ShadowToast.getTextOfLatestToast());
        lives.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.settle(50);
        result.findViewById(R.id.btn_ok).performClick();
        AppDriver.settle(400);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        synchronized (store) {
            Store.Ercode acked = store.ercodes.get(ercode);
            // The server records the login as acknowledged with operation 1 and live info that
            // names the chosen live.
            assertEquals("1", acked.ackOperation);
            assertTrue(acked.liveInfo.contains("行业沙龙预告"));
        }

        // an expired code is told
        Activity expired = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("result", "http://console.example/qmai/login?ercode=0000&type=1"));
        assertEquals(View.VISIBLE, expired.findViewById(R.id.rl_qrcode_timeout).getVisibility());
        assertEquals(View.GONE, expired.findViewById(R.id.rl_list_layout).getVisibility());
        expired.findViewById(R.id.btn_rescan).performClick();
        AppDriver.settle(50);
        assertEquals(ScanActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardsAreExchangedWithAScannedUser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String viewer = server.addUser(PHONE, PASSWORD);
        AppDriver.logIn(PHONE, PASSWORD);
        // A card result makes ResultActivity lead to SendCardActivity for the host, so
        // AppDriver.open returns that screen.
        Activity card = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("result", "qmai://card?userid=" + host));
        assertEquals(SendCardActivity.class, card.getClass());
        assertTrue(AppDriver.visibleTexts(card).contains("前麦主播"));
        // without a verified card of one's own, the card verification is offered
        card.findViewById(R.id.tv_change).performClick();
        AppDriver.settle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        verifyCard(viewer);
        // Logging in again after verifyCard starts a session for the viewer after the card was
        // verified on the server.
        AppDriver.logIn(PHONE, PASSWORD);
        card = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SendCardActivity.class).putExtra("userid", host));
        card.findViewById(R.id.tv_change).performClick();
        AppDriver.settle(400);
        assertEquals("名片已递出！", ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            // The viewer's card goes out as exchange 0 in state 0.
            assertEquals(0, store.exchanges.get(0).state);
        }

        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        card = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SendCardActivity.class).putExtra("userid", viewer));
        card.findViewById(R.id.tv_change).performClick();
        AppDriver.settle(400);
        // When the host hands a card back to the viewer, the same exchange turns to state 1.
        assertEquals("交换名片成功！", ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            assertEquals(1, store.exchanges.get(0).state);
        }
    }

    /** When the scanned user's card cannot be loaded, tapping 递名片 with a verified card leaves the screen as it is. */
    @Test
    public void handingACardWhoseOwnerDidNotLoadDoesNothing() throws Exception {
        String viewer = server.addUser(PHONE, PASSWORD);
        verifyCard(viewer);
        AppDriver.logIn(PHONE, PASSWORD);
        String serverUrl = AnyRTCApplication.serverUrl;
        // Points the app at a port with nothing listening while the screen opens, so loading the
        // host's card fails; the real address is put back before the tap.
        AnyRTCApplication.serverUrl = "http://127.0.0.1:9";
        Activity card = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SendCardActivity.class).putExtra("userid", host));
        AnyRTCApplication.serverUrl = serverUrl;
        card.findViewById(R.id.tv_change).performClick();
        AppDriver.settle(400);
        assertFalse(card.isFinishing());
        synchronized (store) {
            // No exchange is recorded, because the tap finds no loaded card owner.
            assertTrue(store.exchanges.isEmpty());
        }
    }

    // ---- helpers ----

    private Activity search(String text) throws Exception {
        // Opens SearchResultActivity directly with the term as search_content, without going
        // through SearchActivity.
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("search_content", text));
    }

    private void verifyCard(String userid) {
        synchronized (store) {
            Store.Card c = new Store.Card();
            c.cardid = "card" + userid;
            c.userid = userid;
            c.name = "王五";
            c.company = "示例公司";
            store.cards.put(c.cardid, c);
            // Links the card to the user and sets cardAuth to 1; the user must already exist in
            // the Store or this throws.
            store.users.get(userid).cardid = c.cardid;
            store.users.get(userid).cardAuth = 1;
        }
    }

    /** The preview surface comes up and the camera starts; returns the camera the scanner opened. */
    private static Camera startCamera(ScanActivity scan) throws InterruptedException {
        SurfaceView preview = scan.findViewById(R.id.capture_preview);
        // Each callback registered on the preview's fake holder is told the surface exists, which
        // is what makes the scanner open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The opened camera is read by reflection from the scanManager field and that object's
        // camera field.
        Object manager = ReflectionHelpers.getField(scan, "scanManager");
        Camera camera = ReflectionHelpers.getField(manager, "camera");
        assertNotNull(camera);
        Camera.Parameters parameters = camera.getParameters();
        // The preview size must match the frame showCode builds, 640 by 480.
        parameters.setPreviewSize(640, 480);
        camera.setParameters(parameters);
        return camera;
    }

    /** The camera hands the scanner an NV21 preview frame holding a QR code of the text. */
    private static void showCode(Camera camera, String text) throws Exception {
        int width = 640;
        int height = 480;
        // NV21 holds a full-size luminance plane and then half as many bytes of interleaved
        // chroma: 640 × 480 × 3 / 2 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luminance 255 makes the frame white and chroma 128 adds no colour.
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 220, 220);
        // Centres the code: for a 220-wide matrix, left = (640 − 220) / 2 = 210 and top = (480 −
        // 220) / 2 = 130.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Each dark module sets its pixel's luminance to 0; only the luminance plane
                    // is written.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        // Delivers the frame as a camera preview callback; the settle after it lets decoding and
        // any screen change finish.
        shadowOf(camera).invokePreviewCallback(frame);
        AppDriver.settle(400);
    }
}
