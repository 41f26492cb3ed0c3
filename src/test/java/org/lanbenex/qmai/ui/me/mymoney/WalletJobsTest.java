package org.lanbenex.qmai.ui.me.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanbenex.qmai.AppDriver;
import org.lanbenex.qmai.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import qmai.server.QmaiServer;
import qmai.server.Store;

/**
 * Jobs 53-56: wallet, recharge with WeChat pay, transaction records, withdraw to Alipay.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private QmaiServer server;
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        me = server.store().users.get(server.seed());
        AppDriver.logIn(Store.SEED_PHONE, Store.SEED_PASSWORD);
    }

    @After
    public void tearDown() {
        WXAPIFactory.setWXAppInstalled(false);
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

    private static Activity click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return AppDriver.follow(screen);
    }

    private static Activity open(Class<? extends Activity> type) throws Exception {
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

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
        me.asset = 12345;
        me.profit = 6789;
        Activity wallet = open(MyMoneyActivity.class);
        assertEquals("123.45", text(wallet, R.id.tv_chongzhi));
        assertEquals("67.89", text(wallet, R.id.tv_shouyi));
        assertTrue(click(wallet, R.id.btn_chongzhi) instanceof RechargeActivity);
    }

    @Test
    public void firstRechargeGetsTheBonusAndIsCreditedOnlyOnceTheServerIsPaid() throws Exception {
        WXAPIFactory.setWXAppInstalled(true);
        Activity recharge = open(RechargeActivity.class);
        Activity detail = click(recharge, R.id.btn_pay);
        assertTrue(detail instanceof RechargeDetailActivity);
        assertEquals("100.00", text(detail, R.id.tv_recharge_money));
        assertEquals("100.00", text(detail, R.id.tv_actul_money));

        tap(detail, R.id.rl_pay_type);
        assertEquals("目前只支持微信支付~", ShadowToast.getTextOfLatestToast());
        tap(detail, R.id.btn_pay);
        List<Store.Order> recharges = orders(1);
        assertEquals(1, recharges.size());
        Store.Order order = recharges.get(0);
        assertEquals(10000, order.amount);
        assertEquals(1000, order.grantAmount);
        assertEquals(0, order.state);
        List<com.tencent.mm.sdk.modelpay.PayReq> sent = WXAPIFactory.sentRequests();
        assertEquals("wx" + order.orderid, sent.get(sent.size() - 1).prepayId);

        // WeChat reports success, but the server has not been paid: the screen shows what the server says.
        WXAPIFactory.returnPayResult(RuntimeEnvironment.getApplication(), 0);
        Activity result = AppDriver.follow(detail);
        assertTrue(result instanceof RechargeSuccessActivity);
        assertEquals("未支付", text(result, R.id.tv_rechage_result));
        assertEquals(0, me.asset);

        server.markOrderPaid(order.orderid);
        Activity paid = AppDriver.open(result.getIntent());
        assertEquals("充值成功", text(paid, R.id.tv_rechage_result));
        assertEquals("100.00", text(paid, R.id.tv_money));
        assertEquals(11000, me.asset);
        assertEquals("110.00", text(open(MyMoneyActivity.class), R.id.tv_chongzhi));
    }

    @Test
    public void rechargeRefusesBadAmountsAndAMissingWeChat() throws Exception {
        Activity recharge = open(RechargeActivity.class);
        RecyclerView products = recharge.findViewById(R.id.rv_product);
        assertEquals(4, products.getAdapter().getItemCount());
        // The first-recharge bonus needs 100 yuan or more.
        products.getChildAt(0).findViewById(R.id.rb).performClick();
        tap(recharge, R.id.btn_pay);
        assertEquals("充值金额小于优惠策略！", ShadowToast.getTextOfLatestToast());

        TextView custom = recharge.findViewById(R.id.et_money);
        for (String[] typed : new String[][] {{"", "请输入金额"}, {"0.5", "金额最少为1元"}, {"10001", "金额不能超过10000元"}}) {
            custom.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
            custom.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
            custom.setText(typed[0]);
            tap(recharge, R.id.btn_pay);
            assertEquals(typed[1], ShadowToast.getTextOfLatestToast());
        }

        products.getChildAt(2).findViewById(R.id.rb).performClick();
        Activity detail = click(recharge, R.id.btn_pay);
        tap(detail, R.id.btn_pay);
        assertEquals("未检测到微信程序", ShadowToast.getTextOfLatestToast());
        assertTrue(orders(1).isEmpty());
    }
}
