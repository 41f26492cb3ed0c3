// Stand-in for the app's backend: balance and earnings (fen), recharge products, WeChat recharge
// (an unpaid order: nothing here pays it), buying activities and documents, tips, orders, the
// Alipay cash account and withdrawals.
package qmai.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static qmai.server.Store.m;
import static qmai.server.Store.ok;

final class MoneyApi {

    private static final long[] PRODUCT_PRICES = {600, 3000, 10000, 50000, 100000};
    private final Store s;

    MoneyApi(Store store) {
        this.s = store;
    }

    void register(Map<String, QmaiServer.Handler> routes) {
        routes.put("/users/getUserAsset", r -> {
            Store.User u = r.user();
            return ok("assetInfo", m("u_asset", u.asset, "u_left_profit", u.profit));
        });
        routes.put("/users/getUserProfit", r -> ok("profitInfo", m("u_left_profit", r.user().profit)));
        routes.put("/users/getUserRechargeProductList", this::products);
        routes.put("/users/wechatCharge", this::wechatCharge);
        routes.put("/users/buyActivity", this::buyActivity);
        routes.put("/users/donationActivity", this::donation);
        routes.put("/activity/buyActivityFile", this::buyFile);
        routes.put("/users/getUserOrderList", r -> orderList(r, o -> true, 20));
        routes.put("/users/getUserClassifyOrderList", r -> {
            List<Integer> types = Store.intArray(r.need("class_array"));
            return orderList(r, o -> types.contains(o.type), 10);
        });
        for (String path : new String[] {"/users/getUserOrderInfo", "/users/getUserActivityOrderInfo",
                "/users/getUserActivityIncomeInfo", "/users/getUserFileOrderInfo", "/users/getUserFileIncomeInfo"}) {
            routes.put(path, r -> ok("orderinfo", s.order(myOrder(r))));
        }
        routes.put("/users/getUserDataOrderDetailList", r -> {
            Store.Event e = s.events.get(myOrder(r).activityid);
            return ok("a_theme", e == null ? "" : e.theme);
        });
        routes.put("/users/userBindCashAccount", r -> {
            Store.User u = r.user();
            u.alipayAccount = r.need("cash_account");
            u.alipayName = r.need("real_name");
            u.cashIdNumber = r.str("id_name");
            return ok("cashaccount", m("cash_userid", u.userid, "cash_type", r.integer("cash_type", 0),
                    "cash_account", u.alipayAccount, "cash_real_name", u.alipayName, "cash_id_number", u.cashIdNumber,
                    "cash_cellphone", r.str("cellphone"), "cash_state", 1, "cash_time", System.currentTimeMillis()));
        });
        routes.put("/users/sendWithdrawSms", r -> {
            Store.User u = r.user();
            if (u.cellphone.isEmpty()) throw new QmaiServer.Fail(212, "请先绑定手机号");
            if (s.codeAge(u.cellphone, "withdraw") < 60) throw new QmaiServer.Fail(243, "验证码发送过于频繁，请稍后再试");
            s.sendCode(u.cellphone, "withdraw");
            return ok();
        });
        routes.put("/users/userApplyWithdrawals", this::withdraw);
    }

    private Store.Order myOrder(Req r) {
        Store.User u = r.user();
        Store.Order o = s.orders.get(r.need("orderid"));
        if (o == null || !o.userid.equals(u.userid)) throw new QmaiServer.Fail(233, "订单不存在");
        return o;
    }

    private Object orderList(Req r, Predicate<Store.Order> filter, int size) {
        Store.User u = r.user();
        List<Store.Order> mine = s.orders.values().stream().filter(o -> o.userid.equals(u.userid)).filter(filter)
                .sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
        return ok("currenttime", System.currentTimeMillis(),
                "orderlist", Store.page(mine, r, size).stream().map(s::order).collect(Collectors.toList()));
    }

