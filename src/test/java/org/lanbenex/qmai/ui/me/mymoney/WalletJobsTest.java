/*
 * Exercises the wallet, recharge, transaction-record and withdraw screens against a seeded local
 * server, logged in as the seed user held in me. The tests reach into the server's Store directly.
 * They set me.asset and me.profit in hundredths of a yuan, so 12345 shows as "123.45". They also
 * plant finished orders and read back orders by type through orders(). The tap, click and open
 * helpers drive the UI: tap settles 600 ms after a click, click returns the activity the click
 * started, and open launches a screen directly. The WXAPIFactory used here lets a test mark WeChat
 * as installed, read the pay requests sent, and feed back a pay result.
 */
package org.lanbenex.qmai.ui.me.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.lanbenex.qmai.ui.me.mywithdraw.BindAlipayActivity;
import org.lanbenex.qmai.ui.me.mywithdraw.VerityPhoneActivity;
import org.lanbenex.qmai.ui.me.mywithdraw.WithDrawActivity;
import org.lanbenex.qmai.ui.me.mywithdraw.WithDrawExplainActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * Wallet, recharge with WeChat pay, transaction records, withdraw to Alipay.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private QmaiServer server;
    /**
     * The Store's own user object, so balances the server changes can be asserted here, and values
     * set here reach the server without any request.
     */
    private Store.User me;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // seed() returns the seeded user's id, which is the key into the store's users map.
        me = server.store().users.get(server.seed());
        main = AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a view and lets the screen settle (ButterKnife ignores a second tap in the same frame). */
    private static void tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        AppDriver.settle(600);
    }

    /**
     * Unlike tap, this returns the activity the click started, as reported by AppDriver.follow.
     */
    private static Activity click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return AppDriver.follow(screen);
    }

    private static Activity open(Class<? extends Activity> type) throws Exception {
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Filters orders by owner and type; in these tests type 1 is a recharge, 2 a withdrawal, 4
     * buying an event and 8 document income. Iteration holds the store's lock, so the server
     * thread cannot change the map mid-loop.
     */
    private List<Store.Order> orders(int type) {
        List<Store.Order> found = new ArrayList<>();
        synchronized (server.store()) {
            for (Store.Order o : server.store().orders.values()) {
                if (o.userid.equals(me.userid) && o.type == type) found.add(o);
            }
        }
        return found;
    }

    @Test
    public void walletShowsBalanceAndEarningsInYuan() throws Exception {
        // 12345 hundredths shows as "123.45", and 6789 shows as "67.89".
        me.asset = 12345;
        me.profit = 6789;
        tap(main, R.id.ibntMe);
        Activity wallet = click(main, R.id.rl_money);
        assertTrue(wallet instanceof MyMoneyActivity);
        assertEquals("123.45", text(wallet, R.id.tv_chongzhi));
        assertEquals("67.89", text(wallet, R.id.tv_shouyi));
        assertTrue(click(wallet, R.id.btn_chongzhi) instanceof RechargeActivity);
    }

    @Test
    public void firstRechargeGetsTheBonusAndIsCreditedOnlyOnceTheServerIsPaid() throws Exception {
        // Marks WeChat as installed, so paying gets past the check that the refusal test below
        // hits.
        WXAPIFactory.setWXAppInstalled(true);
        Activity recharge = open(RechargeActivity.class);
        Activity detail = click(recharge, R.id.btn_pay);
        assertTrue(detail instanceof RechargeDetailActivity);
        // On a first recharge the default choice is 100 yuan, and the amount actually paid is the
        // same 100.00.
        assertEquals("100.00", text(detail, R.id.tv_recharge_money));
        assertEquals("100.00", text(detail, R.id.tv_actul_money));

        tap(detail, R.id.rl_pay_type);
        // The pay-type row only shows a toast, because WeChat is the single method on offer.
        assertEquals("目前只支持微信支付~", ShadowToast.getTextOfLatestToast());
        tap(detail, R.id.btn_pay);
        List<Store.Order> recharges = orders(1);
        assertEquals(1, recharges.size());
        Store.Order order = recharges.get(0);
        // 10000 is 100.00 yuan paid, 1000 is a 10.00 first-recharge bonus, and state 0 means
        // unpaid.
        assertEquals(10000, order.amount);
        assertEquals(1000, order.grantAmount);
        assertEquals(0, order.state);
        List<PayReq> sent = WXAPIFactory.sentRequests();
        // The prepayId handed to WeChat is "wx" plus the server order id, which ties the request
        // to this order.
        assertEquals("wx" + order.orderid, sent.get(sent.size() - 1).prepayId);

        // Result -2 is a cancel, which only shows the cancel toast and leaves the order unpaid.
        WXAPIFactory.returnPayResult(RuntimeEnvironment.getApplication(), -2);
        AppDriver.follow(detail);
        assertEquals("充值取消", ShadowToast.getTextOfLatestToast());

        // WeChat reports success, but the server has not been paid: the screen shows what the server says.
        WXAPIFactory.returnPayResult(RuntimeEnvironment.getApplication(), 0);
        // The result screen reads the order state from the server, which is still 0, so it shows
        // the unpaid text and asset stays 0.
        Activity result = AppDriver.follow(detail);
        assertTrue(result instanceof RechargeSuccessActivity);
        assertEquals("未支付", text(result, R.id.tv_rechage_result));
        assertEquals(0, me.asset);

        server.markOrderPaid(order.orderid);
        // Reopening with the same intent makes the screen ask the server again, now that the order
        // is marked paid.
        Activity paid = AppDriver.open(result.getIntent());
        assertEquals("充值成功", text(paid, R.id.tv_rechage_result));
        assertEquals("100.00", text(paid, R.id.tv_money));
        // 11000 = 10000 paid + 1000 bonus, which the wallet then shows as "110.00".
        assertEquals(11000, me.asset);
        Activity orderDetail = click(paid, R.id.tv_look_detail);
        assertEquals("充值", text(orderDetail, R.id.tv_do_what));
        assertEquals("交易成功", text(orderDetail, R.id.tv_state));
        assertEquals("微信", text(orderDetail, R.id.tv_rechage_type));
        assertEquals(order.orderid, text(orderDetail, R.id.tv_dingdan_number));
        assertEquals("110.00", text(open(MyMoneyActivity.class), R.id.tv_chongzhi));

        // No longer a first recharge: the first product is preselected and there is no bonus.
        Activity second = click(open(RechargeActivity.class), R.id.btn_pay);
        // The second recharge preselects the first product at 6.00 yuan, with no bonus applied.
        assertEquals("6.00", text(second, R.id.tv_actul_money));
    }

    @Test
    public void rechargeRefusesBadAmountsAndAMissingWeChat() throws Exception {
        Activity recharge = open(RechargeActivity.class);
        RecyclerView products = recharge.findViewById(R.id.rv_product);
        // The product list holds four entries.
        assertEquals(4, products.getAdapter().getItemCount());
        // The first-recharge bonus needs 100 yuan or more.
        products.getChildAt(0).findViewById(R.id.rb).performClick();
        // Product 0 is below 100 yuan, so the first-recharge rule refuses it.
        tap(recharge, R.id.btn_pay);
        assertEquals("充值金额小于优惠策略！", ShadowToast.getTextOfLatestToast());

        // A tap on the amount field (down and up) switches to a typed amount.
        TextView custom = recharge.findViewById(R.id.et_money);
        // A down then up at (1,1) is enough for the field's touch handling to switch to a typed
        // amount.
        custom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        custom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Each case is refused with its own toast: an empty field, under 1 yuan, and over 10000
        // yuan.
        for (String[] typed : new String[][] {{"", "请输入金额"}, {"0.5", "金额最少为1元"}, {"10001", "金额不能超过10000元"}}) {
            custom.setText(typed[0]);
            tap(recharge, R.id.btn_pay);
            assertEquals(typed[1], ShadowToast.getTextOfLatestToast());
        }
        // A digit typed before the whole-number part is taken.
        custom.setText("12.34");
        ((EditText) custom).getText().insert(0, "1");
        // Inserting at index 0 is accepted, so "12.34" becomes "112.34".
        assertEquals("112.34", custom.getText().toString());

        // Product 2 avoids the bonus refusal. Because this test never marks WeChat installed, the
        // app refuses before any recharge order exists.
        products.getChildAt(2).findViewById(R.id.rb).performClick();
        Activity detail = click(recharge, R.id.btn_pay);
        tap(detail, R.id.btn_pay);
        assertEquals("未检测到微信程序", ShadowToast.getTextOfLatestToast());
        assertTrue(orders(1).isEmpty());
    }

    /**
     * Puts a finished order (state 3) straight into the store. Its id is "QMTEST" plus the type,
     * so each type has one fixed id, and the detail check below relies on "QMTEST4".
     */
    private Store.Order order(int type, int chargeType, long amount, int activityid, String fileid) {
        Store.Order o = new Store.Order();
        o.orderid = "QMTEST" + type;
        o.userid = me.userid;
        o.type = type;
        o.state = 3;
        o.chargeType = chargeType;
        o.amount = amount;
        o.actualAmount = amount;
        o.activityid = activityid;
        o.fileid = fileid;
        // Type 1 is one minute old, 4 is four minutes and 8 is eight minutes, consistent with the
        // list order recharge, buy, income.
        o.time = System.currentTimeMillis() - type * 60_000L;
        synchronized (server.store()) {
            server.store().orders.put(o.orderid, o);
        }
        return o;
    }

    /**
     * Reads one cell from each attached child of the list; children without that view are skipped,
     * and unattached rows are not seen.
     */
    private static List<String> rows(Activity screen, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView cell = list.getChildAt(i).findViewById(id);
            if (cell != null) texts.add(cell.getText().toString());
        }
        return texts;
    }

    @Test
    public void recordsListAndFilterOrdersAndEachDetailAsksItsOwnEndpoint() throws Exception {
        Store.Event replay = null;
        // Keeps the last event with state 3 in iteration order, the same pick the replay tests
        // make.
        for (Store.Event e : server.store().events.values()) if (e.state == 3) replay = e;
        Store.Doc doc = server.store().docs.values().iterator().next();
        order(1, 2, 10000, 0, "");
        order(4, 0, 100, replay.id, "");
        order(8, 0, 200, doc.activityid, doc.fileid);
        Activity records = open(ReChargeRecodActivity.class);
        assertEquals(Arrays.asList("充值", "购买活动", "文档收入"), rows(records, R.id.tv_domain));
        // Recharge and income show with a plus sign and a purchase with a minus: 10000 gives
        // "+100.00元", 100 gives "-1.00元", and 200 gives "+2.00元".
        assertEquals(Arrays.asList("+100.00元", "-1.00元", "+2.00元"), rows(records, R.id.tv_money));

        tap(records, R.id.btn_top_right2);
        // rb_1 in the filter dialog switches to income records, which retitles the screen and
        // leaves only the document income row.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_1).performClick();
        AppDriver.settle(600);
        assertEquals("收入记录", text(records, R.id.tv_top_title));
        assertEquals(Arrays.asList("文档收入"), rows(records, R.id.tv_domain));

        RecyclerView list = records.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        Activity fileIncome = AppDriver.follow(records);
        assertTrue(fileIncome instanceof JiaoYiDetailActivity);
        assertEquals("文档收入", text(fileIncome, R.id.tv_do_what));
        assertEquals(doc.name, text(fileIncome, R.id.tv_act_name));
        assertEquals("交易成功", text(fileIncome, R.id.tv_state));

        // Builds the intent a list row would send for the event purchase; o_amount is passed as a
        // double, and 100 shows as "-1.00".
        Intent bought = new Intent(records, JiaoYiDetailActivity.class).putExtra("orderid", "QMTEST4")
                .putExtra("order_TYPE", 4).putExtra("charge_TYPE", 0).putExtra("o_amount", 100d);
        Activity buy = AppDriver.open(bought);
        assertEquals(replay.theme, text(buy, R.id.tv_act_name));
        assertEquals("余额支付", text(buy, R.id.tv_rechage_type));
        assertEquals("-1.00", text(buy, R.id.tv_money));
    }

    @Test
    public void withdrawToABoundAlipayAccountAfterTheSmsCode() throws Exception {
        // 20000 is 200.00 yuan of earnings, which the amount field shows as its hint.
        me.profit = 20000;
        Activity withdraw = open(WithDrawActivity.class);
        TextView amount = withdraw.findViewById(R.id.tv_Tixian_Money_sum);
        assertEquals("当前可提现200.00元", amount.getHint().toString());
        assertEquals("未绑定", text(withdraw, R.id.tv_auth_state));

        withdraw.findViewById(R.id.tv_auth_state).performClick();
        Activity bind = AppDriver.follow(withdraw);
        assertTrue(bind instanceof BindAlipayActivity);
        ((TextView) bind.findViewById(R.id.et_alipay_num)).setText("host@alipay.example");
        ((TextView) bind.findViewById(R.id.et_name)).setText("王主播");
        ((TextView) bind.findViewById(R.id.rt_card_num)).setText("11010119900101123X");
        ((TextView) bind.findViewById(R.id.et_phone)).setText(Store.SEED_PHONE);
        // A valid bind finishes the screen and stores the account on the user; reopening withdraw
        // then shows the rebind label and the account.
        tap(bind, R.id.btn_bind);
        assertTrue(bind.isFinishing());
        assertEquals("host@alipay.example", me.alipayAccount);
        withdraw = open(WithDrawActivity.class);
        assertEquals("换绑", text(withdraw, R.id.tv_auth_state));
        assertEquals("host@alipay.example", text(withdraw, R.id.tv_Tixian_Money_user));

        amount = withdraw.findViewById(R.id.tv_Tixian_Money_sum);
        // For 150 yuan the explain screen shows a 1.50 fee (1%) and 148.50 paid out.
        amount.setText("150");
        Activity explain = click(withdraw, R.id.btn_next);
        assertTrue(explain instanceof WithDrawExplainActivity);
        assertEquals("150.00", text(explain, R.id.tv_shenqing));
        assertEquals("-1.50", text(explain, R.id.tv_service));
        assertEquals("148.50元", text(explain, R.id.tv_true_money));

        Activity verify = click(explain, R.id.btn_confirmTixian);
        assertTrue(verify instanceof VerityPhoneActivity);
        // lastCode reads the SMS code the server generated for this phone.
        String code = server.lastCode(Store.SEED_PHONE);
        ((TextView) verify.findViewById(R.id.et_code)).setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        // Flipping the first digit between 1 and 2 gives a wrong code of the same length, which is
        // refused with the earnings untouched.
        tap(verify, R.id.btn_commit);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertEquals(20000, me.profit);
        ((TextView) verify.findViewById(R.id.et_code)).setText(code);
        // With the right code, profit drops from 20000 to 5000 ("50.00"), and one withdraw order
        // for 15000 is left in state 1.
        Activity back = click(verify, R.id.btn_commit);
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
        assertTrue(back instanceof MyMoneyActivity);
        assertEquals("50.00", text(back, R.id.tv_shouyi));
        assertEquals(1, orders(2).size());
        assertEquals(15000, orders(2).get(0).amount);
        assertEquals(1, orders(2).get(0).state);
    }

    /** With the earnings not loaded, typing an amount in range shows no warning. */
    @Test
    public void withdrawAmountIsTypedBeforeTheEarningsArrive() throws Exception {
        // Stopping the server first means the earnings never load, so a typed 150 must leave the
        // tip empty and select the next button.
        server.stop();
        Activity withdraw = open(WithDrawActivity.class);
        ((TextView) withdraw.findViewById(R.id.tv_Tixian_Money_sum)).setText("150");
        AppDriver.settle(100);
        assertEquals("", text(withdraw, R.id.tip));
        assertTrue(withdraw.findViewById(R.id.btn_next).isSelected());
    }

    @Test
    public void withdrawRefusesAmountsOutOfRangeOrOverTheEarnings() throws Exception {
        // 600000 is 6000.00 yuan. Because 6001 gets the over-balance message rather than the 5000
        // cap message, the balance check runs before the cap check, while 5001 stays under the
        // balance and hits the cap.
        me.profit = 600000;
        Activity withdraw = open(WithDrawActivity.class);
        TextView amount = withdraw.findViewById(R.id.tv_Tixian_Money_sum);
        String[][] cases = {{"", "请输入提现金额"}, {"0", "提现金额不能为0"}, {"99", "提现金额不能小于100"},
                {"5001", "提现金额不能超过5000"}, {"6001", "提现金额已经超过账户余额"}};
        for (String[] typed : cases) {
            amount.setText(typed[0]);
            tap(withdraw, R.id.btn_next);
            assertEquals(typed[1], ShadowToast.getTextOfLatestToast());
        }
        // The tip under the field keeps the last over-balance warning, worded a little differently
        // from the toast.
        assertEquals("提现金额已超过账户余额", text(withdraw, R.id.tip));
        assertTrue(orders(2).isEmpty());

        Activity bind = open(BindAlipayActivity.class);
        ((TextView) bind.findViewById(R.id.et_alipay_num)).setText("host@alipay.example");
        // The name check runs first (empty name with a 16-digit number), and the number format
        // check comes next (14 digits).
        String[][] fields = {{"", "1101011990010112", "姓名不能为空！"}, {"王主播", "11010119900101", "身份证号码格式有误！"}};
        for (String[] typed : fields) {
            ((TextView) bind.findViewById(R.id.et_name)).setText(typed[0]);
            ((TextView) bind.findViewById(R.id.rt_card_num)).setText(typed[1]);
            tap(bind, R.id.btn_bind);
            assertEquals(typed[2], ShadowToast.getTextOfLatestToast());
        }
        // No bind went through, so the account stays an empty string.
        assertEquals("", me.alipayAccount);
    }
}
