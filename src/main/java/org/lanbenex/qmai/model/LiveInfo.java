/*
 * Holds every field of one live entry as a String, including times, counts and flags, with a
 * public field and a getter/setter pair for each. Nothing here parses, checks or defaults a value,
 * so every field is null until set directly or through its setter.
 * HostJoinData.LiveInfoToHostJoinData reads 18 of these fields. Others, such as a_password,
 * a_pay_amount, a_summary and a_state, are not read by that conversion.
 */
package org.lanbenex.qmai.model;

public class LiveInfo {

    /**
     * HostJoinData copies a_ad_url into right_logo; it does not copy a_ad_icon or a_ad_title.
     */
    public String a_ad_icon;
    public String a_ad_title;
    public String a_ad_url;
    public String a_anyrtcid;
    /**
     * a_cover maps straight to live_cover and a_anyrtcid to anyrtcid, both with null turned into
     * "".
     */
    public String a_cover;
    public String a_create_time;
    /**
     * a_h5_background goes to HostJoinData's bottom_logo and a_h5_logo to its left_logo.
     * a_h5_summary and a_h5_title are not copied.
     */
    public String a_h5_background;
    public String a_h5_logo;
    public String a_h5_summary;
    public String a_h5_title;
    public String a_is_chat;
    public String a_is_private;
    /**
     * a_join_number and a_max_number hold counts as text, so comparing them needs parsing first. A
     * value that is not a number is stored as-is here.
     */
    public String a_join_number;
    public String a_layout_type;
    /**
     * a_limit_type, a_live_quality, a_type, a_start_time, a_stop_time and activityid are joined to
     * "" before being copied into HostJoinData. A null in any of them arrives there as the text
     * "null".
     */
    public String a_limit_type;
    /**
     * The three stream URLs map to live_hls_url, live_rtmp_pull_url and live_rtmp_push_url, with
     * null turned into "".
     */
    public String a_live_hls_url;
    public String a_live_pull_url;
    public String a_live_push_url;
    public String a_live_quality;
    public String a_max_number;
    /**
     * The conversion method does not copy a_password or a_pay_amount into HostJoinData's password
     * and pay_amount, which stay as they were.
     */
    public String a_password;
    public String a_pay_amount;
    public String a_start_time;
    public String a_state;
    public String a_stop_time;
    public String a_summary;
    /**
     * a_theme becomes HostJoinData's live_title, while a_topic and a_summary have no counterpart
     * there.
     */
    public String a_theme;
    public String a_topic;
    public String a_type;
    public String a_user_icon;
    public String a_user_nickname;
    /**
     * a_userid, a_user_icon and a_user_nickname map to live_userid, u_icon and u_nickname.
     */
    public String a_userid;
    public String a_white_groupid;
    /**
     * activityid becomes HostJoinData's liveid. It is the only field without the a_ prefix.
     */
    public String activityid;

    public String getA_ad_icon() {
        return a_ad_icon;
    }

    /**
     * Setters assign without checks, so null or "" is stored as given. Because the fields are
     * public, code can also write them without the setters.
     */
    public void setA_ad_icon(String a_ad_icon) {
        this.a_ad_icon = a_ad_icon;
    }

    public String getA_ad_title() {
        return a_ad_title;
    }

    public void setA_ad_title(String a_ad_title) {
        this.a_ad_title = a_ad_title;
    }

    public String getA_ad_url() {
        return a_ad_url;
    }

    public void setA_ad_url(String a_ad_url) {
        this.a_ad_url = a_ad_url;
    }

    public String getA_anyrtcid() {
        return a_anyrtcid;
    }

    public void setA_anyrtcid(String a_anyrtcid) {
        this.a_anyrtcid = a_anyrtcid;
    }

    public String getA_cover() {
        return a_cover;
    }

    public void setA_cover(String a_cover) {
        this.a_cover = a_cover;
    }

    public String getA_create_time() {
        return a_create_time;
    }

    public void setA_create_time(String a_create_time) {
        this.a_create_time = a_create_time;
    }

    public String getA_h5_background() {
        return a_h5_background;
    }

    public void setA_h5_background(String a_h5_background) {
        this.a_h5_background = a_h5_background;
    }

