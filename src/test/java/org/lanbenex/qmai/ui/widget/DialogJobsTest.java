/*
 * Robolectric tests that drive the app's dialogs against a local QmaiServer that is started and
 * seeded before each test and stopped after it. A typical test logs in as the guest, opens a
 * screen through AppDriver, and taps views with click(), which waits and then returns the latest
 * dialog. It then checks the dialog's texts, the latest toast, the next started intent, or the
 * server's Store. Every read or write of Store fields happens inside synchronized(server.store()),
 * so the test holds the store's monitor while it looks. findText and inRowOf find list rows by the
 * text they show, so no adapter positions are needed.
 */
package org.lanbenex.qmai.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.TransparentActivity;
import org.lanbenex.qmai.ui.live.Guest.GuestLiveActivity;
import org.lanbenex.qmai.ui.live.Guest.detail.DetailsFragment;
import org.lanbenex.qmai.ui.live.Host.HostLiveActivity;
import org.lanbenex.qmai.ui.live.Host.fragment.DateTimePickerDialog;
import org.lanbenex.qmai.ui.login.View.LoginByPasswordActivity;
import org.lanbenex.qmai.ui.me.mycard.CardMainActivity;
import org.lanbenex.qmai.ui.me.mymoney.RechargeActivity;
import org.lanbenex.qmai.ui.me.myprofile.ChangeBindPhoneActivity;
import org.lanbenex.qmai.ui.me.userindex.UserInfoActivity;
import org.lanbenex.qmai.ui.widget.dialog.BuyActivityDialog;
import org.lanbenex.qmai.ui.widget.dialog.BuyFileDialog;
import org.lanbenex.qmai.ui.widget.dialog.HostInfoDialog;
import org.lanbenex.qmai.ui.widget.dialog.ImageDialog;
import org.lanbenex.qmai.ui.widget.dialog.LiveConfirmDialog;
import org.lanbenex.qmai.ui.widget.dialog.PhoneBindDialog;
import org.lanbenex.qmai.ui.widget.dialog.ReportHostDialog;
import org.lanbenex.qmai.ui.widget.dialog.SendMoneyDialog;
import org.lanbenex.qmai.ui.widget.dialog.UserInfoDialog_inCard;
import org.lanbenex.qmai.ui.widget.dialog.VShareDialog;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * The dialogs opened from the guest live screen and elsewhere (buy an event
 * or a document, tip, user card and report, share pickers, small dialogs) and TransparentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogJobsTest {

    /**
     * Guest credentials: setUp registers them with addUser and the guest tests log in with them,
     * while the host-side tests use Store.SEED_PHONE and Store.SEED_PASSWORD instead.
     */
    private static final String PHONE = "13900000002";
    private static final String PASSWORD = "guest123";

    /**
     * Each test gets a new server. hostId is whatever seed() returns and guestId whatever addUser
     * returns, and both are used as keys into the store's maps.
     */
    private QmaiServer server;
    private String hostId;
    private String guestId;

    /**
     * Runs before each test, so every test starts from a freshly seeded store. The permissions are
     * granted on the application shadow before any activity is opened.
     */
    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        hostId = server.seed();
        guestId = server.addUser(PHONE, PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Calls stop() even when the test has already stopped the server itself, as the
     * balance-without-answer test does.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the guest record straight from the store map. Callers wrap it in
     * synchronized(server.store()) to read or change fields such as asset.
     */
    private Store.User guest() {
        return server.store().users.get(guestId);
    }

    /**
     * Logs in as the guest and opens the guest live screen for event "1001", the same event the
     * tests reach through events.get(1001). It then lets 4000 ms pass through AppDriver.pass
     * before the caller looks up any views.
     */
    private Activity watchLive() throws Exception {
        AppDriver.logIn(PHONE, PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestLiveActivity.class);
        intent.putExtra("activityid", "1001");
        Activity live = AppDriver.open(intent);
        AppDriver.pass(4000);
        return live;
    }

    /**
     * Returns ShadowDialog.getLatestDialog(), which may be an earlier dialog if the click opened
     * none. Tests that expect only a toast therefore ignore the return value.
     */
    private static Dialog click(View view) throws InterruptedException {
        view.performClick();
        AppDriver.settle(600);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Throws if the id is missing from the dialog (NullPointerException) or if the view is not a
     * TextView (ClassCastException).
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The view with this id in the row (of a list) that shows this text. */
    private static View inRowOf(View root, String shown, int id) {
        // findViewById on an ancestor searches that ancestor's whole subtree. The first ancestor
        // holding the id is therefore the smallest group that holds both the text and the target.
        // For example, it climbs from the "发布会资料.pdf" label until a parent contains
        // R.id.fl_start_down. It returns null when the text is absent or no ancestor has the id.
        View found = findText(root, shown);
        for (View v = found; v != null; v = (View) v.getParent()) {
            if (v.findViewById(id) != null) {
                return v.findViewById(id);
            }
        }
        return null;
    }

    /**
     * Depth-first, pre-order search that needs an exact match of the whole text. The first match
     * in child order wins, so duplicate texts resolve to the earliest one.
     */
    private static View findText(View view, String shown) {
        if (view instanceof TextView && shown.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sets limitType to 1 and the price under the store lock. Prices are in hundredths: a price of
     * 500 is shown as "5.00" in the buy dialog.
     */
    private void makeLivePaid(long price) {
        synchronized (server.store()) {
            Store.Event live = server.store().events.get(1001);
            live.limitType = 1;
            live.price = price;
        }
    }

    /**
     * Trace: the guest starts at "0.00元", so the balance button leads to the low-balance dialog,
     * whose OK starts RechargeActivity. Once asset is set to 800, the reopened dialog shows
     * "8.00元", confirming pays, and 800 − 500 leaves 300.
     */
    @Test
    public void buyEventLowBalanceLeadsToRechargeThenTheBalancePays() throws Exception {
        makeLivePaid(500);
        Activity live = watchLive();

        Dialog buy = click(live.findViewById(R.id.tv_pay_or_pwd));
        assertTrue(buy instanceof BuyActivityDialog);
        assertEquals("0.00元", text(buy, R.id.tv_user_money));
        assertEquals("5.00", text(buy, R.id.tv_file_amount));
        Dialog low = click(buy.findViewById(R.id.btn_yue));
        assertEquals("余额不足", text(low, R.id.tv_title));
        click(low.findViewById(R.id.tv_ok));
        // getNextStartedActivity pops the intent from the shadow's queue, so later checks see only
        // activities started after this point.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());

        synchronized (server.store()) {
            guest().asset = 800;
        }
        // The dialog is opened again after the store change, so the balance it shows reflects the
        // new asset of 800.
        buy = click(live.findViewById(R.id.tv_pay_or_pwd));
        assertEquals("8.00元", text(buy, R.id.tv_user_money));
        Dialog confirm = click(buy.findViewById(R.id.btn_yue));
        assertEquals("确认购买", text(confirm, R.id.tv_title));
        click(confirm.findViewById(R.id.tv_ok));
        assertEquals("余额购买成功", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isShowing());
        // The purchase is checked on both sides: 800 − 500 = 300 left, and the guest is added to
        // the event's buyers.
        synchronized (server.store()) {
            assertEquals(300, guest().asset);
            assertTrue(server.store().events.get(1001).buyers.contains(guestId));
        }
    }

    /** Without an answer to the balance request, a tap on the balance closes the dialog. */
    @Test
    public void buyEventBalanceTapWithoutTheBalanceAsksToTryAgain() throws Exception {
        makeLivePaid(500);
        Activity live = watchLive();
        // The server is stopped only after the screen has loaded, so the buy dialog opens but the
        // balance request sent on the tap gets no answer.
        server.stop();
        Dialog buy = click(live.findViewById(R.id.tv_pay_or_pwd));
        click(buy.findViewById(R.id.btn_yue));
        assertFalse(buy.isShowing());
        assertEquals("请重新操作", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The first WeChat tap reports that no WeChat app is installed. After setWXAppInstalled(true),
     * the tap creates an order and sends a PayReq with prepayId "wx"+orderid. The event stays
     * unsold until markOrderPaid. The balance path then refuses a second purchase and leaves asset
     * at 800.
     */
    @Test
    public void buyEventWithWeChatStaysUnpaidAndOnceTheTestPaysItIsNotSoldTwice() throws Exception {
        makeLivePaid(500);
        synchronized (server.store()) {
            guest().asset = 800;
        }
        Activity live = watchLive();
        Dialog buy = click(live.findViewById(R.id.tv_pay_or_pwd));
        click(buy.findViewById(R.id.ibtn_wechat));
        assertEquals("未找到微信程序！", ShadowToast.getTextOfLatestToast());

        WXAPIFactory.setWXAppInstalled(true);
        click(buy.findViewById(R.id.ibtn_wechat));
        List<PayReq> sent = WXAPIFactory.sentRequests();
        // The last sent request is taken, so any requests sent earlier in the process are not
        // matched against the new order.
        PayReq request = sent.get(sent.size() - 1);
        String orderid;
        synchronized (server.store()) {
            // Picks the guest's order of type 4 and checks it: chargeType 2, state not 3, and no
            // buyer recorded yet, so the WeChat path alone sells nothing.
            Store.Order order = server.store().orders.values().stream()
                    .filter(o -> o.userid.equals(guestId) && o.type == 4).findFirst().get();
            orderid = order.orderid;
            assertEquals("wx" + orderid, request.prepayId);
            assertEquals(2, order.chargeType);
            assertFalse(order.state == 3);
            assertFalse(server.store().events.get(1001).buyers.contains(guestId));
        }
        assertTrue(buy.isShowing());

        // Once the order is paid on the server, the event counts as bought, so confirming with the
        // balance ends in the already-bought toast and not in a second charge.
        server.markOrderPaid(orderid);
        Dialog confirm = click(buy.findViewById(R.id.btn_yue));
        click(confirm.findViewById(R.id.tv_ok));
        assertEquals("您已购买过，无需重复购买", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertEquals(800, guest().asset);
        }
    }

    /**
     * An asset of 100 is refused with the recharge toast, and the dialog is closed through
     * tv_dissmiss. With 1000 the same row pays directly, with no confirm dialog: asset falls to
     * 800, a cost of 200, and the guest joins the document's buyers.
     */
    @Test
    public void buyDocumentChecksTheBalanceThenPaysAndTheRowIsBought() throws Exception {
        synchronized (server.store()) {
            guest().asset = 100;
        }
        Activity live = watchLive();
        View download = inRowOf(live.getWindow().getDecorView(), "发布会资料.pdf", R.id.fl_start_down);
        Dialog buy = click(download);
        assertTrue(buy instanceof BuyFileDialog);
        assertEquals("发布会资料.pdf", text(buy, R.id.tv_file_name));
        click(buy.findViewById(R.id.btn_yue));
        assertEquals("余额不足！请先充值", ShadowToast.getTextOfLatestToast());
        click(buy.findViewById(R.id.tv_dissmiss));

        synchronized (server.store()) {
            guest().asset = 1000;
        }
        buy = click(download);
        click(buy.findViewById(R.id.btn_yue));
        assertFalse(buy.isShowing());
        synchronized (server.store()) {
            assertEquals(800, guest().asset);
            Store.Doc doc = server.store().docs.values().stream().filter(d -> d.name.equals("发布会资料.pdf")).findFirst().get();
            assertTrue(doc.buyers.contains(guestId));
        }
    }

    /**
     * The balance is shown as "10.00" for an asset of 1000. Each custom amount in the table is
     * paired with the toast it must produce. The preset rb_2 then pays: 1000 − 812 = 188, recorded
     * as one order of type 3 with amount 188 and state 3.
     */
    @Test
    public void tipRefusesAnAmountOutOfRangeThenAPresetIsPaidFromTheBalance() throws Exception {
        synchronized (server.store()) {
            guest().asset = 1000;
        }
        Activity live = watchLive();
        Dialog tip = click(live.findViewById(R.id.tv_sen));
        assertTrue(tip instanceof SendMoneyDialog);
        assertEquals("10.00", text(tip, R.id.uesr_money));

        EditText custom = tip.findViewById(R.id.edit_free_money);
        // A touch down/up pair, not a click, is dispatched on the amount field before any text is
        // set, so the dialog's touch handling on that field runs first.
        custom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        custom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        String[][] refused = {{"", "请输入金额"}, {".5", "金额不合法"}, {"12.345", "只能输入两位小数"},
                {"2000.01", "金额不能超过2000元"}, {"0.99", "金额不能小于1元"}};
        for (String[] amount : refused) {
            custom.setText(amount[0]);
            click(tip.findViewById(R.id.rb_yue));
            assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
        }

        // Checking rb_2 selects a preset, so the last invalid custom text no longer applies.
        click(tip.findViewById(R.id.rb_2));
        click(tip.findViewById(R.id.rb_yue));
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(tip.isShowing());
        synchronized (server.store()) {
            assertEquals(812, guest().asset);
            List<Store.Order> tips = new java.util.ArrayList<>();
            server.store().orders.values().stream().filter(o -> o.userid.equals(guestId) && o.type == 3).forEach(tips::add);
            assertEquals(1, tips.size());
            // Amount and state are joined into one string so a failure shows both values at once.
            assertEquals(188 + " " + 3, tips.get(0).amount + " " + tips.get(0).state);
        }
    }

    /**
     * The card opened from the host icon has the report icon GONE. Following selects btn_watch,
     * and sending a card is refused with the card-authentication toast. btn_home starts
     * UserInfoActivity with the host's id. The host view in DetailsFragment shows the report icon,
     * and each report row stores its type and text.
     */
    @Test
    public void hostCardFollowsAndTheHostViewReportsTheHost() throws Exception {
        AppCompatActivity live = (AppCompatActivity) watchLive();
        Dialog card = click(live.findViewById(R.id.iv_host_icon));
        assertTrue(card instanceof HostInfoDialog);
        assertEquals("前麦主播", text(card, R.id.img_user_name));
        assertEquals(View.GONE, card.findViewById(R.id.img_peport).getVisibility());
        click(card.findViewById(R.id.btn_watch));
        assertTrue(card.findViewById(R.id.btn_watch).isSelected());
        click(card.findViewById(R.id.send_card));
        assertEquals("您未通名片认证，请先去认证", ShadowToast.getTextOfLatestToast());
        click(card.findViewById(R.id.btn_home));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName() + " " + hostId,
                home.getComponent().getClassName() + " " + home.getStringExtra("userid"));
        click(card.findViewById(R.id.img_close));

        View details = null;
        // Scans the support fragments for DetailsFragment. If several match, the last one wins. If
        // none match, details stays null and the next click fails.
        for (Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (f instanceof DetailsFragment) {
                details = f.getView();
            }
        }
        Dialog hostView = click(details.findViewById(R.id.fl_icon));
        assertEquals(View.VISIBLE, hostView.findViewById(R.id.img_peport).getVisibility());
        // Each row reports the reason that it shows.
        int[] rows = {R.id.txt_report_seqing, R.id.txt_report_pianqian, R.id.txt_report_video, R.id.txt_report_audio, R.id.txt_other};
        // The report dialog is opened again on each pass. The i-th row must add the (i+1)-th
        // report with r_type i, so the order of the rows array is the order of the report types 0
        // to 4.
        for (int i = 0; i < rows.length; i++) {
            Dialog report = click(hostView.findViewById(R.id.img_peport));
            assertTrue(report instanceof ReportHostDialog);
            TextView row = report.findViewById(rows[i]);
            click(row);
            assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
            synchronized (server.store()) {
                assertEquals(i + 1, server.store().reports.size());
                assertEquals(i, server.store().reports.get(i).get("r_type"));
                assertEquals(row.getText().toString(), server.store().reports.get(i).get("r_content"));
            }
        }
        // The follow tapped on the card is checked in the store after the report loop.
        synchronized (server.store()) {
            assertTrue(server.store().following.get(guestId).contains(hostId));
        }
    }

    @Test
    public void sharePickersNeedWeChatForWeChatAndRecordAShare() throws Exception {
        AppDriver.logIn(PHONE, PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuestLiveActivity.class);
        intent.putExtra("activityid", "1001");
        // Built with Robolectric.buildActivity and not AppDriver.open, because the controller is
        // needed later for configurationChange().
        ActivityController<GuestLiveActivity> controller = Robolectric.buildActivity(GuestLiveActivity.class, intent).setup();
        AppDriver.pass(4000);
        Activity live = controller.get();
        Dialog share = click(live.findViewById(R.id.btn_share_vertical));
        assertTrue(share instanceof VShareDialog);
        // WeChat is not marked installed in this test, so the WeChat share is refused. The QQ
        // share completes and raises the event's share count to 1.
        click(share.findViewById(R.id.wechat));
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        click(share.findViewById(R.id.qq));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertEquals(1, server.store().events.get(1001).shares);
        }
        share.dismiss();

        // turned to landscape, the same button opens the small share popup
        live.findViewById(R.id.img_change_screen).performClick();
        // Changing the qualifiers alone does not reach the running activity.
        // controller.configurationChange() delivers the new landscape configuration to it.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        AppDriver.pass(600);
        live.findViewById(R.id.btn_share_vertical).performClick();
        AppDriver.settle(200);
        // In landscape the share button opens a PopupWindow instead of a dialog, so it is fetched
        // from the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.weibo).performClick();
        AppDriver.settle(300);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userPageOpensTheLargeAvatarAndTheCardBoxOpensACardHoldersCard() throws Exception {
        // Seeds a finished card exchange (state 1) from the guest to the host for event "1001" and
        // sets the guest's cardAuth to 1, all before logging in. The card box can then list the
        // host's row, "王主播".
        synchronized (server.store()) {
            Store.Exchange done = new Store.Exchange();
            done.id = 77;
            done.state = 1;
            done.from = guestId;
            done.to = hostId;
            done.activityid = "1001";
            done.time = System.currentTimeMillis();
            server.store().exchanges.add(done);
            guest().cardAuth = 1;
        }
        AppDriver.logIn(PHONE, PASSWORD);
        Intent home = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        home.putExtra("userid", hostId);
        Activity page = AppDriver.open(home);
        // Tapping the avatar on the host's user page must open an ImageDialog.
        assertTrue(click(page.findViewById(R.id.iv_icon)) instanceof ImageDialog);

        Activity box = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CardMainActivity.class));
        // The row is found by the host's shown name. Its card dialog shows the name, company and
        // seeded phone, and hides the button bar ll_btns.
        Dialog card = click(inRowOf(box.getWindow().getDecorView(), "王主播", R.id.rl_main));
        assertTrue(card instanceof UserInfoDialog_inCard);
        assertEquals("王主播", text(card, R.id.tv_name));
        assertEquals("前麦科技", text(card, R.id.tv_company));
        assertEquals(Store.SEED_PHONE, text(card, R.id.tv_phone));
        assertEquals(View.GONE, card.findViewById(R.id.ll_btns).getVisibility());
    }

    /**
     * The seed phone already belongs to the host's account. Asking for a code therefore shows
     * PhoneBindDialog, whose OK, labelled "手机号登录", starts LoginByPasswordActivity and finishes the
     * bind screen.
     */
    @Test
    public void bindingAPhoneOfAnotherAccountOffersThePhoneLogin() throws Exception {
        AppDriver.logIn(PHONE, PASSWORD);
        Activity bind = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ChangeBindPhoneActivity.class));
        ((EditText) bind.findViewById(R.id.et_phone)).setText(Store.SEED_PHONE);
        Dialog taken = click(bind.findViewById(R.id.btn_get_code));
        assertTrue(taken instanceof PhoneBindDialog);
        assertEquals("手机号登录", text(taken, R.id.tv_ok));
        click(taken.findViewById(R.id.tv_ok));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginByPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(bind.isFinishing());
    }

    /**
     * Sets up TransparentActivity through the full lifecycle with the given "from" value and
     * activity id. It returns at once, without settling.
     */
    private Activity transparent(int from, String activityid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransparentActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("activityid", activityid);
        return Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
    }

    @Test
    public void notificationIntentOpensTheLiveOrAsksFirst() throws Exception {
        AppDriver.logIn(PHONE, PASSWORD);
        // With from 0 and no activity id, the activity finishes without asking anything.
        assertTrue(transparent(0, null).isFinishing());

        // With from 0 and an id, it starts GuestLiveActivity with the same "activityid" and
        // finishes itself.
        Activity direct = transparent(0, "1001");
        AppDriver.settle(200);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuestLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("activityid"));
        assertTrue(direct.isFinishing());

        // With from 1, the dialog asks whether to leave the live broadcast. Cancel finishes the
        // activity, and the assertNull shows that no activity was started.
        Activity hosting = transparent(1, "1001");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof LiveConfirmDialog);
        assertEquals("您正在直播，确定离开吗？", text(ask, R.id.content));
        click(ask.findViewById(R.id.tv_cancel));
        assertTrue(hosting.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With from 2, the dialog asks whether to stop watching. OK starts GuestLiveActivity and
        // finishes the activity.
        Activity guesting = transparent(2, "1001");
        ask = ShadowDialog.getLatestDialog();
        assertEquals("您正在观看直播，确定离开吗？", text(ask, R.id.content));
        click(ask.findViewById(R.id.tv_ok));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuestLiveActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guesting.isFinishing());
    }

    @Test
    public void hostPausingPicksAReturnTimeThatTheServerKeeps() throws Exception {
        // The host logs in with the seed account and opens HostLiveActivity for event "1001", then
        // lets 3000 ms pass through AppDriver.pass before tapping close.
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostLiveActivity.class);
        intent.putExtra("activityid", "1001");
        AppCompatActivity host = (AppCompatActivity) AppDriver.open(intent);
        AppDriver.pass(3000);
        host.findViewById(R.id.btn_close).performClick();
        AppDriver.settle(300);
        // The close dialog is found in the framework fragment manager under "CloseDialogFragment".
        // The date picker below is in the support manager under "time".
        View exit = host.getFragmentManager().findFragmentByTag("CloseDialogFragment").getView();
        // Choosing btn_parse and confirming without a return time is refused with the set-the-time
        // toast.
        click(exit.findViewById(R.id.btn_parse));
        click(exit.findViewById(R.id.btn_sure));
        assertEquals("请设置回来时间", ShadowToast.getTextOfLatestToast());

        click(exit.findViewById(R.id.tv_back_time));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DateTimePickerDialog));
        View picker = host.getSupportFragmentManager().findFragmentByTag("time").getView();
        // Confirms the picker's preselected value, since no field is changed, and then reads back
        // the text that tv_back_time shows.
        findText(picker, "确定").performClick();
        AppDriver.settle(200);
        String shown = ((TextView) exit.findViewById(R.id.tv_back_time)).getText().toString();
        exit.findViewById(R.id.btn_sure).performClick();
        AppDriver.settle(600);
        synchronized (server.store()) {
            Store.Event live = server.store().events.get(1001);
            assertEquals(1, live.state);
            // The format has minute precision, so the check ties the server's nextTime to the
            // shown text to the minute. The event's state must also be 1.
            assertEquals(shown, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(live.nextTime)));
            // 3,500,000 ms is about 58 minutes, so the kept return time must lie more than that
            // after the moment of the check.
            assertTrue(live.nextTime > System.currentTimeMillis() + 3_500_000L);
        }
    }
}
