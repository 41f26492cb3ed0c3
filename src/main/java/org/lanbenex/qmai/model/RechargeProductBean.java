package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /users/getUserRechargeProductList: the recharge products, whether this is the user's
 * first recharge (1) and the discount strategy (null when there is none).
 */
public class RechargeProductBean {

    private int code;
    private int first_recharge;
    private List<ProductlistEntity> productlist;
    private StrategyinfoEntity strategyinfo;

    public int getCode() {
        return code;
    }

    public int getFirst_recharge() {
        return first_recharge;
    }

    public List<ProductlistEntity> getProductlist() {
        return productlist;
    }

    public StrategyinfoEntity getStrategyinfo() {
        return strategyinfo;
    }
}