    public String getA_h5_logo() {
        return a_h5_logo;
    }

    public void setA_h5_logo(String a_h5_logo) {
        this.a_h5_logo = a_h5_logo;
    }

    public String getA_h5_summary() {
        return a_h5_summary;
    }

    public void setA_h5_summary(String a_h5_summary) {
        this.a_h5_summary = a_h5_summary;
    }

    public String getA_h5_title() {
        return a_h5_title;
    }

    public void setA_h5_title(String a_h5_title) {
        this.a_h5_title = a_h5_title;
    }

    public String getA_is_chat() {
        return a_is_chat;
    }

    public void setA_is_chat(String a_is_chat) {
        this.a_is_chat = a_is_chat;
    }

    public String getA_is_private() {
        return a_is_private;
    }

    public void setA_is_private(String a_is_private) {
        this.a_is_private = a_is_private;
    }

    public String getA_join_number() {
        return a_join_number;
    }

    public void setA_join_number(String a_join_number) {
        this.a_join_number = a_join_number;
    }

    public String getA_layout_type() {
        return a_layout_type;
    }

    public void setA_layout_type(String a_layout_type) {
        this.a_layout_type = a_layout_type;
    }

    public String getA_limit_type() {
        return a_limit_type;
    }

    public void setA_limit_type(String a_limit_type) {
        this.a_limit_type = a_limit_type;
    }

    public String getA_live_hls_url() {
        return a_live_hls_url;
    }

    public void setA_live_hls_url(String a_live_hls_url) {
        this.a_live_hls_url = a_live_hls_url;
    }

    public String getA_live_pull_url() {
        return a_live_pull_url;
    }

    public void setA_live_pull_url(String a_live_pull_url) {
        this.a_live_pull_url = a_live_pull_url;
    }

    public String getA_live_quality() {
        return a_live_quality;
    }

    public void setA_live_quality(String a_live_quality) {
        this.a_live_quality = a_live_quality;
    }

    public String getA_max_number() {
        return a_max_number;
    }

    public void setA_max_number(String a_max_number) {
        this.a_max_number = a_max_number;
    }

    public String getA_password() {
        return a_password;
    }

    public void setA_password(String a_password) {
        this.a_password = a_password;
    }

    public String getA_pay_amount() {
        return a_pay_amount;
    }

    public void setA_pay_amount(String a_pay_amount) {
        this.a_pay_amount = a_pay_amount;
    }

    public String getA_start_time() {
        return a_start_time;
    }

    public void setA_start_time(String a_start_time) {
        this.a_start_time = a_start_time;
    }

    public String getA_state() {
        return a_state;
    }

    public void setA_state(String a_state) {
        this.a_state = a_state;
    }

    public String getA_stop_time() {
        return a_stop_time;
    }

    public void setA_stop_time(String a_stop_time) {
        this.a_stop_time = a_stop_time;
    }

    public String getA_summary() {
        return a_summary;
    }

    public void setA_summary(String a_summary) {
        this.a_summary = a_summary;
    }

    public String getA_theme() {
        return a_theme;
    }

    public void setA_theme(String a_theme) {
        this.a_theme = a_theme;
    }

    public String getA_topic() {
        return a_topic;
    }

    public void setA_topic(String a_topic) {
        this.a_topic = a_topic;
    }

    public String getA_type() {
        return a_type;
    }

    public void setA_type(String a_type) {
        this.a_type = a_type;
    }

    public String getA_user_icon() {
        return a_user_icon;
    }

    public void setA_user_icon(String a_user_icon) {
        this.a_user_icon = a_user_icon;
    }

    public String getA_user_nickname() {
        return a_user_nickname;
    }

    public void setA_user_nickname(String a_user_nickname) {
        this.a_user_nickname = a_user_nickname;
    }

    public String getA_userid() {
        return a_userid;
    }

    public void setA_userid(String a_userid) {
        this.a_userid = a_userid;
    }

    public String getA_white_groupid() {
        return a_white_groupid;
    }

    public void setA_white_groupid(String a_white_groupid) {
        this.a_white_groupid = a_white_groupid;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }
}
