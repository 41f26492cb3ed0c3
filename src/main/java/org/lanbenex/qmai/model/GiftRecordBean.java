/*
 * Holds the tips one activity received, as parsed from JSON. code is the reply status, and
 * profitResult pairs the activity's total tip income with the list of single tips.
 */
package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /activity/getActivityProfitList: the tips an activity received, with its total.
 */
public class GiftRecordBean {

    private int code;
    private ProfitResultEntity profitResult;

    public int getCode() {
        return code;
    }

    public ProfitResultEntity getProfitResult() {
        return profitResult;
    }

    public static class ProfitResultEntity {

        /**
         * Taken as the server sends it; nothing here sums profit_list or checks the total against
         * it.
         */
        private double activity_profit;
        private List<ProfitListEntity> profit_list;

        public double getActivity_profit() {
            return activity_profit;
        }

        public List<ProfitListEntity> getProfit_list() {
            return profit_list;
        }

        /**
         * One tip: who gave it, the amount and when (ms).
         */
        public static class ProfitListEntity {

            private String u_icon;
            private String u_nickname;
            /**
             * A double, so fractional amounts in the JSON keep their decimals.
             */
            private double p_amount;
            /**
             * Millisecond times exceed the int range, hence a long.
             */
            private long p_time;

            public String getU_icon() {
                return u_icon;
            }

            public String getU_nickname() {
                return u_nickname;
            }

            public double getP_amount() {
                return p_amount;
            }

            public long getP_time() {
                return p_time;
            }
        }
    }
}
