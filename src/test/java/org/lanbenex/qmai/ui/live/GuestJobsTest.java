/*
 * Exercises the guest live screen and the upcoming-event preview end to end against a local
 * server, with a host-side RTMPCHosterKit in the same process whenever a test needs a host in the
 * room. setUp starts and seeds the server, adds the guest and logs in, so every screen opens as
 * that guest. watch and preview build their screen through a Robolectric controller kept in
 * opened, so tearDown can pause, stop and destroy each one before stopping the server. hostJoins
 * records each callback the host kit receives into hostEvents, and lastHostEvent and
 * countHostEvents read that record to check what the guest's app sent over the room.
 */
package org.lanbenex.qmai.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.anyrtc.rtmpc_hybrid.RTMPCHosterKit;
import org.anyrtc.rtmpc_hybrid.RTMPCVideoHosterEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveActivity;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveEndActivity;
import org.lanbenex.qmai.ui.live.Guest.card.CardFragment;
import org.lanbenex.qmai.ui.live.Guest.chat.ChatFragment;
import org.lanbenex.qmai.ui.live.Guest.detail.DetailsFragment;
import org.lanbenex.qmai.ui.live.Guest.doc.DocFragment;
import org.lanbenex.qmai.ui.live.YuGao.PredictingActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * Watching a live as a guest (pay gate, co-host, chat, details, documents, cards) and
 * the upcoming-event preview.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestJobsTest {

    private static final String GUEST_PHONE = "13900000002";

    private QmaiServer server;
    private String guestId;
    /**
     * Holds the controller of each screen opened by watch or preview, in order; a test that
     * destroys a screen itself removes it first so tearDown does not destroy it twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Each entry is one host callback: the method name at index 0, then the callback's arguments.
     */
    private final List<Object[]> hostEvents = new ArrayList<>();
    /**
     * Stays null unless hostJoins ran; a test that clears it early sets it back to null so
     * tearDown skips it.
     */
    private RTMPCHosterKit hostKit;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        server.seed();
        guestId = server.addUser(GUEST_PHONE, "guest123");
        // Logging in once here makes the guest the user of every screen a test opens.
        AppDriver.logIn(GUEST_PHONE, "guest123");
    }

    @After
    public void tearDown() {
        // Only the tests that called hostJoins have a kit to clear.
        if (hostKit != null) {
            hostKit.clear();
        }
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void guestWatchesFavouritesSharesAndSeesTheEndWhenTheHostStops() throws Exception {
        hostJoins("qmai1001");
        Activity live = watch(1001);
        assertTrue(AppDriver.visibleTexts(live).contains("产品发布会直播"));
        // After 3500 ms more the server holds exactly one watch session, and it belongs to the
        // guest.
        AppDriver.pass(3500);
        synchronized (server.store()) {
            assertEquals(1, server.store().watchSessions.size());
            assertEquals(guestId, server.store().watchSessions.get(0).userid);
        }
        // The video's controls hide after a while; the tabs and the viewer count below it stay.
        AppDriver.pass(1500);
        // With 1500 ms more the top controls are hidden, while the tabs and the viewer count stay
        // shown.
        assertFalse(live.findViewById(R.id.rl_top).isShown());
        assertTrue(live.findViewById(R.id.tab_layout).isShown());
        assertTrue(live.findViewById(R.id.ll_watch_num).isShown());

        // The like button toggles: the first tap adds the guest to the event's favorites and the
        // second tap removes them.
        live.findViewById(R.id.iv_like_ver).performClick();
        AppDriver.settle(600);
        assertTrue(live.findViewById(R.id.iv_like_ver).isSelected());
        assertTrue(event(1001).favorites.contains(guestId));
        live.findViewById(R.id.iv_like_ver).performClick();
        AppDriver.settle(600);
        assertFalse(event(1001).favorites.contains(guestId));

        live.findViewById(R.id.btn_share_vertical).performClick();
        AppDriver.settle(100);
        // Picking the qq item in the share dialog ends with a success toast and raises the event's
        // share count from 0 to 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.qq).performClick();
        AppDriver.pass(600);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, event(1001).shares);

        // Clearing the host's line ends the live; hostKit is set to null so tearDown does not
        // clear it a second time.
        hostKit.clear();
        hostKit = null;
        AppDriver.settle(300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuestLiveEndActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("activityid"));
        // After starting the end screen with the same activityid extra, the live screen finishes
        // itself.
        assertTrue(live.isFinishing());

        // Destroying the live screen closes the guest's watch session on the server, which then
        // has a stop time above 0.
        opened.remove(0).pause().stop().destroy();
        AppDriver.settle(600);
        synchronized (server.store()) {
            assertTrue(server.store().watchSessions.get(0).stop > 0);
        }
    }

    @Test
    public void paidLiveGivesATrialThenNeedsABuy() throws Exception {
        // The event object is changed outside the lock that event() takes; limitType 1 with a
        // price makes the live paid, and freeTime 3 gives a trial that is over within the 3000 ms
        // passed below.
        Store.Event paid = event(1001);
        paid.limitType = 1;
        paid.price = 100;
        paid.freeTime = 3;
        Activity live = watch(1001);
        // Opening the paid live records the guest's trial, which is why the second visit gets no
        // trial.
        assertTrue(paid.trials.contains(guestId));
        assertTrue(live.findViewById(R.id.rl_money_live_tip).isShown());
        AppDriver.pass(3000);
        assertEquals("试看结束", ShadowToast.getTextOfLatestToast());
        assertFalse(live.findViewById(R.id.rl_money_live_tip).isShown());
        assertTrue(live.findViewById(R.id.ll_buy_activity).isShown());
        // A price of 100 is shown as 1.00, so prices are stored in hundredths of the unit shown.
        assertEquals("1.00元", ((TextView) live.findViewById(R.id.live_need_money)).getText().toString());

        // the trial is used up: a second visit goes straight to the buy panel, and buying opens the stream
        Activity again = watch(1001);
        // The trial is spent, so this second screen opens straight on the buy panel.
        assertTrue(again.findViewById(R.id.ll_buy_activity).isShown());
        synchronized (server.store()) {
            // A balance of 500 covers the price of 100, so paying from the balance succeeds.
            server.store().users.get(guestId).asset = 500;
        }
        again.findViewById(R.id.tv_pay_or_pwd).performClick();
        AppDriver.settle(600);
        // Paying takes two dialogs: btn_yue picks the balance, then tv_ok confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yue).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AppDriver.settle(600);
        assertTrue(paid.buyers.contains(guestId));
        // Once bought, both the buy panel and the cover over the video are gone.
        assertEquals(View.GONE, again.findViewById(R.id.ll_buy_activity).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.image_live_type_cover).getVisibility());
    }

    @Test
    public void passwordLiveOpensOnlyWithTheRightPassword() throws Exception {
        // Locking the event with a password makes the screen open behind the password overlay.
        server.lockWithPassword(1001, "8866");
        Activity live = watch(1001);
        assertTrue(live.findViewById(R.id.rl_password).isShown());
        live.findViewById(R.id.et_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty password, a wrong one and the right one are tried in turn on the same dialog;
        // only the right one closes it and removes the overlay.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.content)).setText("1234");
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.content)).setText("8866");
        dialog.findViewById(R.id.tv_ok).performClick();
        AppDriver.settle(300);
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, live.findViewById(R.id.rl_password).getVisibility());
    }

    @Test
    public void guestAsksToCoHostAndIsAskedBeforeLeavingTheCall() throws Exception {
        hostJoins("qmai1001");
        Activity live = watch(1001);
        live.findViewById(R.id.btn_apply_line).performClick();
        AppDriver.settle(100);
        // The first argument the host got with the apply callback is handed back to refuse that
        // same request.
        hostKit.rejectRTCLine(lastHostEvent("onRTCApplyToLine")[0]);
        AppDriver.settle(100);
        assertEquals("主播拒绝了您的连麦请求", ShadowToast.getTextOfLatestToast());

        // after a refusal the next tap asks again
        live.findViewById(R.id.btn_apply_line).performClick();
        AppDriver.settle(100);
        // A second apply callback shows that after a refusal the guest can ask again.
        assertEquals(2, countHostEvents("onRTCApplyToLine"));
        hostKit.acceptRTCLine(lastHostEvent("onRTCApplyToLine")[0]);
        AppDriver.settle(100);
        // Accepting makes the host open exactly one video render for the guest.
        assertEquals(1, countHostEvents("onRTCOpenVideoRender"));

        // on the call, sharing first asks whether to hang up; cancelling keeps the call
        live.findViewById(R.id.btn_share_vertical).performClick();
        AppDriver.settle(100);
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前正在连麦,离开此页意味着挂断连麦，是否继续？",
                ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Cancelling the hang-up question keeps the call, so the host closes no render.
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.settle(100);
        assertEquals(0, countHostEvents("onRTCCloseVideoRender"));

        live.findViewById(R.id.img_live_back).performClick();
        AppDriver.settle(100);
        ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming hangs up (the host closes one render), yet the live screen stays open.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(100);
        assertEquals(1, countHostEvents("onRTCCloseVideoRender"));
        assertFalse(live.isFinishing());
    }

    @Test
    public void guestChatsAsksOnceTipsAndFollowsTheHost() throws Exception {
        hostJoins("qmai1001");
        synchronized (server.store()) {
            // A message from the host's id, sent a minute before, is already stored so the chat
            // shows history when the screen opens.
            Store.Message old = new Store.Message();
            old.id = 900;
            old.activityid = 1001;
            old.userid = "10001";
            old.nickname = "前麦主播";
            old.icon = "";
            old.text = "欢迎来到发布会";
            old.role = 2;
            old.time = System.currentTimeMillis() - 60_000L;
            server.store().messages.add(old);
        }
        Activity live = watch(1001);
        assertTrue(AppDriver.visibleTexts(live).contains("欢迎来到发布会"));

        View input = live.findViewById(R.id.edit_message_vertical);
        // An ACTION_UP touch on the input opens the keyboard dialog that typeAndSend types into.
        input.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        // Sending empty text is refused with a toast before anything reaches the server.
        typeAndSend("");
        assertEquals("请输入聊天内容", ShadowToast.getTextOfLatestToast());
        input.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        typeAndSend("大家好");
        AppDriver.settle(600);
        synchronized (server.store()) {
            // Index 1 because index 0 is the message stored before the screen opened.
            Store.Message sent = server.store().messages.get(1);
            assertEquals("大家好", sent.text);
            assertEquals(guestId, sent.userid);
        }
        // The fifth callback argument carries the room message, whose content is the Base64 of the
        // text's UTF-8 bytes.
        assertTrue(lastHostEvent("onRTCUserMessage")[4].contains(java.util.Base64.getEncoder()
                .encodeToString("大家好".getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        assertTrue(AppDriver.visibleTexts(live).contains("大家好"));

        // the host's answer over the room shows in the chat
        hostKit.sendUserMessage(0, "前麦主播", "", "{\"type\":\"0\",\"user_id\":\"10001\",\"role\":2,\"content\":\""
                + java.util.Base64.getEncoder().encodeToString("谢谢".getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "\"}");
        // A room message of type "0" with Base64 content is how a chat from the host arrives; 1000
        // ms lets it show.
        AppDriver.pass(1000);
        assertTrue(AppDriver.visibleTexts(live).contains("谢谢"));

        // The first question is sent; the second tap is refused because the guest already asked.
        live.findViewById(R.id.tv_question).performClick();
        AppDriver.settle(100);
        typeAndSend("新品何时上市？");
        AppDriver.settle(600);
        assertEquals("已向主办方发送问题！", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertEquals("新品何时上市？", server.store().questions.get(0).content);
        }
        live.findViewById(R.id.tv_question).performClick();
        AppDriver.settle(100);
        assertEquals("您已向主办方提问过！", ShadowToast.getTextOfLatestToast());

        // a tip from the balance reaches the host's income and, over the room, the host
        synchronized (server.store()) {
            // A balance of 1000 pays for the tip from the balance below.
            server.store().users.get(guestId).asset = 1000;
        }
        live.findViewById(R.id.tv_sen).performClick();
        AppDriver.settle(600);
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_yue).performClick();
        AppDriver.settle(600);
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        // The tip is also announced over the room as a message of type "5".
        assertTrue(lastHostEvent("onRTCUserMessage")[4].contains("\"type\":\"5\""));
        synchronized (server.store()) {
            // The host's profit is read back from the host's user record, id 10001.
            assertEquals(88, server.store().users.get("10001").profit);
        }

        live.findViewById(R.id.btn_follow).performClick();
        AppDriver.settle(600);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertTrue(server.store().following.get(guestId).contains("10001"));
        }
        // without a verified card the guest is offered the card verification
        live.findViewById(R.id.btn_send_card).performClick();
        // The guest has no verified card in this test, so the card button opens a dialog offering
        // verification instead of sending.
        AppDriver.settle(100);
        assertTrue(AppDriver.visibleTexts(ShadowDialog.getLatestDialog()).contains("您还没有认证名片，认证名片后才能交换名片，是否现在去认证？"));
    }

    @Test
    public void detailsTabShowsTheSummaryAndHostAndSendsTheCard() throws Exception {
        // The summary is stored as HTML; the details tab shows its text without the tags, compared
        // after trimming.
        event(1001).summary = "<p><b>新品</b>发布会现场直播</p>";
        // A verified card, known to the app after the new login, lets the card buttons send.
        withVerifiedCard();
        Activity live = watch(1001);
        View details = tab(live, DetailsFragment.class);
        assertEquals("新品发布会现场直播", ((TextView) details.findViewById(R.id.txt_details)).getText().toString().trim());
        assertEquals("王主播", ((TextView) details.findViewById(R.id.tv_host_name)).getText().toString());
        assertEquals("粉丝 0", ((TextView) details.findViewById(R.id.tv_fans_num)).getText().toString());

        details.findViewById(R.id.btn_follow).performClick();
        AppDriver.settle(600);
        assertTrue(details.findViewById(R.id.btn_follow).isSelected());
        // Following from the details tab also selects the follow button on the chat tab, and
        // sending the card changes both card buttons.
        assertTrue(tab(live, ChatFragment.class).findViewById(R.id.btn_follow).isSelected());
        details.findViewById(R.id.btn_send_card).performClick();
        AppDriver.settle(600);
        assertEquals("名片已递出！", ShadowToast.getTextOfLatestToast());
        assertEquals("已递名片", ((TextView) details.findViewById(R.id.btn_send_card)).getText().toString());
        assertEquals("已递名片", ((TextView) tab(live, ChatFragment.class).findViewById(R.id.btn_send_card)).getText().toString());
        synchronized (server.store()) {
            Store.Exchange sent = server.store().exchanges.get(0);
            // A new exchange is stored with state 0; the string joins from, to, activity id and
            // state for one assert.
            assertEquals(guestId + ">10001@1001#0", sent.from + ">" + sent.to + "@" + sent.activityid + "#" + sent.state);
            assertTrue(server.store().following.get(guestId).contains("10001"));
        }
    }

    @Test
    public void aCardHolderEnteringTheRoomCanBeSentACardFromTheChat() throws Exception {
        withVerifiedCard();
        String other = server.addUser("13900000003", "other123");
        // The other user must hold a verified card too, as the entry message below says.
        server.verifyCard(other, "李经理", "远望咨询", "经理");
        hostJoins("qmai1001");
        Activity live = watch(1001);
        // the other guest's kit says it entered with a verified card (the room relays it)
        hostKit.sendUserMessage(0, "李经理", "", "{\"type\":\"6\",\"user_id\":\"" + other + "\",\"u_card_auth\":\"1\","
                + "\"activityid\":1001,\"u_position\":\"经理\",\"u_company\":\"远望咨询\"}");
        // The type "6" room message with u_card_auth 1 announces a card holder entering; 1500 ms
        // lets its row appear in the chat list.
        AppDriver.pass(1500);
        android.support.v7.widget.RecyclerView chat = tab(live, ChatFragment.class).findViewById(R.id.rc_live_chat);
        // rowWith returns the last shown row holding the entry tip, which is the newest entry.
        View entered = rowWith(chat, R.id.tv_come_tip);
        // The row shows the entrant's company and position, joined by two spaces.
        assertEquals("远望咨询  经理", ((TextView) entered.findViewById(R.id.tv_job)).getText().toString());
        entered.findViewById(R.id.btn_send_card).performClick();
        AppDriver.settle(600);
        synchronized (server.store()) {
            assertEquals(other, server.store().exchanges.get(0).to);
        }
        // After 500 ms the row is looked up again, since the list rebinds it to show the card as
        // sent.
        AppDriver.pass(500);
        assertEquals("已递名片", ((TextView) rowWith(chat, R.id.tv_come_tip).findViewById(R.id.btn_send_card)).getText().toString());
    }

    @Test
    public void cardTabAcceptsARequestAndExchangesWithParticipants() throws Exception {
        withVerifiedCard();
        String other = server.addUser("13900000003", "other123");
        server.verifyCard(other, "李经理", "远望咨询", "经理");
        // The other user is listed among the event's participants.
        event(1001).joined.add(other);
        // Two card requests reach the guest for activity 1001: one from the other user and one
        // from the host, id 10001.
        int request = server.requestCard(other, guestId, 1001);
        int hostRequest = server.requestCard("10001", guestId, 1001);
        synchronized (server.store()) {
            // Moving the host's request 1000 later puts it first in the request list, leaving the
            // other user's request at child 1.
            exchange(hostRequest).time += 1000;
        }
        Activity live = watch(1001);
        View cards = tab(live, CardFragment.class);
        android.support.v7.widget.RecyclerView requests = cards.findViewById(R.id.rv_request_list);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) requests.getAdapter()).getData().size());
        assertEquals("李经理", ((TextView) requests.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        requests.getChildAt(1).findViewById(R.id.btn_send_card).performClick();
        AppDriver.settle(600);
        assertEquals("交换名片成功！", ShadowToast.getTextOfLatestToast());
        // Accepting removes the request from the list (2 down to 1) and sets its stored state to
        // 1.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) requests.getAdapter()).getData().size());
        synchronized (server.store()) {
            assertEquals(1, exchange(request).state);
        }

        // the host, among the participants, has sent a card too: sending one back accepts it
        cards.findViewById(R.id.tv_canhui_title).performClick();
        // Tapping the participants title switches the tab to the participant list.
        AppDriver.settle(100);
        android.support.v7.widget.RecyclerView people = cards.findViewById(R.id.rv_canhui_list);
        View host = people.getChildAt(0);
        assertEquals("前麦主播", ((TextView) host.findViewById(R.id.tv_name)).getText().toString());
        // The host's row is first; since the host has already sent a card, sending one back
        // accepts that request rather than adding a new one.
        host.findViewById(R.id.btn_send_card).performClick();
        AppDriver.settle(600);
        synchronized (server.store()) {
            assertEquals(1, exchange(hostRequest).state);
        }
        host = people.getChildAt(0);
        // After the exchange the row is rebound: the exchanged mark shows and the name changes
        // from the host's nickname to the card name.
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_had_change).getVisibility());
        assertEquals("王主播", ((TextView) host.findViewById(R.id.tv_name)).getText().toString());
        host.findViewById(R.id.btn_follow).performClick();
        AppDriver.settle(600);
        // Row 0 is read again because the follow result rebinds the row.
        assertTrue(people.getChildAt(0).findViewById(R.id.btn_follow).isSelected());
        synchronized (server.store()) {
            assertTrue(server.store().following.get(guestId).contains("10001"));
        }
    }

    @Test
    public void documentsTabDownloadsAFreeFileAndBuysAPaidOne() throws Exception {
        // Storage permissions are granted up front so the download can write its file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity live = watch(1001);
        android.support.v7.widget.RecyclerView docs = tab(live, DocFragment.class).findViewById(R.id.rv_doc);
        // Row 0 is the free document with id "2": downloading it raises its download count to 1,
        // records it in the DocDao table and saves the file.
        docs.getChildAt(0).findViewById(R.id.fl_start_down).performClick();
        AppDriver.pass(1500);
        synchronized (server.store()) {
            assertEquals(1, server.store().docs.get("2").downloads);
        }
        org.lanbenex.qmai.database.DocDao dao = new org.lanbenex.qmai.database.DocDao(RuntimeEnvironment.getApplication());
        assertTrue(dao.existsDoc("2"));
        java.io.File saved = new java.io.File(dao.getLocalPathByFileId("2"));
        assertEquals("qmai product handbook\n", new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8"));

        // a finished file opens on a tap
        docs.getChildAt(0).performClick();
        // Tapping a finished row starts an ACTION_VIEW intent for the saved file with the pdf
        // type.
        AppDriver.settle(100);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertTrue(open.getData().getPath().endsWith("产品手册.pdf"));

        // the paid file: a low balance is refused, then the bought file downloads (paid files are not counted)
        docs.getChildAt(1).findViewById(R.id.fl_start_down).performClick();
        // Row 1 is the paid document with id "3"; paying from the balance is refused while the
        // balance is too low.
        AppDriver.settle(600);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yue).performClick();
        assertEquals("余额不足！请先充值", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            server.store().users.get(guestId).asset = 1000;
        }
        AppDriver.settle(100);
        // The refused pay dialog is dismissed before the row is tapped again with enough balance.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dissmiss).performClick();
        docs.getChildAt(1).findViewById(R.id.fl_start_down).performClick();
        AppDriver.settle(600);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yue).performClick();
        AppDriver.pass(1500);
        synchronized (server.store()) {
            assertTrue(server.store().docs.get("3").buyers.contains(guestId));
            // The balance drops from 1000 to 800 for the purchase, and the paid file's download
            // count stays at 0.
            assertEquals(800, server.store().users.get(guestId).asset);
            assertEquals(0, server.store().docs.get("3").downloads);
        }
        assertTrue(dao.existsDoc("3"));

        // back on the screen later, the downloaded files are known from the Doc table
        Activity again = watch(1001);
        // A new screen takes the downloaded state from the DocDao table: the done mark shows, the
        // download button is hidden and the count reads 1.
        View first = ((android.support.v7.widget.RecyclerView) tab(again, DocFragment.class).findViewById(R.id.rv_doc)).getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.fl_ok).getVisibility());
        assertFalse(first.findViewById(R.id.fl_start_down).isShown());
        assertEquals("1次", ((TextView) first.findViewById(R.id.tv_down_num)).getText().toString());
    }

    @Test
    public void upcomingPreviewBooksCountsDownFavouritesAndSharesAndChats() throws Exception {
        // The host opens the room the preview joins, so its chat can reach the host before the
        // live starts.
        hostJoins("qmai1002");
        Activity preview = preview(1002);
        List<String> texts = AppDriver.visibleTexts(preview);
        assertTrue(texts.contains("行业沙龙预告"));
        // texts.toString() is the failure message, showing every visible text if the booking count
        // is missing.
        assertTrue(texts.toString(), texts.contains("预约人数0"));
        preview.findViewById(R.id.ll_yuyue).performClick();
        AppDriver.settle(600);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(event(1002).bookings.contains(guestId));
        // Booking raises a success toast, stores the guest among the event's bookings and shows
        // the booked panel.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rl_had_yuyue).getVisibility());
        AppDriver.pass(1000);
        String left = ((TextView) preview.findViewById(R.id.tv_time)).getText().toString();
        // The countdown starting at 23 hours 59 minutes means the seeded start lies just under a
        // day ahead.
        assertTrue(left, left.startsWith("距开播23时59分"));
        AppDriver.pass(1000);
        // One more second must change the countdown text, proving it ticks.
        assertFalse(left.equals(((TextView) preview.findViewById(R.id.tv_time)).getText().toString()));

        preview.findViewById(R.id.iv_like).performClick();
        AppDriver.settle(600);
        assertEquals("收藏活动成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(event(1002).favorites.contains(guestId));
        preview.findViewById(R.id.btn_share_vertical).performClick();
        AppDriver.settle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.weibo).performClick();
        AppDriver.settle(100);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // the preview joins the room: a chat reaches the host before the live starts
        preview.findViewById(R.id.edit_message_vertical).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        typeAndSend("期待开播");
        AppDriver.settle(600);
        // Index 0 because no message for this event is stored before this one.
        assertEquals("期待开播", server.store().messages.get(0).text);
        assertTrue(lastHostEvent("onRTCUserMessage")[4].contains(java.util.Base64.getEncoder()
                .encodeToString("期待开播".getBytes(java.nio.charset.StandardCharsets.UTF_8))));

        // a booked guest sees the countdown at once next time
        Activity again = preview(1002);
        // A guest who has booked gets a preview without the booking button.
        assertEquals(View.GONE, again.findViewById(R.id.ll_yuyue).getVisibility());
    }

    @Test
    public void upcomingPreviewAsksToBuyOrForThePasswordAndRefusesAnExpiredBooking() throws Exception {
        Store.Event upcoming = event(1002);
        upcoming.limitType = 1;
        // A price of 300 on the upcoming event shows as 3.00 on the buy panel.
        upcoming.price = 300;
        Activity paid = preview(1002);
        assertTrue(paid.findViewById(R.id.ll_buy_activity).isShown());
        assertEquals("3.00元", ((TextView) paid.findViewById(R.id.live_need_money)).getText().toString());

        server.lockWithPassword(1002, "2468");
        // With a password set and the start a minute in the past, the next preview opens behind
        // the password and then refuses the booking as expired.
        upcoming.startTime = System.currentTimeMillis() - 60_000L;
        Activity locked = preview(1002);
        assertTrue(locked.findViewById(R.id.rl_password).isShown());
        locked.findViewById(R.id.et_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText("2468");
        dialog.findViewById(R.id.tv_ok).performClick();
        AppDriver.settle(300);
        assertEquals(View.GONE, locked.findViewById(R.id.rl_password).getVisibility());
        locked.findViewById(R.id.ll_yuyue).performClick();
        AppDriver.settle(300);
        assertEquals("该活动已过期！", ShadowToast.getTextOfLatestToast());
        // The refused booking is not stored.
        assertFalse(upcoming.bookings.contains(guestId));
    }

    @Test
    public void landscapeChatAsksChatsAndSendsACardFromTheSidePanel() throws Exception {
        withVerifiedCard();
        hostJoins("qmai1001");
        Activity live = watch(1001);
        // The rotate tap, the land qualifier and configurationChange on the newest controller
        // together put the screen in landscape, where the side chat panel shows.
        live.findViewById(R.id.img_change_screen).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        opened.get(opened.size() - 1).configurationChange();
        AppDriver.settle(300);
        View side = live.findViewById(R.id.fl_chat_horizontal);
        assertEquals(View.VISIBLE, side.getVisibility());

        // tv_land_question opens the question dialog and iv_message opens the chat dialog, each
        // filled by typeAndSend.
        side.findViewById(R.id.tv_land_question).performClick();
        typeAndSend("会后有资料吗？");
        AppDriver.settle(600);
        assertEquals("已向主办方发送问题！", ShadowToast.getTextOfLatestToast());
        side.findViewById(R.id.iv_message).performClick();
        typeAndSend("横屏你好");
        AppDriver.settle(600);
        synchronized (server.store()) {
            assertEquals("会后有资料吗？", server.store().questions.get(0).content);
            // Both lists are empty before this test, so the question and the chat are each at
            // index 0.
            assertEquals("横屏你好", server.store().messages.get(0).text);
        }
        hostKit.sendUserMessage(0, "前麦主播", "", "{\"type\":\"0\",\"user_id\":\"10001\",\"role\":2,\"content\":\""
                + java.util.Base64.getEncoder().encodeToString("欢迎提问".getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "\"}");
        AppDriver.pass(1000);
        // A host chat arriving over the room is shown in landscape as well.
        assertTrue(AppDriver.visibleTexts(live).contains("欢迎提问"));

        side.findViewById(R.id.ibtn_card).performClick();
        AppDriver.pass(1500);
        // The side panel's card button opens a framework DialogFragment tagged CardFragment_Hor,
        // reached through getFragmentManager rather than the support manager.
        View panel = ((android.app.DialogFragment) live.getFragmentManager().findFragmentByTag("CardFragment_Hor")).getView();
        panel.findViewById(R.id.tv_canhui_title).performClick();
        AppDriver.settle(300);
        android.support.v7.widget.RecyclerView people = panel.findViewById(R.id.rv_canhui_list);
        // The host is the first participant, so the card sent from the panel goes to id 10001.
        people.getChildAt(0).findViewById(R.id.btn_send_card).performClick();
        AppDriver.settle(600);
        assertEquals("名片已递出！", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertEquals("10001", server.store().exchanges.get(0).to);
        }
    }

    @Test
    public void aDeletedLiveClosesWithTheServersReasonAndAQuestionIsAskedOnce() throws Exception {
        // An event with state -1 makes the screen close at once with the reason the server gives,
        // shown as a toast.
        event(1002).state = -1;
        Activity gone = watch(1002);
        assertTrue(gone.isFinishing());
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());

        // the guest asked in an earlier visit: the server remembers it
        synchronized (server.store()) {
            // A question the guest stored earlier is enough to refuse a new one on this visit.
            Store.Question asked = new Store.Question();
            asked.activityid = 1001;
            asked.userid = guestId;
            asked.content = "上次的问题";
            server.store().questions.add(asked);
        }
        Activity live = watch(1001);
        live.findViewById(R.id.tv_question).performClick();
        AppDriver.settle(100);
        assertEquals("您已向主办方提问过！", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private Activity watch(int activityid) throws Exception {
        // setup() takes the screen through creation to visible; the controller is kept for
        // tearDown and 2000 ms pass so the loading calls finish before returning.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestLiveActivity.class);
        intent.putExtra("activityid", String.valueOf(activityid));
        ActivityController<GuestLiveActivity> controller = Robolectric.buildActivity(GuestLiveActivity.class, intent).setup();
        opened.add(controller);
        AppDriver.pass(2000);
        return controller.get();
    }

    private Activity preview(int activityid) throws Exception {
        // Same as watch, for the upcoming-event preview screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PredictingActivity.class);
        intent.putExtra("activityid", String.valueOf(activityid));
        ActivityController<PredictingActivity> controller = Robolectric.buildActivity(PredictingActivity.class, intent).setup();
        opened.add(controller);
        AppDriver.pass(2000);
        return controller.get();
    }

    private Store.Event event(int activityid) {
        // The lock covers only the lookup; the returned event is the stored object, so callers
        // change it directly.
        synchronized (server.store()) {
            return server.store().events.get(activityid);
        }
    }

    /** The host's side of the room, on the AnyRTC stand-in: records what it is told. */
    private void hostJoins(String anyrtcId) {
        // Calls to Object methods such as toString or hashCode are answered by the test instance
        // instead of being recorded.
        RTMPCVideoHosterEvent events = (RTMPCVideoHosterEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RTMPCVideoHosterEvent.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    // Every other callback is stored as its name followed by its arguments, and
                    // the host side answers nothing.
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    if (args != null) {
                        call.addAll(java.util.Arrays.asList(args));
                    }
                    hostEvents.add(call.toArray());
                    return null;
                });
        hostKit = new RTMPCHosterKit(events, null);
        // The host joins the given room as user 10001, the host id the other tests check against.
        hostKit.createRTCLine(anyrtcId, "10001", "", "");
    }

    private String[] lastHostEvent(String name) {
        // Scans from the newest entry, so the most recent callback of that name wins.
        for (int i = hostEvents.size() - 1; i >= 0; i--) {
            if (hostEvents.get(i)[0].equals(name)) {
                String[] args = new String[hostEvents.get(i).length - 1];
                for (int k = 0; k < args.length; k++) {
                    // Arguments become strings through String.valueOf, so a null argument reads as
                    // "null".
                    args[k] = String.valueOf(hostEvents.get(i)[k + 1]);
                }
                return args;
            }
        }
        // Failing here reports which callback never reached the host.
        throw new AssertionError("the host was not told " + name);
    }

    private int countHostEvents(String name) {
        int count = 0;
        for (Object[] call : hostEvents) {
            // Counts every recorded callback of this name, 0 if none.
            count += call[0].equals(name) ? 1 : 0;
        }
        return count;
    }

    /** Types into the keyboard dialog that is up and presses its send button. */
    private static void typeAndSend(String text) throws Exception {
        AppDriver.settle(100);
        // Works on the newest dialog's decor view after 100 ms, so the dialog to type into must be
        // the latest one shown.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(root, EditText.class)).setText(text);
        // The first Button found depth-first is taken as the send button.
        find(root, android.widget.Button.class).performClick();
        AppDriver.settle(100);
    }

    private static View find(View view, Class<?> type) {
        // Depth-first, checking a view before its children, returning the first match or null if
        // there is none.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The guest gets a verified business card and logs in again, so the app knows it. */
    private void withVerifiedCard() throws Exception {
        // The app reads the card state at login, so the guest logs in again after verifying.
        server.verifyCard(guestId, "张三", "星河科技", "产品经理");
        AppDriver.logIn(GUEST_PHONE, "guest123");
    }

    private Store.Exchange exchange(int id) {
        // A plain scan by id, null if no exchange has it; the callers hold the store's lock.
        for (Store.Exchange x : server.store().exchanges) {
            if (x.id == id) {
                return x;
            }
        }
        return null;
    }

    /** The last shown row of the list that holds a view with this id. */
    private static View rowWith(android.support.v7.widget.RecyclerView list, int id) {
        View found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Keeps overwriting found, so the last matching child wins, and null is returned if no
            // child holds the id.
            if (list.getChildAt(i).findViewById(id) != null) {
                found = list.getChildAt(i);
            }
        }
        return found;
    }

    /** The view of the live screen's tab of this type. */
    private static View tab(Activity live, Class<?> type) {
        // Only support-library fragments are searched; the first one of the type gives its view,
        // and a missing tab fails the test.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) live).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }
}
