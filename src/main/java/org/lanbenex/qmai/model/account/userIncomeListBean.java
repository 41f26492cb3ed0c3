/*
 * Holds a request id, an int code, a message, a long timestamp and a list of ProfitListBean
 * entries. Every member is a plain field behind a getter and setter, with no validation, no
 * derived values and no required call order. Fields that are never set keep Java defaults of 0 or
 * null. The list is stored and returned by reference, so a caller that changes it after
 * setProfitList or getProfitList changes what every holder of this object sees.
 */
package org.lanbenex.qmai.model.account;

import java.util.List;

import org.lanbenex.qmai.model.BaseEntity;

public class userIncomeListBean {

    private long requestid;

    public long getRequestid() {
        return requestid;
    }

    public void setRequestid(long requestid) {
        this.requestid = requestid;
    }


    private int code;
    private String message;
    private long currentTime;

    /**
     * Stays null until setProfitList is called, so readers must handle a null list as well as an
     * empty one.
     */
    private List<ProfitListBean> profitList;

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

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public List<ProfitListBean> getProfitList() {
        return profitList;
    }

    /**
     * Keeps the given list itself, not a copy; passing null clears it.
     */
    public void setProfitList(List<ProfitListBean> profitList) {
        this.profitList = profitList;
    }

    /**
     * Entry type for profitList, extending BaseEntity. Its only constructor takes a tag, so there
     * is no no-argument constructor and any code that creates entries must supply a tag.
     */
    public static class ProfitListBean extends BaseEntity{

        /**
         * Forwards the tag to the BaseEntity constructor; the fields below start at 0 or null
         * until their setters run.
         */
        public ProfitListBean(String tag){
            super(tag);
        }

        private String u_nickname;
        private String u_icon;
        private int profitid;
        private String p_userid;
        private int p_activityid;
        private int p_type;
        private int p_profit_type;
        private int p_hui_currency;
        private int p_amount;
        private int p_pay_type;
        private int p_state;
        /**
         * The only long field in the entry; the others are int or String, so values above
         * 2,147,483,647 fit here but not in p_amount or the other int fields.
         */
        private long p_time;

        public String getU_nickname() {
            return u_nickname;
        }

        public void setU_nickname(String u_nickname) {
            this.u_nickname = u_nickname;
        }

        public String getU_icon() {
            return u_icon;
        }

        public void setU_icon(String u_icon) {
            this.u_icon = u_icon;
        }

        public int getProfitid() {
            return profitid;
        }

        public void setProfitid(int profitid) {
            this.profitid = profitid;
        }

        public String getP_userid() {
            return p_userid;
        }

        public void setP_userid(String p_userid) {
            this.p_userid = p_userid;
        }

        public int getP_activityid() {
            return p_activityid;
        }

        public void setP_activityid(int p_activityid) {
            this.p_activityid = p_activityid;
        }

        public int getP_type() {
            return p_type;
        }

        public void setP_type(int p_type) {
            this.p_type = p_type;
        }

        public int getP_profit_type() {
            return p_profit_type;
        }

        public void setP_profit_type(int p_profit_type) {
            this.p_profit_type = p_profit_type;
        }

        public int getP_hui_currency() {
            return p_hui_currency;
        }

        public void setP_hui_currency(int p_hui_currency) {
            this.p_hui_currency = p_hui_currency;
        }

        public int getP_amount() {
            return p_amount;
        }

        public void setP_amount(int p_amount) {
            this.p_amount = p_amount;
        }

        public int getP_pay_type() {
            return p_pay_type;
        }

        public void setP_pay_type(int p_pay_type) {
            this.p_pay_type = p_pay_type;
        }

        public int getP_state() {
            return p_state;
        }

        public void setP_state(int p_state) {
            this.p_state = p_state;
        }

        public long getP_time() {
            return p_time;
        }

        public void setP_time(long p_time) {
            this.p_time = p_time;
        }
    }
}
