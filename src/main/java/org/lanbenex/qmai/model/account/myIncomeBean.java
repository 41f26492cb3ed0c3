package org.lanbenex.qmai.model.account;

/**
 * Reply of /users/getUserProfit: the income left to withdraw, in fen.
 */
public class myIncomeBean {

    private int code;
    private ProfitInfoBean profitInfo;

    public int getCode() {
        return code;
    }

    public ProfitInfoBean getProfitInfo() {
        return profitInfo;
    }

    public static class ProfitInfoBean {

        private double u_left_profit;

        public double getU_left_profit() {
            return u_left_profit;
        }
    }
}
