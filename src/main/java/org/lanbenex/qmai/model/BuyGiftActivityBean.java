/*
 * Models the response to a purchase tied to an activity, holding a request id, a status code, a
 * message, an order record and a chat message record. OrderInfoEntity carries the order's ids,
 * quantities, coupon, amounts, package window, state and charge details. MessageDetailEntity
 * carries the sender, activity, type, text, time and message id. The outer class only holds
 * references to the two records, each of which is null until set, and every accessor passes values
 * through unchanged.
 */
package org.lanbenex.qmai.model;

public class BuyGiftActivityBean {


    private long requestid;
    private int code;
    /**
     * The two nested records can each be absent independently, so code that handles one should not
     * assume the other is present.
     */
    private OrderInfoEntity orderInfo;
    private MessageDetailEntity message_detail;

    /**
     * message is a plain String, separate from the message_detail record, and the two are set
     * independently.
     */
    private String message;

    public long getRequestid() {
        return requestid;
    }

    public void setRequestid(long requestid) {
        this.requestid = requestid;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public OrderInfoEntity getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoEntity orderInfo) {
        this.orderInfo = orderInfo;
    }

    public MessageDetailEntity getMessage_detail() {
        return message_detail;
    }

    public void setMessage_detail(MessageDetailEntity message_detail) {
        this.message_detail = message_detail;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Order details as received; nothing here links o_activityid to the c_activityid in
     * MessageDetailEntity.
     */
    public static class OrderInfoEntity {

        /**
         * orderid is a String while o_activityid is an int, so the order key keeps any non-digit
         * characters and leading zeros.
         */
        private String orderid;
        private String o_userid;
        private int o_activityid;
        private int o_concurrent_num;
        private int o_month_num;
        private int o_pro_tool_num;
        private int o_pro_tool_days;
        private int o_pro_cityid;
        private int o_type;
        private String o_coupon_code;
        /**
         * Amounts are ints, unlike the double prices in ActivityList_history. Nothing checks that
         * o_actual_amount equals o_amount minus o_dis_amount: with o_amount 100 and o_dis_amount
         * 20, the stored o_actual_amount is whatever was set, not a computed 80.
         */
        private int o_dis_amount;
        private int o_actual_amount;
        private int o_amount;
        private String o_content;
        private int o_pkg_id;
        /**
         * The package start and stop times are ints while o_time is a long, so the package times
         * cannot exceed 2147483647, and a larger incoming number does not fit in them.
         */
        private int o_pkg_start_time;
        private int o_pkg_stop_time;
        /**
         * o_state, o_type and o_charge_type are plain ints, and no set of allowed codes is
         * enforced on them.
         */
        private int o_state;
        private int o_charge_type;
        private String o_chargeid;
        private long o_time;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getO_userid() {
            return o_userid;
        }

        public void setO_userid(String o_userid) {
            this.o_userid = o_userid;
        }

        public int getO_activityid() {
            return o_activityid;
        }

        public void setO_activityid(int o_activityid) {
            this.o_activityid = o_activityid;
        }

        public int getO_concurrent_num() {
            return o_concurrent_num;
        }

        public void setO_concurrent_num(int o_concurrent_num) {
            this.o_concurrent_num = o_concurrent_num;
        }

        public int getO_month_num() {
            return o_month_num;
        }

        public void setO_month_num(int o_month_num) {
            this.o_month_num = o_month_num;
        }

        public int getO_pro_tool_num() {
            return o_pro_tool_num;
        }

        public void setO_pro_tool_num(int o_pro_tool_num) {
            this.o_pro_tool_num = o_pro_tool_num;
        }

        public int getO_pro_tool_days() {
            return o_pro_tool_days;
        }

        public void setO_pro_tool_days(int o_pro_tool_days) {
            this.o_pro_tool_days = o_pro_tool_days;
        }

        public int getO_pro_cityid() {
            return o_pro_cityid;
        }

        public void setO_pro_cityid(int o_pro_cityid) {
            this.o_pro_cityid = o_pro_cityid;
        }

        public int getO_type() {
            return o_type;
        }

        public void setO_type(int o_type) {
            this.o_type = o_type;
        }

        public String getO_coupon_code() {
            return o_coupon_code;
        }

        public void setO_coupon_code(String o_coupon_code) {
            this.o_coupon_code = o_coupon_code;
        }

        public int getO_dis_amount() {
            return o_dis_amount;
        }

        public void setO_dis_amount(int o_dis_amount) {
            this.o_dis_amount = o_dis_amount;
        }

        public int getO_actual_amount() {
            return o_actual_amount;
        }

        public void setO_actual_amount(int o_actual_amount) {
            this.o_actual_amount = o_actual_amount;
        }

        public int getO_amount() {
            return o_amount;
        }

        public void setO_amount(int o_amount) {
            this.o_amount = o_amount;
        }

        public String getO_content() {
            return o_content;
        }

        public void setO_content(String o_content) {
            this.o_content = o_content;
        }

        public int getO_pkg_id() {
            return o_pkg_id;
        }

        public void setO_pkg_id(int o_pkg_id) {
            this.o_pkg_id = o_pkg_id;
        }

        public int getO_pkg_start_time() {
            return o_pkg_start_time;
        }

        public void setO_pkg_start_time(int o_pkg_start_time) {
            this.o_pkg_start_time = o_pkg_start_time;
        }

        public int getO_pkg_stop_time() {
            return o_pkg_stop_time;
        }

        public void setO_pkg_stop_time(int o_pkg_stop_time) {
            this.o_pkg_stop_time = o_pkg_stop_time;
        }

        public int getO_state() {
            return o_state;
        }

        public void setO_state(int o_state) {
            this.o_state = o_state;
        }

        public int getO_charge_type() {
            return o_charge_type;
        }

        public void setO_charge_type(int o_charge_type) {
            this.o_charge_type = o_charge_type;
        }

        public String getO_chargeid() {
            return o_chargeid;
        }

        public void setO_chargeid(String o_chargeid) {
            this.o_chargeid = o_chargeid;
        }

        public long getO_time() {
            return o_time;
        }

        public void setO_time(long o_time) {
            this.o_time = o_time;
        }
    }

    /**
     * A chat message record with its own id in chatmessageid; c_activityid is an int and c_time is
     * a long, and both are stored as given.
     */
    public static class MessageDetailEntity {

        private String c_userid;
        private String c_nickname;
        private String c_icon;
        private int c_activityid;
        /**
         * c_type is a plain int with no checked values, so code that switches on it needs a
         * default branch for codes it does not know.
         */
        private int c_type;
        private String c_message;
        /**
         * c_time is a long while the order's package times are ints, so the two kinds of time
         * field cannot be assumed to cover the same range.
         */
        private long c_time;
        private int chatmessageid;
        public int getChatmessageid() {
            return chatmessageid;
        }

        public void setChatmessageid(int chatmessageid) {
            this.chatmessageid = chatmessageid;
        }
        public String getC_userid() {
            return c_userid;
        }

        public void setC_userid(String c_userid) {
            this.c_userid = c_userid;
        }

        public String getC_nickname() {
            return c_nickname;
        }

        public void setC_nickname(String c_nickname) {
            this.c_nickname = c_nickname;
        }

        public String getC_icon() {
            return c_icon;
        }

        public void setC_icon(String c_icon) {
            this.c_icon = c_icon;
        }

        public int getC_activityid() {
            return c_activityid;
        }

        public void setC_activityid(int c_activityid) {
            this.c_activityid = c_activityid;
        }

        public int getC_type() {
            return c_type;
        }

        public void setC_type(int c_type) {
            this.c_type = c_type;
        }

        public String getC_message() {
            return c_message;
        }

        public void setC_message(String c_message) {
            this.c_message = c_message;
        }

        public long getC_time() {
            return c_time;
        }

        public void setC_time(long c_time) {
            this.c_time = c_time;
        }
    }
}
