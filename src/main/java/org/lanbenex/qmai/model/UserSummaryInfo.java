/*
 * Carries one response record: a request id, a numeric code, a message and a single nested user
 * record, all held in fields reached through get/set pairs with no other logic. Both the outer
 * class and UserinfoEntity implement Serializable. Every field is a String, a primitive or the
 * nested type, so a whole instance, user record included, can be written with Java object
 * serialization. Nothing is validated, converted or derived. An unset field reads as 0, false or
 * null, except card_name_cn, which starts as an empty string.
 */
package org.lanbenex.qmai.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or retyping a field changes that value, and streams written before such a change then
 * fail to deserialize with an InvalidClassException.
 */
public class UserSummaryInfo implements Serializable {

    private long requestid;
    private int code;
    /**
     * Holds the nested record by reference; it stays null until setUserinfo is called, so
     * getUserinfo can return null.
     */
    private UserinfoEntity userinfo;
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

    /**
     * Returns the stored object itself, not a copy, so edits a caller makes on the returned entity
     * are also seen through this summary.
     */
    public UserinfoEntity getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoEntity userinfo) {
        this.userinfo = userinfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static, so it can be built without an outer instance; it declares no serialVersionUID
     * either, so the same rule about changing fields applies to it on its own.
     */
    public static class UserinfoEntity implements Serializable {

        private String userid;
        private String u_nickname;
        private String u_email;
        private String u_icon;
        private String u_cellphone;
        /**
         * Gender is kept as a bare int; no mapping of values exists here, any int is accepted, and
         * it reads 0 if never set.
         */
        private int u_gender;
        private String u_area;
        private String u_industry;
        private String u_company;
        private String u_position;
        private String u_id_name;
        private int u_auth_type;
        private int u_auth_state;
        /**
         * The auth, auth result and register time fields are longs; nothing here orders them or
         * converts units, so each is returned exactly as set.
         */
        private long u_auth_time;
        private int u_card_auth;
        private String u_cardid;
        private long u_auth_result_time;
        private String u_signature;
        private long u_register_time;
        /**
         * Held as an int, not a boolean like is_follower below, so any int is accepted;
         * is_exchange and is_other_exchange are set independently, and nothing ties them to
         * exchangeid.
         */
        private int is_exchange;
        private int is_other_exchange;
        private String exchangeid;
        /**
         * Activity, following and follower counts are plain ints that the setters store without
         * checks, so negative values are kept as given.
         */
        private int activity_number;
        private int following_number;
        private int follower_number;
        /**
         * The only boolean field here; its getter uses the is prefix, which gives the doubled name
         * isIs_follower.
         */
        private boolean is_follower;
        /**
         * The initializer runs on each construction with new, so getCard_name_cn returns an empty
         * string rather than null until set. Java deserialization of this Serializable class does
         * not rerun it, so a deserialized instance carries the value from the stream instead, and
         * setCard_name_cn(null) also replaces it.
         */
        private String card_name_cn = "";
        private String card_company;
        private String card_position;
        private String card_email;

        /**
         * The card_* accessors come before the others. card_email, card_company and card_position
         * are stored apart from u_email, u_company and u_position, and nothing copies one set into
         * the other.
         */
        public String getCard_email() {
            return card_email;
        }

        public void setCard_email(String card_email) {
            this.card_email = card_email;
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

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getU_nickname() {
            return u_nickname;
        }

        public void setU_nickname(String u_nickname) {
            this.u_nickname = u_nickname;
        }

        public String getU_email() {
            return u_email;
        }

        public void setU_email(String u_email) {
            this.u_email = u_email;
        }

        public String getU_icon() {
            return u_icon;
        }

        public void setU_icon(String u_icon) {
            this.u_icon = u_icon;
        }

        public String getU_cellphone() {
            return u_cellphone;
        }

        public void setU_cellphone(String u_cellphone) {
            this.u_cellphone = u_cellphone;
        }

        public int getU_gender() {
            return u_gender;
        }

        public void setU_gender(int u_gender) {
            this.u_gender = u_gender;
        }

        public String getU_area() {
            return u_area;
        }

        public void setU_area(String u_area) {
            this.u_area = u_area;
        }

        public String getU_industry() {
            return u_industry;
        }

        public void setU_industry(String u_industry) {
            this.u_industry = u_industry;
        }

        public String getU_company() {
            return u_company;
        }

        public void setU_company(String u_company) {
            this.u_company = u_company;
        }

        public String getU_position() {
            return u_position;
        }

        public void setU_position(String u_position) {
            this.u_position = u_position;
        }

        public String getU_id_name() {
            return u_id_name;
        }

        public void setU_id_name(String u_id_name) {
            this.u_id_name = u_id_name;
        }

        public int getU_auth_type() {
            return u_auth_type;
        }

        public void setU_auth_type(int u_auth_type) {
            this.u_auth_type = u_auth_type;
        }

        public int getU_auth_state() {
            return u_auth_state;
        }

        public void setU_auth_state(int u_auth_state) {
            this.u_auth_state = u_auth_state;
        }

        public long getU_auth_time() {
            return u_auth_time;
        }

        public void setU_auth_time(long u_auth_time) {
            this.u_auth_time = u_auth_time;
        }

        public int getU_card_auth() {
            return u_card_auth;
        }

        public void setU_card_auth(int u_card_auth) {
            this.u_card_auth = u_card_auth;
        }

        public String getU_cardid() {
            return u_cardid;
        }

        public void setU_cardid(String u_cardid) {
            this.u_cardid = u_cardid;
        }

        public long getU_auth_result_time() {
            return u_auth_result_time;
        }

        public void setU_auth_result_time(int u_auth_result_time) {
            this.u_auth_result_time = u_auth_result_time;
        }

        public String getU_signature() {
            return u_signature;
        }

        public void setU_signature(String u_signature) {
            this.u_signature = u_signature;
        }

        public long getU_register_time() {
            return u_register_time;
        }

        public void setU_register_time(long u_register_time) {
            this.u_register_time = u_register_time;
        }

        public int getIs_exchange() {
            return is_exchange;
        }

        public void setIs_exchange(int is_exchange) {
            this.is_exchange = is_exchange;
        }

        public int getIs_other_exchange() {
            return is_other_exchange;
        }

        public void setIs_other_exchange(int is_other_exchange) {
            this.is_other_exchange = is_other_exchange;
        }

        public String getExchangeid() {
            return exchangeid;
        }

        public void setExchangeid(String exchangeid) {
            this.exchangeid = exchangeid;
        }

        public int getActivity_number() {
            return activity_number;
        }

        public void setActivity_number(int activity_number) {
            this.activity_number = activity_number;
        }

        public int getFollowing_number() {
            return following_number;
        }

        public void setFollowing_number(int following_number) {
            this.following_number = following_number;
        }

        public int getFollower_number() {
            return follower_number;
        }

        public void setFollower_number(int follower_number) {
            this.follower_number = follower_number;
        }

        public boolean isIs_follower() {
            return is_follower;
        }

        public void setIs_follower(boolean is_follower) {
            this.is_follower = is_follower;
        }

        /**
         * Returns the field as held: an empty string on a fresh instance, or whatever the last
         * setter call stored, null included.
         */
        public String getCard_name_cn() {
            return card_name_cn;
        }

        public void setCard_name_cn(String card_name_cn) {
            this.card_name_cn = card_name_cn;
        }

    }
}
