/*
 * Drives the guest live screen against a local server and a host-side RTMPCHosterKit running in
 * the same process, then checks the end-of-live summary and the audience list. setUp starts and
 * seeds the server, keeps the host's id returned by the seed, adds the guest and opens the host's
 * line, so the guest screen for activity 1001 finds a host in the room. Each test opens that
 * screen through watchLive, and clearing the host kit is what ends the live and makes the screen
 * start its end screen. Store data is read or changed only while holding the store's lock, and
 * tearDown clears the kit and stops the server.
 */
package org.lanbenex.qmai.ui.live.Guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.List;

import org.anyrtc.rtmpc_hybrid.RTMPCHosterKit;
import org.anyrtc.rtmpc_hybrid.RTMPCVideoHosterEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.live.Guest.proplelist.WatchPeopleListActivity;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * A guest's end-of-live screen and the audience list, reached from the guest live screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestEndJobsTest {

    /**
     * Used both to create the guest account in setUp and to log in in watchLive, so the two must
     * stay equal.
     */
    private static final String PHONE = "13900000002";
    private static final String PASSWORD = "guest123";

    private QmaiServer server;
    private String hostId;
    private String guestId;
    /**
     * Cleared inside the tests to end the live, and cleared again in tearDown.
     */
    private RTMPCHosterKit hostKit;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        hostId = server.seed();
        guestId = server.addUser(PHONE, PASSWORD);
        // the host's side of the live line, in this process as the live SDK stand-in keeps it
        RTMPCVideoHosterEvent silent = (RTMPCVideoHosterEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RTMPCVideoHosterEvent.class}, (proxy, method, args) -> null);
        // The proxy answers every callback with null, so this host side ignores whatever the room
        // tells it.
        hostKit = new RTMPCHosterKit(silent, null);
        // Opens the room the guest screen joins, with the seeded host's id as the host.
        hostKit.createRTCLine("qmai1001", hostId, "", "");
    }

    @After
    public void tearDown() {
        hostKit.clear();
        server.stop();
    }

    private Activity watchLive() throws Exception {
        AppDriver.logIn(PHONE, PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestLiveActivity.class);
        intent.putExtra("activityid", "1001");
        Activity live = AppDriver.open(intent);
        // Passes 4000 ms before returning so the screen has loaded the event and joined the room
        // before a test acts on it.
        AppDriver.pass(4000);
        return live;
    }

    @Test
    public void hostEndingTheLiveShowsTheSummaryThenFollowAndCardReachTheServer() throws Exception {
        // Setting cardAuth to 1 before logging in marks the guest's card as verified, which the
        // card button needs (see sendingACardNeedsAVerifiedCard).
        synchronized (server.store()) {
            server.store().users.get(guestId).cardAuth = 1;
        }
        Activity live = watchLive();
        // Ending the host's line here is what moves the guest from the live screen to
        // GuestLiveEndActivity, which follow returns.
        hostKit.clear();
        Activity end = AppDriver.follow(live);

        assertEquals(GuestLiveEndActivity.class, end.getClass());
        List<String> texts = AppDriver.visibleTexts(end);
        assertTrue(texts.toString(), texts.contains("产品发布会直播") && texts.contains("前麦主播"));
        // Only the guest watched this live, so the summary shows a viewer count of 1.
        assertEquals("1", ((TextView) end.findViewById(R.id.tv_watch_num)).getText().toString());
        // Accepts 0 hours, 10 to 19 minutes and any number of seconds, the span the seeded event
        // gives at this point.
        assertTrue(((TextView) end.findViewById(R.id.tv_live_time)).getText().toString().matches("0时1\\d分\\d+秒"));

        end.findViewById(R.id.btn_follow).performClick();
        AppDriver.settle(600);
        // A selected follow button is how the screen shows a completed follow.
        assertTrue(end.findViewById(R.id.btn_follow).isSelected());
        end.findViewById(R.id.btn_send_card).performClick();
        AppDriver.settle(600);
        assertEquals("已递名片", ((TextView) end.findViewById(R.id.btn_send_card)).getText().toString());
        end.findViewById(R.id.rl_host_card).performClick();
        AppDriver.settle(100);
        // Tapping the host card starts the host's user page with the host's id in the userid
        // extra.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName() + " " + hostId,
                home.getComponent().getClassName() + " " + home.getStringExtra("userid"));
        synchronized (server.store()) {
            assertTrue(server.store().following.get(guestId).contains(hostId));
            // The newest exchange is the one just sent; the string joins from, to and activity id
            // so one assert checks all three.
            Store.Exchange sent = server.store().exchanges.get(server.store().exchanges.size() - 1);
            assertEquals(guestId + ">" + hostId + " 1001", sent.from + ">" + sent.to + " " + sent.activityid);
        }
    }

    @Test
    public void sendingACardNeedsAVerifiedCard() throws Exception {
        Activity live = watchLive();
        hostKit.clear();
        Activity end = AppDriver.follow(live);
        end.findViewById(R.id.btn_send_card).performClick();
        AppDriver.settle(300);
        assertEquals("请先通过名片认证！", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertTrue(server.store().exchanges.isEmpty());
        }
    }

    @Test
    public void viewerCountOpensTheAudienceListWhereAnotherViewerIsFollowed() throws Exception {
        // A second user with its own watch session for activity 1001 gives the audience list two
        // viewers.
        String otherId = server.addUser("13900000003", "other123");
        synchronized (server.store()) {
            Store.WatchSession other = new Store.WatchSession();
            other.id = 99;
            other.activityid = 1001;
            other.userid = otherId;
            server.store().watchSessions.add(other);
        }
        Activity live = watchLive();
        live.findViewById(R.id.ll_watch_num).performClick();
        Activity list = AppDriver.follow(live);

        assertEquals(WatchPeopleListActivity.class, list.getClass());
        assertTrue(AppDriver.visibleTexts(list).containsAll(java.util.Arrays.asList("在线观众", "用户0002", "用户0003")));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The other session was added before the guest's, so the guest's own row is child 1 and
        // the other viewer's is child 0.
        View mine = rows.getChildAt(1);
        View others = rows.getChildAt(0);
        assertEquals("用户0002", ((TextView) mine.findViewById(R.id.tv_host_name)).getText().toString());
        // On the viewer's own row the follow button is hidden but keeps its space.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.btn_follow).getVisibility());
        assertFalse(others.findViewById(R.id.btn_follow).isSelected());

        others.findViewById(R.id.btn_follow).performClick();
        AppDriver.settle(600);
        // Row 0 is looked up again because the list may rebind its rows once the follow result
        // comes back.
        assertTrue(rows.getChildAt(0).findViewById(R.id.btn_follow).isSelected());
        synchronized (server.store()) {
            assertTrue(server.store().following.get(guestId).contains(otherId));
        }
    }
}
