/*
 * Holds one response made of a request id, a numeric code, a message and a list of participant
 * records. Each ParticipantlistEntity is a flat holder for card contact details, follow and
 * exchange flags, a nickname and identifiers, with one getter and setter per field. Nothing here
 * checks, copies or computes values, so each field keeps what the last setter stored, or its
 * default when no setter ran.
 */
package org.lanbenex.qmai.model;

import java.util.List;

public class CanhuiBean {

    /**
     * requestid and code start at 0 and message starts at null until they are set, so an untouched
     * bean cannot tell a code of 0 from a code that was never filled.
     */
    private long requestid;
    private int code;
    private String message;
    /**
     * Stays null until setParticipantlist is called, so code that iterates it must check for null
     * first; a null list and an empty list are separate states here.
     */
    private List<ParticipantlistEntity> participantlist;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ParticipantlistEntity> getParticipantlist() {
        return participantlist;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later additions or removals made
     * through either reference show up in both.
     */
    public void setParticipantlist(List<ParticipantlistEntity> participantlist) {
        this.participantlist = participantlist;
    }

    /**
     * Being static, it can be created on its own through its implicit no-argument constructor,
     * without an enclosing CanhuiBean instance.
     */
    public static class ParticipantlistEntity {

        private String u_icon;
        private String card_userid;
        private String card_name_cn;
        private String card_cellphone;
        private String card_land_cellphone;
        private String card_company;
        private String card_position;
        private String card_company_url;
        private String card_front_url;
        private String card_email;
        /**
         * card_time is a long that is stored as given; the code attaches no unit or epoch to it,
         * and it is 0 when never set.
         */
        private long card_time;
        /**
         * The three flags are plain ints with no range check, so any integer is accepted and
         * returned unchanged.
         */
        private int is_follower;
        private int is_exchange;
        private int is_other_exchange;//是否被别人交换了的名片
        /**
         * This is the only field with an initializer, so a new entity returns a non-null nickname
         * until setU_nickname is given null, while every other String field here starts as null.
         */
        private String u_nickname="";
        /**
         * exchangeid is a String here, while CardlistEntity declares an int field of the same
         * name, so moving a value between the two types needs an explicit conversion.
         */
        private String exchangeid;
        private String cardid;
        private int hasSend;

        public String getExchangeid() {
            return exchangeid;
        }

        public void setExchangeid(String exchangeid) {
            this.exchangeid = exchangeid;
        }

        public int getIs_other_exchange() {
            return is_other_exchange;
        }

        public void setIs_other_exchange(int is_other_exchange) {
            this.is_other_exchange = is_other_exchange;
        }

        public int getHasSend() {
            return hasSend;
        }

        public void setHasSend(int hasSend) {
            this.hasSend = hasSend;
        }

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getU_icon() {
            return u_icon;
        }

        public void setU_icon(String u_icon) {
            this.u_icon = u_icon;
        }

        public String getCard_userid() {
            return card_userid;
        }

        public void setCard_userid(String card_userid) {
            this.card_userid = card_userid;
        }

        public String getCard_name_cn() {
            return card_name_cn;
        }

        public void setCard_name_cn(String card_name_cn) {
            this.card_name_cn = card_name_cn;
        }

        public String getCard_cellphone() {
            return card_cellphone;
        }

        public void setCard_cellphone(String card_cellphone) {
            this.card_cellphone = card_cellphone;
        }

        public String getCard_land_cellphone() {
            return card_land_cellphone;
        }

        public void setCard_land_cellphone(String card_land_cellphone) {
            this.card_land_cellphone = card_land_cellphone;
        }

        public String getCard_company() {
            return card_company;
        }

        public void setCard_company(String card_company) {
            this.card_company = card_company;
        }

        public String getCard_position() {
            return card_position;
        }

        public void setCard_position(String card_position) {
            this.card_position = card_position;
        }

        public String getCard_company_url() {
            return card_company_url;
        }

        public void setCard_company_url(String card_company_url) {
            this.card_company_url = card_company_url;
        }

        public String getCard_front_url() {
            return card_front_url;
        }

        public void setCard_front_url(String card_front_url) {
            this.card_front_url = card_front_url;
        }

        public String getCard_email() {
            return card_email;
        }

        public void setCard_email(String card_email) {
            this.card_email = card_email;
        }

        public long getCard_time() {
            return card_time;
        }

        public void setCard_time(long card_time) {
            this.card_time = card_time;
        }

        public int getIs_follower() {
            return is_follower;
        }

        public void setIs_follower(int is_follower) {
            this.is_follower = is_follower;
        }

        public int getIs_exchange() {
            return is_exchange;
        }

        public void setIs_exchange(int is_exchange) {
            this.is_exchange = is_exchange;
        }

        public String getU_nickname() {
            return u_nickname;
        }

        public void setU_nickname(String u_nickname) {
            this.u_nickname = u_nickname;
        }
    }
}
