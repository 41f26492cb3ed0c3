/*
 * Holds a request id, a numeric code, a message and one nested activity record, and the getters
 * and setters store and return values unchanged with no validation. The nested ActivityInfoBean is
 * filled in two steps. Its thirteen-argument constructor sets activityid, the user fields, the
 * three URL fields, theme, cover, limit type, password and paid amount, and every other field
 * keeps 0 or null until its own setter runs. The outer object starts with a null record, and only
 * setActivityInfo attaches one. Both classes implement Serializable, so Java serialization can
 * write an outer instance and its record together.
 */
package org.lanbenex.qmai.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class's structure.
 * Adding, removing or retyping fields or methods changes that id, and streams written before the
 * change then fail to read back with InvalidClassException.
 */
public class ActivityBean_after_creat implements Serializable {

    private long requestid;
    private int code;
    /**
     * Stays null until setActivityInfo is called, because the outer class has no constructor that
     * fills it, so callers of getActivityInfo must handle null.
     */
    private ActivityInfoBean activityInfo;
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

    public ActivityInfoBean getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfoBean activityInfo) {
        this.activityInfo = activityInfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Being static, it holds no reference to an outer instance and can be built on its own. It has
     * to implement Serializable because the outer class keeps one in a field, and writing the
     * outer object would otherwise throw NotSerializableException.
     */
    public static class ActivityInfoBean implements Serializable {
        /**
         * Declaring this constructor removes the implicit no-argument one, so every instance must
         * be built through it. Parameter order differs from field order, and most parameters are
         * Strings, so swapped arguments still compile: the push URL is third, the HLS URL fourth
         * and the pull URL eighth.
         */
        public ActivityInfoBean(int activityid, String a_userid, String a_live_push_url, String a_live_hls_url
                , String a_anyrtcid, String a_theme, String a_user_nickname, String a_live_pull_url
                , String a_user_icon, String a_cover, int a_limit_type, String a_password, long a_pay_actual) {
            // The int parameter is widened into the long field, so an id beyond 2147483647 can
            // only be stored afterwards through setActivityid.
            this.activityid = activityid;
            this.a_userid = a_userid;
            this.a_live_push_url = a_live_push_url;
            this.a_live_hls_url = a_live_hls_url;
            this.a_anyrtcid = a_anyrtcid;
            this.a_theme = a_theme;
            this.a_user_nickname = a_user_nickname;
            this.a_live_pull_url = a_live_pull_url;
            this.a_user_icon = a_user_icon;
            this.a_cover = a_cover;
            this.a_limit_type = a_limit_type;
            this.a_password = a_password;
            this.a_pay_actual = a_pay_actual;
        }

        /**
         * Fields the constructor does not name, such as a_start_time, a_summary, a_state and the
         * h5 fields, read back as 0 or null until their setters run.
         */
        private long activityid;
        private String a_live_pull_url;
        private String a_live_hls_url;
        private String a_live_push_url;
        private String a_user_nickname;
        private String a_user_icon;
        private String a_userid;
        private String a_anyrtcid;
        private String a_theme;
        /**
         * The time fields a_start_time, a_create_time and a_stop_time are raw longs. Nothing here
         * converts units or checks that stop comes after start.
         */
        private long a_start_time;
        private String a_cover;
        private String a_summary;
        private int a_type;
        private int a_state;
        private String a_topic;
        private int a_is_private;
        private long a_max_number;
        private long a_join_number;
        private long a_white_groupid;
        private long a_create_time;
        private int a_layout_type;
        private int a_is_chat;
        private String a_ad_title;
        private String a_ad_icon;
        private String a_ad_url;
        private int a_live_quality;
        private int a_limit_type;
        /**
         * Held as a String, unlike the int flags around it, so an unset value reads back as null
         * rather than 0.
         */
        private String a_start_now;
        private String a_password;//直播间密码
        /**
         * This is a long here, while ActivityDetailBean.ActivityInfoBean keeps a_pay_actual as an
         * int. Copying a value from here to there needs an explicit cast, which drops the high
         * bits of large amounts.
         */
        private long a_pay_actual;
        private long a_stop_time;
        // h5 字段
        private String a_h5_title;//标题
        private String a_h5_logo;//logo
        private String a_h5_background;//背景
        private String a_h5_summary;//摘要

        public long getActivityid() {
            return activityid;
        }

        /**
         * Accepts the full long range, unlike the int constructor parameter, and can overwrite the
         * id set at construction.
         */
        public void setActivityid(long activityid) {
            this.activityid = activityid;
        }

        public String getA_user_nickname() {
            return a_user_nickname;
        }

        public void setA_user_nickname(String a_user_nickname) {
            this.a_user_nickname = a_user_nickname;
        }

        public String getA_user_icon() {
            return a_user_icon;
        }

        public void setA_user_icon(String a_user_icon) {
            this.a_user_icon = a_user_icon;
        }

        public String getA_userid() {
            return a_userid;
        }

        public void setA_userid(String a_userid) {
            this.a_userid = a_userid;
        }

        public String getA_anyrtcid() {
            return a_anyrtcid;
        }

        public void setA_anyrtcid(String a_anyrtcid) {
            this.a_anyrtcid = a_anyrtcid;
        }

        public String getA_theme() {
            return a_theme;
        }

        public void setA_theme(String a_theme) {
            this.a_theme = a_theme;
        }

        public long getA_start_time() {
            return a_start_time;
        }

        public void setA_start_time(long a_start_time) {
            this.a_start_time = a_start_time;
        }

        public long getA_stop_time() {
            return a_stop_time;
        }

        public void setA_stop_time(long a_stop_time) {
            this.a_stop_time = a_stop_time;
        }

        public String getA_cover() {
            return a_cover;
        }

        public void setA_cover(String a_cover) {
            this.a_cover = a_cover;
        }

        public String getA_summary() {
            return a_summary;
        }

        public void setA_summary(String a_summary) {
            this.a_summary = a_summary;
        }

        public int getA_type() {
            return a_type;
        }

        public void setA_type(int a_type) {
            this.a_type = a_type;
        }

        public int getA_state() {
            return a_state;
        }

        public void setA_state(int a_state) {
            this.a_state = a_state;
        }

        public String getA_topic() {
            return a_topic;
        }

        public void setA_topic(String a_topic) {
            this.a_topic = a_topic;
        }

        public int getA_live_quality() {
            return a_live_quality;
        }

        public void setA_live_quality(int a_live_quality) {
            this.a_live_quality = a_live_quality;
        }

        public String getA_live_pull_url() {
            return a_live_pull_url;
        }

        public void setA_live_pull_url(String a_live_pull_url) {
            this.a_live_pull_url = a_live_pull_url;
        }

        public String getA_live_hls_url() {
            return a_live_hls_url;
        }

        public void setA_live_hls_url(String a_live_hls_url) {
            this.a_live_hls_url = a_live_hls_url;
        }

        public int getA_is_private() {
            return a_is_private;
        }

        public void setA_is_private(int a_is_private) {
            this.a_is_private = a_is_private;
        }

        public long getA_join_number() {
            return a_join_number;
        }

        public void setA_join_number(long a_join_number) {
            this.a_join_number = a_join_number;
        }

        public long getA_max_number() {
            return a_max_number;
        }

        public void setA_max_number(long a_max_number) {
            this.a_max_number = a_max_number;
        }

        public long getA_create_time() {
            return a_create_time;
        }

        public void setA_create_time(long a_create_time) {
            this.a_create_time = a_create_time;
        }

        public int getA_layout_type() {
            return a_layout_type;
        }

        public void setA_layout_type(int a_layout_type) {
            this.a_layout_type = a_layout_type;
        }

        public int getA_is_chat() {
            return a_is_chat;
        }

        public void setA_is_chat(int a_is_chat) {
            this.a_is_chat = a_is_chat;
        }

        public String getA_ad_title() {
            return a_ad_title;
        }

        public void setA_ad_title(String a_ad_title) {
            this.a_ad_title = a_ad_title;
        }

        public String getA_ad_icon() {
            return a_ad_icon;
        }

        public void setA_ad_icon(String a_ad_icon) {
            this.a_ad_icon = a_ad_icon;
        }

        public String getA_ad_url() {
            return a_ad_url;
        }

        public void setA_ad_url(String a_ad_url) {
            this.a_ad_url = a_ad_url;
        }

        public int getA_limit_type() {
            return a_limit_type;
        }

        public void setA_limit_type(int a_limit_type) {
            this.a_limit_type = a_limit_type;
        }

        public String getA_password() {
            return a_password;
        }

        /**
         * Replaces the value the constructor stored. Empty strings and null are accepted as given.
         */
        public void setA_password(String a_password) {
            this.a_password = a_password;
        }

        public long getA_pay_actual() {
            return a_pay_actual;
        }

        public void setA_pay_actual(long a_pay_actual) {
            this.a_pay_actual = a_pay_actual;
        }

        public long getA_white_groupid() {
            return a_white_groupid;
        }

        /**
         * Long here but int in the detail record's ActivityInfoBean, so the same group id may not
         * fit when copied across.
         */
        public void setA_white_groupid(long a_white_groupid) {
            this.a_white_groupid = a_white_groupid;
        }

        public String getA_h5_title() {
            return a_h5_title;
        }

        public void setA_h5_title(String a_h5_title) {
            this.a_h5_title = a_h5_title;
        }

        public String getA_h5_logo() {
            return a_h5_logo;
        }

        public void setA_h5_logo(String a_h5_logo) {
            this.a_h5_logo = a_h5_logo;
        }

        public String getA_h5_background() {
            return a_h5_background;
        }

        public void setA_h5_background(String a_h5_background) {
            this.a_h5_background = a_h5_background;
        }

        public String getA_h5_summary() {
            return a_h5_summary;
        }

        public void setA_h5_summary(String a_h5_summary) {
            this.a_h5_summary = a_h5_summary;
        }

        public String getA_start_now() {
            return a_start_now;
        }

        /**
         * Stores the string unchanged. No other field is updated from it, so a_start_time and
         * a_state keep whatever they held.
         */
        public void setA_start_now(String a_start_now) {
            this.a_start_now = a_start_now;
        }

        public String getA_live_push_url() {
            return a_live_push_url;
        }

        /**
         * Like the other constructor-filled URL fields, it can be replaced later on its own, and
         * nothing keeps the push, pull and HLS URLs consistent with one another.
         */
        public void setA_live_push_url(String a_live_push_url) {
            this.a_live_push_url = a_live_push_url;
        }
    }
}