    /** RechargeProductBean; the app drops the last product, and the first-recharge bonus is 10% from 100 yuan up. */
    private Object products(Req r) {
        Store.User u = r.user();
        boolean first = s.orders.values().stream().noneMatch(o -> o.userid.equals(u.userid) && o.type == 1 && o.state == 3);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < PRODUCT_PRICES.length; i++) {
            list.add(m("productid", i + 1, "p_name", "充值" + PRODUCT_PRICES[i] / 100 + "元", "p_desc", "",
                    "p_price_original", PRODUCT_PRICES[i], "stgy_type", 0));
        }
        return ok("first_recharge", first ? 1 : 0, "productlist", list, "strategyinfo", m(
                "stgy_name", "首充优惠", "stgy_desc", "首次充值满100元赠送10%，最多赠送50元", "stgy_type", 0,
                "stgy_type_name", "赠送", "stgy_min_amount", 10000, "stgy_discount_amount", 0.1,
                "stgy_max_dis_amount", 5000, "stgy_type_op_symbol", 2));
    }

    /** An unpaid recharge order with WeChat PayReq fields; only a test's markOrderPaid pays it. */
    private Object wechatCharge(Req r) {
        Store.User u = r.user();
        long amount = r.lng("o_amount", 0);
        if (amount <= 0) throw new QmaiServer.Fail(201, "充值金额不正确");
        Store.Order o = s.addOrder(u, 1, 2, amount, r.str("o_content"));
        o.productid = r.str("productid");
        o.grantAmount = r.lng("o_grant_amount", 0);
        o.disAmount = r.lng("o_dis_amount", 0);
        o.actualAmount = r.lng("o_actual_amount", amount);
        o.deviceType = r.integer("o_device_type", 1);
        return s.payAnswer(o);
    }

    /** Charge type 0 pays from the balance at once (230 when it is too low); 2 leaves a WeChat order unpaid. */
    private Object charge(Req r, Store.User u, Store.Order o) {
        o.deviceType = r.integer("o_device_type", 0);
        if (o.chargeType == 0) {
            if (u.asset < o.actualAmount) {
                s.orders.remove(o.orderid);
                throw new QmaiServer.Fail(230, "余额不足，请先充值");
            }
            u.asset -= o.actualAmount;
            s.pay(o);
        } else if (o.chargeType != 2) {
            s.orders.remove(o.orderid);
            throw new QmaiServer.Fail(234, "暂不支持该支付方式");
        }
        return s.payAnswer(o);
    }

    private Object buyActivity(Req r) {
        Store.User u = r.user();
        Store.Event e = s.eventOr(r.need("o_activityid"));
        if (e.limitType != 1 || e.price <= 0) throw new QmaiServer.Fail(235, "该活动无需购买");
        if (e.userid.equals(u.userid) || e.buyers.contains(u.userid)) throw new QmaiServer.Fail(228, "您已购买该活动");
        Store.Order o = s.addOrder(u, 4, r.integer("o_charge_type", 0), e.price, r.str("o_content"));
        o.activityid = e.id;
        return charge(r, u, o);
    }

    private Object donation(Req r) {
        Store.User u = r.user();
        Store.Event e = s.eventOr(r.need("o_activityid"));
        long amount = r.lng("o_amount", 0);
        if (amount <= 0) throw new QmaiServer.Fail(201, "打赏金额不正确");
        if (e.userid.equals(u.userid)) throw new QmaiServer.Fail(229, "不能打赏自己");
        Store.Order o = s.addOrder(u, 3, r.integer("o_charge_type", 0), amount, r.str("o_content"));
        o.activityid = e.id;
        return charge(r, u, o);
    }

    private Object buyFile(Req r) {
        Store.User u = r.user();
        Store.Doc d = s.docs.get(r.need("fileid"));
        if (d == null) throw new QmaiServer.Fail(220, "文件不存在");
        Store.Event e = s.eventOr(String.valueOf(d.activityid));
        if (d.price <= 0) throw new QmaiServer.Fail(235, "该文件无需购买");
        if (e.userid.equals(u.userid) || d.buyers.contains(u.userid)) throw new QmaiServer.Fail(228, "您已购买该文件");
        Store.Order o = s.addOrder(u, 5, r.integer("o_charge_type", 0), d.price, r.str("o_content"));
        o.activityid = e.id;
        o.fileid = d.fileid;
        return charge(r, u, o);
    }

    /** Withdraws earnings (w_amount in fen) to the bound Alipay account: an order in progress (o_state 1). */
    private Object withdraw(Req r) {
        Store.User u = r.user();
        if (u.alipayAccount.isEmpty()) throw new QmaiServer.Fail(231, "请先绑定提现账户");
        long amount = r.lng("w_amount", 0);
        if (amount <= 0 || amount > u.profit) throw new QmaiServer.Fail(232, "可提现金额不足");
        s.useCode(u.cellphone, "withdraw", r.need("vercode"));
        u.profit -= amount;
        Store.Order o = s.addOrder(u, 2, 1, amount, "提现到支付宝 " + u.alipayAccount);
        o.deviceType = r.integer("w_device_type", 0);
        o.state = 1;
        return ok();
    }
}
