/*
 * Pairs a request id, an int code and a message with one order record held in the nested
 * OrderinfoEntity. The outer class only stores the reference passed to setOrderinfo and returns it
 * from getOrderinfo, so the record is shared, not copied. The nested record has the same fields
 * and types as the one in getUserActivityOrderInfo, plus two extra Strings, file_name and
 * buyer_name. Every value is stored exactly as set, with no checks or derived fields.
 */
package org.lanbenex.qmai.model.order;

public class getUserFileOrderOnfo {

    private long requestid;

    public long getRequestid() {
        return requestid;
    }

    public void setRequestid(long requestid) {
        this.requestid = requestid;
    }

    /**
     * Null until setOrderinfo runs, so code that reads nested fields must check for that first.
     */
    private OrderinfoEntity orderinfo;
    private int code;
    private String message;

    public OrderinfoEntity getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(OrderinfoEntity orderinfo) {
        this.orderinfo = orderinfo;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * This is a separate type from the same-named nested classes in the other order files. Moving
     * data between them means copying field by field, and only this one has file_name and
     * buyer_name.
     */
    public static class OrderinfoEntity {

        private String orderid;
        private String o_userid;
        private int o_type;
        private int o_state;
        private String o_content;
        /**
         * Amounts here are long, unlike the int amounts in getUserOrderInfo, so copying from this
         * class into that one narrows them: for example, 3,000,000,000 becomes -1,294,967,296
         * after an int cast.
         */
        private long o_amount;
        private long o_dis_amount;
        /**
         * Stored independently of o_amount and o_dis_amount; no setter here recomputes it when
         * they change.
         */
        private long o_actual_amount;
        private int o_charge_type;
        private long o_charge_time;
        private long o_time;
        private String o_chargeid;
        /**
         * o_activityid is an int while o_fileid is a String, so when unset the first reads as 0
         * and the second as null.
         */
        private int o_activityid;
        private String o_fileid;
        private String activity_name;
        /**
         * file_name and buyer_name are the only fields absent from the getUserActivityOrderInfo
         * record; both default to null.
         */
        private String file_name;
        private String buyer_name;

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

        public int getO_type() {
            return o_type;
        }

        public void setO_type(int o_type) {
            this.o_type = o_type;
        }

        public int getO_state() {
            return o_state;
        }

        public void setO_state(int o_state) {
            this.o_state = o_state;
        }

        public String getO_content() {
            return o_content;
        }

        public void setO_content(String o_content) {
            this.o_content = o_content;
        }

        public long getO_amount() {
            return o_amount;
        }

        public void setO_amount(long o_amount) {
            this.o_amount = o_amount;
        }

        public long getO_dis_amount() {
            return o_dis_amount;
        }

        public void setO_dis_amount(long o_dis_amount) {
            this.o_dis_amount = o_dis_amount;
        }

        public long getO_actual_amount() {
            return o_actual_amount;
        }

        public void setO_actual_amount(long o_actual_amount) {
            this.o_actual_amount = o_actual_amount;
        }

        public int getO_charge_type() {
            return o_charge_type;
        }

        public void setO_charge_type(int o_charge_type) {
            this.o_charge_type = o_charge_type;
        }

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

        public String getO_chargeid() {
            return o_chargeid;
        }

        public void setO_chargeid(String o_chargeid) {
            this.o_chargeid = o_chargeid;
        }

        public int getO_activityid() {
            return o_activityid;
        }

        public void setO_activityid(int o_activityid) {
            this.o_activityid = o_activityid;
        }

        public String getO_fileid() {
            return o_fileid;
        }

        public void setO_fileid(String o_fileid) {
            this.o_fileid = o_fileid;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public void setBuyer_name(String buyer_name) {
            this.buyer_name = buyer_name;
        }
    }
}
