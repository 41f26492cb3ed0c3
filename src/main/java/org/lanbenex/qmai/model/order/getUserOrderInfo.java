/*
 * Pairs a request id, an int code and a message with one order record in the nested
 * OrderinfoEntity, which is stored and returned by reference through setOrderinfo and
 * getOrderinfo. The nested record shares fourteen fields with the record in
 * getUserActivityOrderInfo, adds twelve more and lacks activity_name. Its amounts are int rather
 * than long. As elsewhere, there are no checks and no derived fields, and unset members read as 0
 * or null.
 */
package org.lanbenex.qmai.model.order;

public class getUserOrderInfo {


    private long requestid;

    public long getRequestid() {
        return requestid;
    }

    public void setRequestid(long requestid) {
        this.requestid = requestid;
    }

    /**
     * Null until setOrderinfo is called; getOrderinfo hands back this same reference.
     */
    private OrderinfoEntity orderinfo;
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public OrderinfoEntity getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(OrderinfoEntity orderinfo) {
        this.orderinfo = orderinfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The only same-named nested class in these files whose amount fields are int; the other two
     * use long. The types are therefore not interchangeable, and copying between them is done
     * field by field.
     */
    public static class OrderinfoEntity {

        private String orderid;
        private String o_userid;
        private int o_type;
        private int o_state;
        private String o_content;
        /**
         * Unset String fields such as this one and o_coupon_code stay null, not empty.
         */
        private String o_relation_orderid;
        private int o_pkg_id;
        private int o_pro_cityid;
        private int o_pro_tool_days;
        /**
         * o_pro_tool_days, o_pro_tool_num, o_month_num and o_concurrent_num are int fields with no
         * lower bound, so zero or negative values are stored as given.
         */
        private int o_pro_tool_num;
        private int o_month_num;
        private int o_concurrent_num;
        /**
         * The four amount fields are int, so the largest value each can hold is 2,147,483,647. A
         * long amount of 3,000,000,000 from another order class would wrap to -1,294,967,296 if
         * cast.
         */
        private int o_amount;
        private int o_dis_amount;
        /**
         * Not derived from o_amount, o_dis_amount or o_grant_amount; each is kept exactly as set.
         */
        private int o_actual_amount;
        private int o_charge_type;
        private long o_charge_time;
        private long o_time;
        private String o_chargeid;
        private int o_device_type;
        private String o_coupon_code;
        private String o_fileid;
        private int o_activityid;
        /**
         * Start and stop times are separate long fields; nothing here requires o_pkg_stop_time to
         * be later than o_pkg_start_time.
         */
        private long o_pkg_start_time;
        private long o_pkg_stop_time;
        private int o_grant_amount;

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

        /**
         * The accessors run in a different order from the fields above; they are paired with
         * fields by name, so reordering either list changes nothing at runtime.
         */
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

        public String getO_fileid() {
            return o_fileid;
        }

        public void setO_fileid(String o_fileid) {
            this.o_fileid = o_fileid;
        }

        public int getO_activityid() {
            return o_activityid;
        }

        public void setO_activityid(int o_activityid) {
            this.o_activityid = o_activityid;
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

        /**
         * o_grant_amount has no counterpart in the other order records, so a field-by-field copy
         * into them leaves it out.
         */
        public int getO_grant_amount() {
            return o_grant_amount;
        }

        public void setO_grant_amount(int o_grant_amount) {
            this.o_grant_amount = o_grant_amount;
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

        public long getO_pkg_start_time() {
            return o_pkg_start_time;
        }

        public void setO_pkg_start_time(long o_pkg_start_time) {
            this.o_pkg_start_time = o_pkg_start_time;
        }

        public long getO_pkg_stop_time() {
            return o_pkg_stop_time;
        }

        public void setO_pkg_stop_time(long o_pkg_stop_time) {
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

        /**
         * o_device_type reads as 0 when never set, the same as an explicit 0.
         */
        public int getO_device_type() {
            return o_device_type;
        }

        public void setO_device_type(int o_device_type) {
            this.o_device_type = o_device_type;
        }

        public String getO_relation_orderid() {
            return o_relation_orderid;
        }

        public void setO_relation_orderid(String o_relation_orderid) {
            this.o_relation_orderid = o_relation_orderid;
        }

        /**
         * o_charge_time and o_time are long, as in the other order records, so they copy across
         * without narrowing.
         */
        public long getO_charge_time() {
            return o_charge_time;
        }

        public void setO_charge_time(long o_charge_time) {
            this.o_charge_time = o_charge_time;
        }

        public long getO_time() {
            return o_time;
        }

        public void setO_time(long o_time) {
            this.o_time = o_time;
        }
    }
}
