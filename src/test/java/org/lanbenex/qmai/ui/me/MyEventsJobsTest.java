/*
 * Robolectric tests that drive the app's own-events screen against a local server that is started
 * fresh for each test and stopped after it. Each test seeds or edits the server's store while
 * holding the store's lock, logs in through AppDriver and opens MyActActivity. It then finds a
 * tab's fragment, clicks buttons on its list rows and the confirm button of the dialog that
 * follows. Results are checked in the list, in toasts and started intents, and in the store's
 * event state. Every click helper waits after clicking, so the server's replies have arrived
 * before anything is asserted.
 */
package org.lanbenex.qmai.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.live.Host.HostLiveActivity;
import org.lanbenex.qmai.ui.me.myactivity.FragmentHadBuyAct;
import org.lanbenex.qmai.ui.me.myactivity.FragmentMyAct;
import org.lanbenex.qmai.ui.me.myactivity.FragmentShouCang;
import org.lanbenex.qmai.ui.me.myactivity.FragmentYuyueAct;
import org.lanbenex.qmai.ui.me.myactivity.MyActActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * My events (start, stop, delete) and the booked, bought and favourite tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEventsJobsTest {

    /**
     * Replaced in each setUp and stopped in tearDown, so no store state carries over from one test
     * to the next.
     */
    private QmaiServer server;
    private String host;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // The seed user's id, used as the owner of the extra events in the paging test.
        host = server.seed();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void myEventsStartStopAndDelete() throws Exception {
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Activity screen = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MyActActivity.class));
        Fragment mine = page(screen, FragmentMyAct.class);
        assertEquals(3, count(mine));
        // upcoming first, then the live one, then the replay (newest start first)
        assertEquals("行业沙龙预告", rowText(mine, 0, R.id.tv_title));
        // The id is read before starting, so it can be compared with the string extra of the
        // started intent.
        int upcoming = event("行业沙龙预告").id;

        rowClick(mine, 1, R.id.btn_start_live);
        dialogClick(R.id.tv_ok);
        // After confirming row 1's start button, the store holds state 3 for that event.
        assertEquals(3, event("产品发布会直播").state);

        // Camera and audio permissions are granted before the row click, because the live host
        // screen is expected to start from that click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        rowClick(mine, 0, R.id.ll_main);
        dialogClick(R.id.tv_ok);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Started activities form a queue, and earlier entries such as those from logging in may
        // still be in it, so entries are skipped until the live host screen turns up.
        while (started != null && !HostLiveActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(started != null);
        assertEquals(String.valueOf(upcoming), started.getStringExtra("activityid"));
        // Starting the upcoming event sets its state to 0.
        assertEquals(0, event("行业沙龙预告").state);

        // The count is taken before the delete, so the check below can compare against rows - 1.
        int rows = count(mine);
        int last = rows - 1;
        assertEquals("往期分享回放", rowText(mine, last, R.id.tv_title));
        rowClick(mine, last, R.id.btn_del);
        dialogClick(R.id.tv_ok);
        assertEquals("删除活动成功", ShadowToast.getTextOfLatestToast());
        // The event is still in the store with state -1. If it had been removed, event() would
        // throw instead.
        assertEquals(-1, event("往期分享回放").state);
        assertEquals(rows - 1, count(mine));
    }

    @Test
    public void startingAnEventNeedsAVerifiedIdentity() throws Exception {
        // addUser returns the new user's id, and that id becomes the owner of the hand-made event.
        String user = server.addUser("13800000007", "user123456");
        synchronized (server.store()) {
            Store.Event own = new Store.Event();
            own.id = 900;
            own.userid = user;
            own.theme = "我的读书会";
            own.state = 1;
            own.anyrtcid = "900";
            // Starts one hour from now (3,600,000 ms).
            own.startTime = System.currentTimeMillis() + 3_600_000L;
            server.store().events.put(own.id, own);
        }
        AppDriver.logIn("13800000007", "user123456");
        Activity screen = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MyActActivity.class));
        Fragment mine = page(screen, FragmentMyAct.class);
        assertEquals("我的读书会", rowText(mine, 0, R.id.tv_title));
        rowClick(mine, 0, R.id.ll_main);
        dialogClick(R.id.tv_ok);
        assertEquals("您还未通过实名认证！", ShadowToast.getTextOfLatestToast());
        // The failed start leaves the state at the 1 set above.
        assertEquals(1, event("我的读书会").state);
    }

    @Test
    public void bookedBoughtAndFavouriteTabsListAndDropTheirEvents() throws Exception {
        String fan = server.addUser("13800000005", "fan123456");
        // The same lock that event() takes, so the store is not read halfway through the edits.
        synchronized (server.store()) {
            event("行业沙龙预告").bookings.add(fan);
            event("往期分享回放").buyers.add(fan);
            event("产品发布会直播").favorites.add(fan);
        }
        AppDriver.logIn("13800000005", "fan123456");
        Activity screen = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MyActActivity.class));
        Fragment booked = page(screen, FragmentYuyueAct.class);
        Fragment bought = page(screen, FragmentHadBuyAct.class);
        Fragment liked = page(screen, FragmentShouCang.class);
        // The fan owns no events, so the own-events tab is empty.
        assertEquals(0, count(page(screen, FragmentMyAct.class)));
        assertEquals("行业沙龙预告", rowText(booked, 0, R.id.tv_title));
        assertEquals("取消预约", rowText(booked, 0, R.id.btn_del));
        assertEquals("往期分享回放", rowText(bought, 0, R.id.tv_title));
        assertEquals("产品发布会直播", rowText(liked, 0, R.id.tv_title));
        assertEquals("取消收藏", rowText(liked, 0, R.id.btn_del));

        rowClick(booked, 0, R.id.btn_del);
        dialogClick(R.id.tv_ok);
        rowClick(bought, 0, R.id.btn_del);
        dialogClick(R.id.tv_ok);
        rowClick(liked, 0, R.id.btn_del);
        dialogClick(R.id.tv_ok);
        assertEquals(0, count(booked));
        assertEquals(0, count(bought));
        assertEquals(0, count(liked));
        synchronized (server.store()) {
            assertTrue(!event("行业沙龙预告").bookings.contains(fan));
            assertTrue(!event("产品发布会直播").favorites.contains(fan));
            // deleting a purchase only hides it: the event stays bought
            assertTrue(event("往期分享回放").buyers.contains(fan));
        }
        // A freshly opened screen reloads from the server. An empty bought tab there shows that
        // the hiding was kept by the server and not only in the old list.
        Activity again = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MyActActivity.class));
        assertEquals(0, count(page(again, FragmentHadBuyAct.class)));
    }

    /** After one bought event is deleted, paging to the end still shows every other bought event. */
    @Test
    public void boughtEventsPageToTheEndAfterADelete() throws Exception {
        String fan = server.addUser("13800000005", "fan123456");
        synchronized (server.store()) {
            // 41 bought events, each starting one minute earlier than the one before, so their
            // order by start time is fixed.
            for (int i = 0; i < 41; i++) {
                Store.Event e = new Store.Event();
                e.id = 1000 + i;
                e.userid = host;
                e.theme = "已购活动" + i;
                e.state = 3;
                e.startTime = System.currentTimeMillis() - i * 60_000L;
                e.buyers.add(fan);
                server.store().events.put(e.id, e);
            }
        }
        AppDriver.logIn("13800000005", "fan123456");
        Activity screen = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MyActActivity.class));
        Fragment bought = page(screen, FragmentHadBuyAct.class);
        // One row is deleted before any paging.
        rowClick(bought, 0, R.id.btn_del);
        dialogClick(R.id.tv_ok);
        // Five rounds of scrolling to the last loaded row and waiting, so the list can load
        // further pages.
        for (int i = 0; i < 5; i++) {
            list(bought).scrollToPosition(count(bought) - 1);
            AppDriver.settle(600);
        }
        // 41 bought events minus the deleted one gives 40.
        assertEquals(40, count(bought));
    }

    private Store.Event event(String theme) {
        synchronized (server.store()) {
            // Returns the first event with that theme, under the store lock. get() throws
            // NoSuchElementException when no event matches.
            return server.store().events.values().stream().filter(e -> e.theme.equals(theme)).findFirst().get();
        }
    }

    private static Fragment page(Activity screen, Class<? extends Fragment> type) {
        // Searches the activity's attached support fragments and fails with an AssertionError when
        // no fragment of that tab type is found.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.re_list);
        // Measuring (a 0 spec is UNSPECIFIED) and laying out at 1080x4000 makes the list bind view
        // holders. Without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static int count(Fragment page) {
        // Counts the adapter's data list, not the laid-out children, so rows that are loaded but
        // off screen are counted too.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list(page).getAdapter()).getData().size();
    }

    private static String rowText(Fragment page, int position, int id) {
        // Throws NullPointerException when the row at that position has not been laid out.
        return ((TextView) list(page).findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void rowClick(Fragment page, int position, int id) throws InterruptedException {
        list(page).findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        // The short wait lets the row's click handling run, for example opening its dialog.
        AppDriver.settle(100);
    }

    private static void dialogClick(int id) throws InterruptedException {
        // Clicks inside the most recently shown dialog. The longer wait gives the server call that
        // follows time to finish.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppDriver.settle(600);
    }
}
