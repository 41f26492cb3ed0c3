/*
 * Models a response to binding a cash-out account, holding a request id, a status code, a message
 * and one nested account record. CashaccountEntity holds the holder's real name, identity number,
 * phone number and country code, along with the account string, type, state and time. All values
 * pass through accessors unchanged, and cashaccount stays null until it is set.
 */
package org.lanbenex.qmai.model;

public class BindAliPayBean {


    private long requestid;
    private int code;
    /**
     * This is a single record rather than a list, and it is null until set, so reading its fields
     * needs a null check first.
     */
    private CashaccountEntity cashaccount;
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

    public CashaccountEntity getCashaccount() {
        return cashaccount;
    }

    public void setCashaccount(CashaccountEntity cashaccount) {
        this.cashaccount = cashaccount;
    }

    /**
     * Declared static so it can be built without an enclosing BindAliPayBean instance.
     */
    public static class CashaccountEntity {

        private int id;
        private String cash_userid;
        /**
         * cash_type and cash_state are plain ints, and this class checks them against no fixed set
         * of values.
         */
        private int cash_type;
        private String cash_account;
        private String cash_real_name;
        /**
         * The identity number, country code and phone number are Strings, so leading zeros and a
         * plus sign are kept exactly as given, which a numeric type would not do.
         */
        private String cash_id_number;
        private String cash_country_code;
        private String cash_cellphone;
        private int cash_state;
        private long cash_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCash_userid() {
            return cash_userid;
        }

        public void setCash_userid(String cash_userid) {
            this.cash_userid = cash_userid;
        }

        public int getCash_type() {
            return cash_type;
        }

        public void setCash_type(int cash_type) {
            this.cash_type = cash_type;
        }

        public String getCash_account() {
            return cash_account;
        }

        public void setCash_account(String cash_account) {
            this.cash_account = cash_account;
        }

        public String getCash_real_name() {
            return cash_real_name;
        }

        public void setCash_real_name(String cash_real_name) {
            this.cash_real_name = cash_real_name;
        }

        public String getCash_id_number() {
            return cash_id_number;
        }

        public void setCash_id_number(String cash_id_number) {
            this.cash_id_number = cash_id_number;
        }

        public String getCash_country_code() {
            return cash_country_code;
        }

        public void setCash_country_code(String cash_country_code) {
            this.cash_country_code = cash_country_code;
        }

        public String getCash_cellphone() {
            return cash_cellphone;
        }

        public void setCash_cellphone(String cash_cellphone) {
            this.cash_cellphone = cash_cellphone;
        }

        public int getCash_state() {
            return cash_state;
        }

        public void setCash_state(int cash_state) {
            this.cash_state = cash_state;
        }

        public long getCash_time() {
            return cash_time;
        }

        public void setCash_time(long cash_time) {
            this.cash_time = cash_time;
        }
    }

    /**
     * getMessage and setMessage appear after the nested class but belong to the outer response.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
