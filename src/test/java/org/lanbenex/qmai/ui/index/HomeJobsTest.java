/*
 * Robolectric tests that drive the app's main screen, its four home tabs and a user's home page
 * against an in-process QmaiServer that is started and seeded before each test and stopped after
 * it. Each test logs in through AppDriver, taps real views and calls AppDriver.settle or pass so
 * the looper and requests can finish before it checks anything. Results are read from the next
 * started intent via shadowOf, the latest toast or dialog, the adapters' data and the server's
 * Store. Every read or write of the shared Store in this class happens inside synchronized
 * (store). Tests that seed extra events or navigations do so before logging in, so the first load
 * of the screen already sees them.
 */
package org.lanbenex.qmai.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yanzhenjie.permission.PermissionActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.http.SharedPrefs;
import org.lanbenex.qmai.ui.index.home.follow.FollowFragment;
import org.lanbenex.qmai.ui.index.home.hot.HotFragment;
import org.lanbenex.qmai.ui.index.home.newest.NewestFragment;
import org.lanbenex.qmai.ui.index.home.search.View.SearchResultActivity;
import org.lanbenex.qmai.ui.index.home.yugao.YuGaoFragment;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveActivity;
import org.lanbenex.qmai.ui.live.Host.HostLiveActivity;
import org.lanbenex.qmai.ui.live.YuGao.PredictingActivity;
import org.lanbenex.qmai.ui.me.userindex.MoreActivity;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.lanbenex.qmai.ui.playback.VideoPlayActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * The main shell, the four home tabs and a user's home page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Started in setUp and stopped in tearDown, so each test sees a freshly seeded server.
     */
    private QmaiServer server;
    /**
     * The userid returned by seed; it is the owner of every event added here and the userid
     * expected in user-page and preview intents.
     */
    private String host;
    private Store store;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        host = server.seed();
        // Tests change this Store directly to set up cases and check its state afterwards, always
        // while holding its monitor.
        store = server.store();
    }

    @After
    public void tearDown() {
        // Stopping here keeps one test's server and data from leaking into the next.
        server.stop();
    }

    @Test
    public void mainShowsHomeOrMeAndLeavesOnTheSecondBack() throws Exception {
        Activity main = AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        assertEquals(MainActivity.class, main.getClass());
        // The Home tab's label is visible and the Me page's text is not, which shows the shell
        // starts on Home.
        assertTrue(AppDriver.visibleTexts(main).contains("热门"));
        assertFalse(AppDriver.visibleTexts(main).contains("我的钱包"));

        main.findViewById(R.id.ibntMe).performClick();
        // Lets the fragment switch finish before the visible texts are read.
        AppDriver.settle(100);
        assertTrue(AppDriver.visibleTexts(main).contains("我的钱包"));
        assertFalse(AppDriver.visibleTexts(main).contains("热门"));
        main.findViewById(R.id.ibtnHome).performClick();
        AppDriver.settle(100);
        assertTrue(AppDriver.visibleTexts(main).contains("热门"));

        // The first back press only shows the toast and keeps the activity open; the second press,
        // sent straight after, finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** After the screen is recreated (as on rotation), Home is the chosen tab and Me replaces it. */
    @Test
    public void mainRecreatedKeepsHomeChosenAndSwitchesToMe() throws Exception {
        // Logging in first gives the freshly built MainActivity a session; the activity returned
        // by logIn is not used here.
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        AppDriver.settle(300);
        // Recreating tears the activity down and restores it from saved state, as a rotation
        // would.
        controller.recreate();
        AppDriver.settle(300);
        MainActivity main = controller.get();
        // Home must still be the selected tab after restoration, and the Me tap that follows must
        // still swap the page.
        assertTrue(main.findViewById(R.id.ibtnHome).isSelected());
        main.findViewById(R.id.ibntMe).performClick();
        AppDriver.settle(100);
        assertTrue(AppDriver.visibleTexts(main).contains("我的钱包"));
        assertFalse(AppDriver.visibleTexts(main).contains("热门"));
    }

    @Test
    public void anInterruptedLiveIsContinuedOrEnded() throws Exception {
        grantLivePermissions();
        // The first stored event in state 0 is the live that the saved flag points at.
        int live = eventOf(0);
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        // These two preferences mark an unfinished live, which makes MainActivity offer a dialog
        // on opening.
        SharedPrefs.putBoolean("LiveStart", true);
        SharedPrefs.putString("activityid", String.valueOf(live));

        Activity main = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("继续直播", ((android.widget.TextView) offer.findViewById(R.id.tv_ok)).getText().toString());
        offer.findViewById(R.id.tv_ok).performClick();
        // Continuing starts HostLiveActivity with the saved activityid as its extra.
        assertStarted(main, HostLiveActivity.class, String.valueOf(live));

        main = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Declining is the other choice; the server then marks the event state 3 and the flag is
        // cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        AppDriver.settle(400);
        synchronized (store) {
            assertEquals(3, store.events.get(live).state);
        }
        assertFalse(SharedPrefs.getBoolean("LiveStart"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the saved live is gone meanwhile: told, and nothing is offered
        SharedPrefs.putBoolean("LiveStart", true);
        SharedPrefs.putString("activityid", "999");
        // The latest dialog is remembered so the test can show that no new dialog was created for
        // the unknown id.
        Dialog before = ShadowDialog.getLatestDialog();
        AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void hotBannerAndGridOpenEventsAndReplaysPage() throws Exception {
        grantLivePermissions();
        // Eleven replays (state 3) are added so the replay list needs a second page after the
        // first ten.
        for (int i = 0; i < 11; i++) {
            addEvent("回放" + i, 3, "科技");
        }
        synchronized (store) {
            // A type-3 entry names a user and a type-2 entry carries a URL; together with the live
            // these make the three banner pages.
            store.navigations.add(nav(3, 0, host, ""));
            store.navigations.add(nav(2, 0, "", "http://www.vendor.example/banner"));
        }
        FragmentActivity main = (FragmentActivity) AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Fragment hot = tab(main, HotFragment.class);
        // The banner ViewPager is the first child of the vp container.
        ViewPager banner = (ViewPager) ((ViewGroup) hot.getView().findViewById(R.id.vp)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());

        // Before any paging, child 0 is page 0, which opens the state-0 live as a guest.
        banner.getChildAt(0).performClick();
        AppDriver.settle(400);
        assertStarted(main, GuestLiveActivity.class, String.valueOf(eventOf(0)));
        // Paging without animation, then bannerPage finds the page now on screen, since child
        // order need not match page order.
        banner.setCurrentItem(1, false);
        AppDriver.settle(50);
        bannerPage(banner, 1).performClick();
        Intent user = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(host, user.getStringExtra("userid"));
        banner.setCurrentItem(2, false);
        AppDriver.settle(50);
        bannerPage(banner, 2).performClick();
        assertEquals("http://www.vendor.example/banner", shadowOf(main).getNextStartedActivity().getDataString());

        RecyclerView grid = hot.getView().findViewById(R.id.recyclerView);
        // live, the divider row, then the replays of page 1 (10)
        assertEquals(12, countRows(grid));
        // Row 2 is the first replay, after the live and the divider row, so it opens
        // VideoPlayActivity.
        clickRow(grid, 2);
        Intent replay = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), replay.getComponent().getClassName());
        loadMore(grid);
        // Page 2 adds the two remaining replays: 12 + 2 = 14.
        assertEquals(14, countRows(grid));
        // The next page is empty: the footer says there is no more. Pull to refresh: page 1 again, and the grid stays.
        loadMore(grid);
        ((HotFragment) hot).onRefresh();
        // pass lets the refresh answer; the grid holds page 1 again, so it shrinks back to 12
        // rows.
        AppDriver.pass(600);
        assertEquals(12, countRows(grid));
    }

    @Test
    public void followingTabListsFollowedHostsAndRecommendsOthers() throws Exception {
        grantLivePermissions();
        // A fresh user follows nobody, so the followed list starts empty and the recommendations
        // panel shows.
        server.addUser("13800000002", "pw123456");
        FragmentActivity main = (FragmentActivity) AppDriver.logIn("13800000002", "pw123456");
        Fragment follow = tab(main, FollowFragment.class);
        RecyclerView list = follow.getView().findViewById(R.id.recyclerView);
        RecyclerView recommended = follow.getView().findViewById(R.id.rv_tuijian);
        assertEquals(0, countRows(list));
        assertEquals(View.VISIBLE, follow.getView().findViewById(R.id.ll_tuijian).getVisibility());
        assertEquals(2, countRows(recommended));
        clickRow(recommended, 0);
        Intent predicting = shadowOf(main).getNextStartedActivity();
        assertEquals(PredictingActivity.class.getName(), predicting.getComponent().getClassName());
        // The first recommendation opens the host's preview screen with the host's userid.
        assertEquals(host, predicting.getStringExtra("userid"));

        synchronized (store) {
            // computeIfAbsent creates the new user's following set if missing, then adds the host,
            // so the next refresh sees the follow.
            store.following.computeIfAbsent(store.users.values().stream().filter(u -> u.cellphone.equals("13800000002"))
                    .findFirst().get().userid, k -> new java.util.LinkedHashSet<>()).add(host);
        }
        ((FollowFragment) follow).onRefresh();
        AppDriver.settle(400);
        // With the host followed, the list shows three rows and the recommendations panel is
        // hidden.
        assertEquals(3, countRows(list));
        assertEquals(View.GONE, follow.getView().findViewById(R.id.ll_tuijian).getVisibility());
        clickRow(list, 1);
        assertStarted(main, GuestLiveActivity.class, String.valueOf(eventOf(0)));
    }

    @Test
    public void upcomingTabOpensThePreviewOnceCameraAndMicAreAllowed() throws Exception {
        // Permissions are not granted yet, so tapping the upcoming live must first ask for camera
        // and microphone.
        FragmentActivity main = (FragmentActivity) AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        RecyclerView grid = tab(main, YuGaoFragment.class).getView().findViewById(R.id.recyclerView);
        assertEquals(1, countRows(grid));
        clickRow(grid, 0);
        // the system asks; the user refuses both
        Intent ask = shadowOf(main).getNextStartedActivity();
        // The permission library's PermissionActivity is built from the request intent and its
        // answer is given by hand.
        Activity prompt = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        String[] asked = ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        // Request code 110 and the two asked permissions, both denied; the app then shows the
        // toast and opens nothing.
        prompt.onRequestPermissionsResult(110, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppDriver.settle(50);
        assertEquals("请先开启录音和相机权限", ShadowToast.getTextOfLatestToast());
        // Drains every started intent and checks that none of them is the preview screen.
        for (Intent left; (left = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(left.getComponent().getClassName().endsWith("PredictingActivity"));
        }

        grantLivePermissions();
        clickRow(grid, 0);
        Intent predicting = shadowOf(main).getNextStartedActivity();
        assertEquals(PredictingActivity.class.getName(), predicting.getComponent().getClassName());
        // Once allowed, the preview opens for the first stored state-1 event.
        assertEquals(String.valueOf(eventOf(1)), predicting.getStringExtra("activityid"));
    }

    @Test
    public void newestTabPagesLivesAndALabelOpensItsSearch() throws Exception {
        grantLivePermissions();
        // Ten extra lives under one label are added, so the lives fill page 1 and spill onto page
        // 2.
        for (int i = 0; i < 10; i++) {
            addEvent("直播" + i, 0, "财经");
        }
        FragmentActivity main = (FragmentActivity) AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        RecyclerView grid = tab(main, NewestFragment.class).getView().findViewById(R.id.recyclerView);
        assertEquals(10, countRows(grid));
        clickRow(grid, 0);
        assertEquals(GuestLiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        loadMore(grid);
        // page 2: a label row with its labels, then the last live
        assertEquals(12, countRows(grid));
        RecyclerView.ViewHolder labels = row(grid, 10);
        ViewGroup tags = labels.itemView.findViewById(R.id.lable_layout1);
        ((ViewGroup) tags).getChildAt(0).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("财经", search.getStringExtra("search_content"));
    }

    @Test
    public void userHomePageFollowsSendsACardAndListsMore() throws Exception {
        grantLivePermissions();
        // addUser returns the new user's id, used below to check the following set.
        String viewer = server.addUser("13800000002", "pw123456");
        AppDriver.logIn("13800000002", "pw123456");
        Activity page = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userid", host));
        assertTrue(AppDriver.visibleTexts(page).contains("前麦主播"));
        // The host's home page shows three activities, matching the three rows of its history
        // list.
        assertTrue(AppDriver.visibleTexts(page).contains("活动 3"));
        RecyclerView list = page.findViewById(R.id.rv_history_activity);
        assertEquals(3, countRows(list));
        row(list, 0).itemView.findViewById(R.id.rl_main).performClick();
        assertStarted(page, GuestLiveActivity.class, String.valueOf(eventOf(0)));

        page.findViewById(R.id.btn_follow).performClick();
        AppDriver.settle(400);
        // The follow button becomes selected only once the server has answered, hence the settle
        // before it.
        assertTrue(page.findViewById(R.id.btn_follow).isSelected());
        synchronized (store) {
            assertTrue(store.following.get(viewer).contains(host));
        }

        // without a verified card of one's own, the card button offers the card verification
        page.findViewById(R.id.btn_send_card).performClick();
        AppDriver.settle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        page.findViewById(R.id.iv_share).performClick();
        AppDriver.settle(100);
        // Sharing through the weibo item of the share dialog ends in the toast checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.weibo).performClick();
        AppDriver.settle(100);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Row 2's fl_other opens MoreActivity, which lists one replay that opens the video player.
        row(list, 2).itemView.findViewById(R.id.fl_other).performClick();
        Intent more = shadowOf(page).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        Activity moreScreen = AppDriver.open(more);
        RecyclerView replays = moreScreen.findViewById(R.id.rv);
        assertEquals(1, countRows(replays));
        row(replays, 0).itemView.findViewById(R.id.rl_main).performClick();
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(moreScreen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home page of a user who does not exist stays open when its follow buttons are tapped. */
    @Test
    public void followOnTheHomePageOfAMissingUserDoesNothing() throws Exception {
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        // The userid 9999 names no user in the Store, so the page loads with nothing to follow.
        Activity page = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userid", "9999"));
        page.findViewById(R.id.btn_follow_toolbar).performClick();
        AppDriver.settle(100);
        page.findViewById(R.id.btn_follow).performClick();
        AppDriver.settle(100);
        assertFalse(page.isFinishing());
        // Neither follow button may close the page or mark it as followed.
        assertFalse(page.findViewById(R.id.btn_follow).isSelected());
    }

    // ---- helpers ----

    private void grantLivePermissions() {
        // Granting on the shadow application lets permission checks pass without showing the
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private int eventOf(int state) {
        synchronized (store) {
            // Returns the id of the first event in the events map's iteration order whose state
            // matches; get() throws if there is none.
            return store.events.values().stream().filter(e -> e.state == state).findFirst().get().id;
        }
    }

    private void addEvent(String theme, int state, String label) {
        synchronized (store) {
            Store.Event e = new Store.Event();
            // Ids grow with the Store's size: with 3 events stored, the next one gets 5003.
            e.id = 5000 + store.events.size();
            e.userid = host;
            e.theme = theme;
            e.state = state;
            // Each added event starts one hour earlier than the one before: with 3 events stored
            // it starts 5 hours ago, with 4 stored 6 hours ago.
            e.startTime = System.currentTimeMillis() - 3_600_000L * (2 + store.events.size());
            e.anyrtcid = "qmai" + e.id;
            e.labels.add(label);
            store.events.put(e.id, e);
        }
    }

    private static Map<String, Object> nav(int type, int activityid, String userid, String url) {
        // Builds a navigation entry with the keys the server returns; the image URL is always left
        // empty.
        Map<String, Object> nav = new HashMap<>();
        nav.put("nav_type", type);
        nav.put("nav_activityid", activityid);
        nav.put("nav_userid", userid);
        nav.put("nav_url", url);
        nav.put("nav_img_url", "");
        return nav;
    }

    private static Fragment tab(FragmentActivity main, Class<? extends Fragment> type) {
        // The tabs are child fragments of the fragment tagged HomeFragment; a missing tab fails
        // the test as an assertion.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static View bannerPage(ViewPager banner, int index) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            View child = banner.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one on screen;
            // without a match, the child at index is used.
            if (child.getLeft() == banner.getScrollX()) {
                return child;
            }
        }
        return banner.getChildAt(index);
    }

    /** Rows holding data (the load-more footer and the empty view left out). */
    private static int countRows(RecyclerView list) {
        // Assumes the list uses BaseQuickAdapter; its data size leaves out the footer and empty
        // view that getItemCount would count.
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        return adapter.getData().size();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling first makes the row get laid out, since findViewHolderForAdapterPosition
        // returns null for rows that are not bound.
        list.scrollToPosition(position);
        AppDriver.settle(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder;
    }

    private static void clickRow(RecyclerView list, int position) throws InterruptedException {
        row(list, position).itemView.performClick();
        // The settle lets any request or activity start that the click set off finish.
        AppDriver.settle(300);
    }

    /** Scrolls to the end so the list asks for its next page, and lets the delayed request answer. */
    private static void loadMore(RecyclerView list) throws InterruptedException {
        // The last adapter position includes the load-more footer, and binding it is what asks for
        // the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle(50);
        // Advances the main looper clock by 1.1 s so the delayed page request runs before the
        // settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppDriver.settle(400);
    }

    private static void assertStarted(Activity from, Class<?> screen, String activityid) {
        // Takes the next started intent, so each call uses one start; a second start must be
        // checked by another call.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(activityid, next.getStringExtra("activityid"));
    }
}
