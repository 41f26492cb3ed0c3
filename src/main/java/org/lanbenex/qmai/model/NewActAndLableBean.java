/*
 * Holds one row for a list that mixes two kinds of entries, an activity record and a set of
 * labels. It reports which kind it is through getItemType, so a multi-type adapter built on the
 * com.chad.library MultiItemEntity interface can pick a layout for each row. The only constructor
 * fixes the kind and the label list together. The many activity fields are then filled one at a
 * time through plain setters, or left at Java defaults (0, false, null). Apart from getItemType,
 * every method reads or writes exactly one field without checks.
 */
package org.lanbenex.qmai.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is implemented without a serialVersionUID, so the JVM computes one from the class
 * shape. Adding or removing a field or method changes that id, and bytes written from the older
 * shape then fail to deserialize. The List held in lable_list must itself be serializable at run
 * time for a row to serialize.
 */
public class NewActAndLableBean implements  MultiItemEntity, Serializable{
    /**
     * These two codes are the values getItemType can report for the two row kinds, and multi-type
     * adapters key their layouts on them. The constructor and setType store any other int as
     * given, with no check.
     */
    public static final int ACTIVITY = 0;
    public static final int lABLE = 1;
    /**
     * Package-private, so classes in org.lanbenex.qmai.model can read or replace it without the
     * setter. It stays null unless the constructor or setter stores a list.
     */
    List<String> lable_list;
    /**
     * The counters here are long. The fields named is_... are int, except is_follower, which is a
     * boolean.
     */
    private long follower_number;
    private boolean is_follower;
    private long following_number;
    private long activity_number;
    private int is_exchange;
    private long book_number;
    private int is_booked;
    private int is_file;
    private int is_buy;
    private String r_video_url;
    private String r_fileid;
    private int is_favorite;
    private String a_user_icon;
    private String a_user_nickname;
    private int is_watch;
    private int a_is_director;

    public List<String> getLable_list() {
        return lable_list;
    }

    public void setLable_list(List<String> lable_list) {
        this.lable_list = lable_list;
    }

    /**
     * Field initialisers run before the constructor body, and the only constructor assigns type.
     * So on every constructed instance this ACTIVITY default is replaced by the constructor
     * argument.
     */
    private int type = ACTIVITY;


    /**
     * Stores the caller's list reference as given, without a copy, so later changes to that list
     * show through getLable_list, and null is accepted. The type argument becomes the value
     * getItemType returns. For example, new NewActAndLableBean(lABLE, tags) reports 1.
     */
    public NewActAndLableBean(int type, List<String> lable_list) {
        this.type = type;
        this.lable_list = lable_list;


    }

    public int getType() {
        return type;
    }

    /**
     * Changes the value getItemType returns from then on. Nothing limits it to ACTIVITY or lABLE.
     */
    public void setType(int type) {
        this.type = type;
    }




    /**
     * activityid is an int, unlike the String a_userid and a_anyrtcid below, and it reads 0 until
     * set.
     */
    private int activityid;

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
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


    /**
     * The a_ fields overlap those of the nested LivinglistEntity in NewActivityListBean, but
     * several Java types differ. Here a_stop_time, a_free_time and book_number are long, where
     * that class uses int. a_pay_actual, a_pay_original and a_pay_discount are float here and int
     * there. Copying from that class widens without loss, while copying into it needs explicit
     * casts.
     */
    private String a_userid;
    private String a_anyrtcid;
    private String a_theme;
    private long a_start_time;
    private long a_stop_time;
    private String a_cover;
    private String a_summary;
    private int a_type;
    private int a_state;
    private String a_topic;
    private int a_live_quality;
    private String a_live_push_url;
    private String a_live_pull_url;
    private String a_live_hls_url;
    private int a_is_private;
    private int a_join_number;
    private int a_max_number;
    private long a_create_time;
    private int a_layout_type;
    private int a_is_chat;
    private String a_ad_title;
    private String a_ad_icon;
    private String a_ad_url;
    private int a_limit_type;
    private String a_password;
    private long a_free_time;
    private int a_source;
    /**
     * A float keeps about seven significant decimal digits, so an amount such as 0.1 is held as
     * the nearest binary value. Sums or comparisons of these three fields can therefore show small
     * rounding differences.
     */
    private float a_pay_actual;
    private float a_pay_original;
    private float a_pay_discount;
    private int a_discount_type;
    private int a_white_groupid;

