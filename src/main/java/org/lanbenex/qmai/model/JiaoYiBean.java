package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /users/getUserOrderList and /users/getUserClassifyOrderList: one page of orders and the
 * server time (ms).
 */
public class JiaoYiBean {

    private int code;
    private long currenttime;
    private List<OrderlistEntity> orderlist;

    public int getCode() {
        return code;
    }

    public long getCurrenttime() {
        return currenttime;
    }

    public List<OrderlistEntity> getOrderlist() {
        return orderlist;
    }

    /**
     * One order. text is not in the JSON: the list sets it to the month header of the row.
     */
    public static class OrderlistEntity {

        public String text;
        private String orderid;
        private int o_type;
        private long o_time;
        private int o_charge_type;
        private double o_actual_amount;
        private int o_state;

        public String getText() {
            return text;
        }

        public String getOrderid() {
            return orderid;
        }

        public int getO_type() {
            return o_type;
        }

        public long getO_time() {
            return o_time;
        }

        public int getO_charge_type() {
            return o_charge_type;
        }

        public double getO_actual_amount() {
            return o_actual_amount;
        }

        public int getO_state() {
            return o_state;
        }
    }
}
