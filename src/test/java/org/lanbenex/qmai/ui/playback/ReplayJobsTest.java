/*
 * Checks the replay player, VideoPlayActivity, as a second guest user against a seeded server.
 * Tests change the replay event in the Store and assert both on screen and back in the Store.
 * setUp picks the last event with state 3 as the replay and registers 60-second media info for its
 * video URL with ShadowMediaPlayer. It then logs the guest in and reports Wi-Fi, so playback
 * starts by itself. openReplay builds the activity from an intent with the event id and keeps its
 * controller in screen, so a test can replay lifecycle steps. The other helpers read the UI, and
 * first searches a view tree by type.
 */
package org.lanbenex.qmai.ui.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.exo.media.IjkVideoView;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * Watch a replay (trial, buy, password, favourite, share, tabs) and its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayJobsTest {

    private static final String GUEST_PHONE = "13900000002";

    private QmaiServer server;
    private Store.User guest;
    private Store.Event replay;
    /**
     * Holds the controller from the latest openReplay; each call overwrites it, so a test that
     * opens twice copies it first.
     */
    private ActivityController<VideoPlayActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        server.seed();
        guest = server.store().users.get(server.addUser(GUEST_PHONE, "guest123"));
        for (Store.Event e : server.store().events.values()) if (e.state == 3) replay = e;
        // 60_000 ms of media, so the total-time label reads "01:00".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(replay.videoUrl)),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        AppDriver.logIn(GUEST_PHONE, "guest123");
        // On Wi-Fi the player starts by itself (on a mobile network it waits for a tap).
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the replay as a list would; the server answers at once, before the pager has made its pages. */
    private VideoPlayActivity openReplay() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("activityid", String.valueOf(replay.id));
        // setup() runs the activity through create, start and resume before the settle lets the
        // server replies land.
        screen = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        AppDriver.settle(600);
        return screen.get();
    }

    private static void tap(View view) throws Exception {
        view.performClick();
        AppDriver.settle(600);
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).isShown();
    }

    private static boolean playing(Activity screen) {
        return ((IjkVideoView) screen.findViewById(R.id.videoView)).isPlaying();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, pre-order search that returns the first view of the type, the root included, or
     * null when none matches.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void paidReplayPlaysATrialThenTheBalancePurchaseUnlocksIt() throws Exception {
        // 500 shows as "5.00元" in the buy dialog, and the 100 price leaves 400.
        guest.asset = 500;
        VideoPlayActivity player = openReplay();
        ActivityController<VideoPlayActivity> first = screen;
        assertEquals(replay.theme, text(player.getWindow().getDecorView(), R.id.tv_act_theme));
        assertTrue(playing(player));
        assertEquals("01:00", text(player.getWindow().getDecorView(), R.id.tv_total_time));
        assertTrue(shown(player, R.id.ll_need_money));
        // Opening the paid replay records a trial for the guest on the server.
        assertTrue(replay.trials.contains(guest.userid));
        // Dragging past the free part stops there.
        SeekBar seek = player.findViewById(R.id.seekbar);
        seek.setProgress(30_000);
        // The player reacts when tracking stops, so the listener is called by hand after moving
        // the bar to 30 s.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals("您只能试看前" + replay.freeTime + "秒的内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(playing(player));

        // Advancing the main looper one second past freeTime ends the trial and brings up the buy
        // layer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(replay.freeTime + 1));
        assertFalse(playing(player));
        assertTrue(shown(player, R.id.ll_buy_activity));
        assertEquals("1.00元", text(player.getWindow().getDecorView(), R.id.live_need_money));
        // Leaving the screen (say, to recharge) and coming back does not play past the paywall.
        first.pause().stop().start().resume();
        AppDriver.settle(300);
        assertFalse(playing(player));
        // The trial is used up: the next visit goes straight to the paywall.
        VideoPlayActivity later = openReplay();
        assertTrue(shown(later, R.id.ll_buy_activity));
        assertFalse(playing(later));
        later.finish();

        tap(player.findViewById(R.id.tv_pay_or_pwd));
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("5.00元", text(buy.getWindow().getDecorView(), R.id.tv_user_money));
        // btn_yue pays from the balance, and tv_ok in the next dialog confirms the purchase.
        tap(buy.findViewById(R.id.btn_yue));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("余额购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(replay.buyers.contains(guest.userid));
        assertEquals(400, guest.asset);
        assertFalse(shown(player, R.id.ll_buy_activity));
        assertTrue(playing(player));
        // After the purchase, the same lifecycle round trip keeps the video playing.
        first.pause().stop().start().resume();
        assertTrue(playing(player));

        // Once bought, the next visit plays at once, with no trial.
        VideoPlayActivity again = openReplay();
        assertTrue(playing(again));
        assertFalse(shown(again, R.id.ll_need_money));
    }

    @Test
    public void passwordReplayOpensOnlyForTheRightPassword() throws Exception {
        replay.limitType = 2;
        // The store holds the password in the form encryptHex gives, and the typed "8866" must
        // match it.
        replay.password = encryptHex("8866");
        VideoPlayActivity player = openReplay();
        assertTrue(shown(player, R.id.rl_password));
        assertFalse(playing(player));

        tap(player.findViewById(R.id.et_password));
        Dialog ask = ShadowDialog.getLatestDialog();
        EditText input = ask.findViewById(R.id.content);
        // Both an empty and a wrong password show a toast and keep the password layer up.
        for (String[] typed : new String[][] {{"", "请输入密码"}, {"1234", "密码不正确"}}) {
            input.setText(typed[0]);
            tap(ask.findViewById(R.id.tv_ok));
            assertEquals(typed[1], ShadowToast.getTextOfLatestToast());
            assertTrue(shown(player, R.id.rl_password));
        }
        input.setText("8866");
        tap(ask.findViewById(R.id.tv_ok));
        assertFalse(shown(player, R.id.rl_password));
        assertTrue(playing(player));
    }

    @Test
    public void favouriteShareAndTheFourTabs() throws Exception {
        replay.limitType = 0;
        VideoPlayActivity player = openReplay();
        TabLayout tabs = player.findViewById(R.id.tab_layout);
        String[] titles = player.getResources().getStringArray(R.array.playback_tab_str_array);
        assertEquals(4, tabs.getTabCount());
        // Tab titles come from the string array; tab 3 uses a custom view with txt_title.
        assertEquals(titles[3], text(tabs.getTabAt(3).getCustomView(), R.id.txt_title));

        tap(player.findViewById(R.id.iv_like_ver));
        assertTrue(replay.favorites.contains(guest.userid));
        assertTrue(player.findViewById(R.id.iv_like_ver).isSelected());
        // A second tap removes the favourite again.
        tap(player.findViewById(R.id.iv_like_ver));
        assertFalse(replay.favorites.contains(guest.userid));

        tap(player.findViewById(R.id.btn_share_vertical));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.weibo));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Sharing through the weibo entry counts exactly one share on the event.
        assertEquals(1, replay.shares);
    }

    @Test
    public void commentsListPostFollowCardAndTip() throws Exception {
        replay.limitType = 0;
        guest.cardAuth = 1;
        AppDriver.logIn(GUEST_PHONE, "guest123");
        Store.User host = server.store().users.get(replay.userid);
        // 21 host messages one millisecond apart, a minute old, so a first page of 20 leaves one
        // for the next page.
        for (int i = 0; i < 21; i++) {
            Store.Message old = new Store.Message();
            old.activityid = replay.id;
            old.userid = host.userid;
            old.nickname = host.nickname;
            old.text = "欢迎观看回放" + i;
            old.time = System.currentTimeMillis() - 60_000L + i;
            server.store().messages.add(old);
        }
        VideoPlayActivity player = openReplay();
        RecyclerView list = player.findViewById(R.id.comment_recycler_view);
        TabLayout tabs = player.findViewById(R.id.tab_layout);
        assertEquals("评论(20)", text(tabs.getTabAt(0).getCustomView(), R.id.txt_title));
        // Pages of 20: the last comment comes with the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle(600);
        assertEquals("评论(21)", text(tabs.getTabAt(0).getCustomView(), R.id.txt_title));

        tap(player.findViewById(R.id.edit_message));
        // The keyboard dialog is found by tag, and its input and button are found by type with
        // first.
        DialogFragment keyboard = (DialogFragment) player.getFragmentManager().findFragmentByTag("KeyboardDialogFragment");
        View input = keyboard.getDialog().getWindow().getDecorView();
        first(input, EditText.class).setText("讲得真好");
        tap(first(input, android.widget.Button.class));
        assertEquals(22, server.store().messages.size());
        // The posted comment is appended at index 21, after the 21 planted ones.
        assertEquals("讲得真好", server.store().messages.get(21).text);
        assertEquals("评论(22)", text(tabs.getTabAt(0).getCustomView(), R.id.txt_title));

        tap(player.findViewById(R.id.btn_follow));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().following.get(guest.userid).contains(host.userid));

        tap(player.findViewById(R.id.btn_send_card));
        assertEquals("已递名片", text(player.getWindow().getDecorView(), R.id.btn_send_card));
        assertEquals(1, server.store().exchanges.size());

        tap(player.findViewById(R.id.money));
        // The tip button only needs to open a dialog here.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A comment written just before midnight yesterday is labelled 昨天 with its time. */
    @Test
    public void aCommentFromLateYesterdayIsLabelledYesterday() throws Exception {
        replay.limitType = 0;
        Store.Message late = new Store.Message();
        late.activityid = replay.id;
        late.userid = guest.userid;
        late.nickname = guest.nickname;
        late.text = "昨晚的评论";
        // Start of today in the system zone minus 1 ms is 23:59:59.999 yesterday, so the label
        // reads "昨天 23:59".
        late.time = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;
        server.store().messages.add(late);
        VideoPlayActivity player = openReplay();
        assertTrue(AppDriver.visibleTexts(player).contains("昨晚的评论"));
        // The full list of visible texts is the failure message, which shows what label appeared
        // instead.
        assertTrue(AppDriver.visibleTexts(player).toString(), AppDriver.visibleTexts(player).contains("昨天 23:59"));
    }

    /**
     * AES/CBC/PKCS5Padding with the fixed key and IV, written as two uppercase hex digits per
     * byte; "8866" is 4 bytes, pads to one 16-byte block and gives 32 hex characters.
     */
    private static String encryptHex(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("AES_IV_16_BYTES_".getBytes(StandardCharsets.UTF_8)));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
        return hex.toString();
    }
}