    private String a_h5_title;
    private String  a_h5_logo;
    private String  a_h5_background;
    private String  a_h5_summary;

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

    public int getIs_exchange() {
        return is_exchange;
    }

    public void setIs_exchange(int is_exchange) {
        this.is_exchange = is_exchange;
    }

    public long getActivity_number() {
        return activity_number;
    }

    public void setActivity_number(long activity_number) {
        this.activity_number = activity_number;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_file() {
        return is_file;
    }

    public void setIs_file(int is_file) {
        this.is_file = is_file;
    }

    public int getIs_watch() {
        return is_watch;
    }

    public void setIs_watch(int is_watch) {
        this.is_watch = is_watch;
    }

    public int getIs_booked() {
        return is_booked;
    }

    public void setIs_booked(int is_booked) {
        this.is_booked = is_booked;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public long getBook_number() {
        return book_number;
    }

    public void setBook_number(long book_number) {
        this.book_number = book_number;
    }

    public String getR_fileid() {
        return r_fileid;
    }

    public void setR_fileid(String r_fileid) {
        this.r_fileid = r_fileid;
    }

    public String getR_video_url() {
        return r_video_url;
    }

    public void setR_video_url(String r_video_url) {
        this.r_video_url = r_video_url;
    }

    public long getFollowing_number() {
        return following_number;
    }

    public void setFollowing_number(long following_number) {
        this.following_number = following_number;
    }

    public long getFollower_number() {
        return follower_number;
    }

    public void setFollower_number(long follower_number) {
        this.follower_number = follower_number;
    }

    /**
     * This is the only reader here without a get prefix. Code that looks for getIs_follower or
     * isIs_follower by name, to pair with setIs_follower, will not find it.
     */
    public boolean is_follower() {
        return is_follower;
    }

    public void setIs_follower(boolean is_follower) {
        this.is_follower = is_follower;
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

    public String getA_live_push_url() {
        return a_live_push_url;
    }

    public void setA_live_push_url(String a_live_push_url) {
        this.a_live_push_url = a_live_push_url;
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

    public int getA_join_number() {
        return a_join_number;
    }

    public void setA_join_number(int a_join_number) {
        this.a_join_number = a_join_number;
    }

    public int getA_max_number() {
        return a_max_number;
    }

    public void setA_max_number(int a_max_number) {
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

    public int getA_is_director() {
        return a_is_director;
    }

    public void setA_is_director(int a_is_director) {
        this.a_is_director = a_is_director;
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

    public void setA_password(String a_password) {
        this.a_password = a_password;
    }

    public long getA_free_time() {
        return a_free_time;
    }

    public void setA_free_time(long a_free_time) {
        this.a_free_time = a_free_time;
    }

    public int getA_source() {
        return a_source;
    }

    public void setA_source(int a_source) {
        this.a_source = a_source;
    }

    public float getA_pay_actual() {
        return a_pay_actual;
    }

    public void setA_pay_actual(float a_pay_actual) {
        this.a_pay_actual = a_pay_actual;
    }

    public float getA_pay_original() {
        return a_pay_original;
    }

    public void setA_pay_original(float a_pay_original) {
        this.a_pay_original = a_pay_original;
    }

    public float getA_pay_discount() {
        return a_pay_discount;
    }

    public void setA_pay_discount(float a_pay_discount) {
        this.a_pay_discount = a_pay_discount;
    }

    public int getA_discount_type() {
        return a_discount_type;
    }

    public void setA_discount_type(int a_discount_type) {
        this.a_discount_type = a_discount_type;
    }

    public int getA_white_groupid() {
        return a_white_groupid;
    }

    public void setA_white_groupid(int a_white_groupid) {
        this.a_white_groupid = a_white_groupid;
    }

    /**
     * Required by MultiItemEntity. It delegates to getType, so it returns whatever the constructor
     * or setType last stored, for example 0 for an ACTIVITY row.
     */
    @Override
    public int getItemType() {
        return getType();
    }
}
