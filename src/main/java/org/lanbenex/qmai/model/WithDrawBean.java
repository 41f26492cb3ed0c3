/*
 * Wraps a withdrawal-list response: a request id, a code, a currentTime value, a message and a
 * list of WithdrawalsListBean entries, each a record of ids, amounts, times and a state.
 * Everything is a plain get/set pair with no checks. Entries extend BaseEntity and can only be
 * made through the constructor that forwards a string to it. Unlike UserSummaryInfo, WithDrawBean
 * itself does not implement Serializable.
 */
package org.lanbenex.qmai.model;

import java.util.List;

public class WithDrawBean {

    private long requestid;
    private int code;
    /**
     * Changes only through setCurrentTime; it reads 0 until then and never updates on its own.
     */
    private long currentTime;
    private String message;
    private List<WithdrawalsListBean> withdrawalsList;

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

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this bean's
     * contents; it is null until set.
     */
    public List<WithdrawalsListBean> getWithdrawalsList() {
        return withdrawalsList;
    }

    public void setWithdrawalsList(List<WithdrawalsListBean> withdrawalsList) {
        this.withdrawalsList = withdrawalsList;
    }

    public static class WithdrawalsListBean extends BaseEntity{

        private String withdrawalid;
        private String w_userid;
        private String w_account;
        private int w_apply_type;
        /**
         * Amounts are long integers, so no fractions are held and integer division truncates, for
         * example 7 / 2 gives 3. Nothing checks how w_actual_amount relates to w_amount or
         * w_hui_currency.
         */
        private long w_amount;
        private long w_hui_currency;
        private long w_actual_amount;
        private long w_apply_time;
        private long w_review_time;
        /**
         * Any int is accepted as the state; this class defines no set of values for it.
         */
        private int w_state;

        /**
         * This is the only constructor, so Java generates no no-argument one. Every entry must
         * pass a string, which goes unchanged to BaseEntity, and all fields declared here start at
         * 0 or null.
         */
        public WithdrawalsListBean(String last) {
            super(last);
        }

        public String getWithdrawalid() {
            return withdrawalid;
        }

        public void setWithdrawalid(String withdrawalid) {
            this.withdrawalid = withdrawalid;
        }

        public String getW_userid() {
            return w_userid;
        }

        public void setW_userid(String w_userid) {
            this.w_userid = w_userid;
        }

        public String getW_account() {
            return w_account;
        }

        public void setW_account(String w_account) {
            this.w_account = w_account;
        }

        public int getW_apply_type() {
            return w_apply_type;
        }

        public void setW_apply_type(int w_apply_type) {
            this.w_apply_type = w_apply_type;
        }

        public long getW_amount() {
            return w_amount;
        }

        public void setW_amount(long w_amount) {
            this.w_amount = w_amount;
        }

        public long getW_hui_currency() {
            return w_hui_currency;
        }

        public void setW_hui_currency(long w_hui_currency) {
            this.w_hui_currency = w_hui_currency;
        }

        public long getW_actual_amount() {
            return w_actual_amount;
        }

        public void setW_actual_amount(long w_actual_amount) {
            this.w_actual_amount = w_actual_amount;
        }

        public long getW_apply_time() {
            return w_apply_time;
        }

        public void setW_apply_time(long w_apply_time) {
            this.w_apply_time = w_apply_time;
        }

        public long getW_review_time() {
            return w_review_time;
        }

        public void setW_review_time(long w_review_time) {
            this.w_review_time = w_review_time;
        }

        public int getW_state() {
            return w_state;
        }

        public void setW_state(int w_state) {
            this.w_state = w_state;
        }
    }
}
