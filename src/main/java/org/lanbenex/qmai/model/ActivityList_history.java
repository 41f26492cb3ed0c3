/*
 * Carries one activity record for a list screen. Its fields cover the author, schedule, live
 * stream addresses, access rules, pricing, the viewer's relation to the activity and a recording.
 * Every field except the public ShowType and DataType is private and is reached through a plain
 * getter and setter that does no checking, so values are stored exactly as given, including null
 * Strings and negative numbers. A multi-item adapter asks getItemType for the row kind and
 * receives DataType, so a caller sets DataType to LINE or leaves it at ACTIVITY before handing the
 * item over.
 */
package org.lanbenex.qmai.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole object go through Java object serialization, because
 * every instance field is a primitive or a String; the two static constants are not written out.
 */
public class ActivityList_history implements MultiItemEntity, Serializable
{
    /**
     * Row kinds that getItemType can report through DataType; LINE is 1 and ACTIVITY is 2.
     */
    public final static int LINE = 1;
    public final static int ACTIVITY = 2;
    /**
     * Public and never read in this class, so it has no effect on getItemType, which uses only
     * DataType.
     */
    public int ShowType;
    /**
     * Defaults to ACTIVITY, so a newly constructed instance reports item type 2 unless a caller
     * assigns LINE.
     */
    public int DataType = ACTIVITY;

    /**
     * These three fields start at non-zero values: a new instance has a_state_in_home 3,
     * a_state_in_userindex -1 and type 1 rather than 0, and keeps them until a setter or a
     * field-filling parser overwrites them.
     */
    private int a_state_in_home = 3;
    private int a_state_in_userindex = -1;
    private int type = 1;

    public int getIs_parnter() {
        return is_parnter;
    }

    public void setIs_parnter(int is_parnter) {
        this.is_parnter = is_parnter;
    }

    /**
     * Held as an int here, while AppLineGuestBean keeps a field of the same name as a boolean, so
     * a value cannot be copied between the two classes without converting it.
     */
    private int is_parnter;

    public int getA_state_in_home() {
        return a_state_in_home;
    }

    public void setA_state_in_home(int a_state_in_home) {
        this.a_state_in_home = a_state_in_home;
    }



    public int getA_state_in_userindex() {
        return a_state_in_userindex;
    }

    public void setA_state_in_userindex(int a_state_in_userindex) {
        this.a_state_in_userindex = a_state_in_userindex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }



    /**
     * The activity key is an int, and setActivityid accepts any int, including 0 and negative
     * values, without checking.
     */
    private int	activityid; //	活动id
    private String a_user_nickname;
    private String a_user_icon;
    private String	a_userid; //	作者用户id
    private String	a_anyrtcid; //	Anyrtcid
    private String	a_theme; //	标题/主题
    /**
     * Start and stop are separate longs, and nothing here checks that a_stop_time comes after
     * a_start_time.
     */
    private long	a_start_time; //	开始时间
    private long	a_stop_time; //	结束时间
    private String	a_cover; //	封面地址
    private String	a_summary; //	简述
    /**
     * a_type and a_state are plain ints whose setters accept values outside the labelled codes, so
     * a state of 0 is stored just like 1 or 2.
     */
    private int	a_type; //	类型 1直播 2会议 3回放 4找人模式
    private int	a_state; //	状态 -1无效 1未开始 2直播中 3结束
    private String	a_topic; //	话题名
    private int	a_live_quality; //	直播方案 1：高清 2：流畅
    private String	a_live_push_url; //	直播推流
    private String	a_live_pull_url; //	直播拉流
    private String	a_live_hls_url; //	直播Hls地址
    private int	a_is_private; //	私密 1是 0否
    private long	a_join_number; //	参与总人数
    private long	a_basic_watch_number; //	基础围观人数
    private long	a_max_number; //	最高围观人数
    private long	a_create_time; //	创建时间
    private int	a_layout_type; //	布局模式 1自由 2平铺 3场景模式
    private int	a_is_chat; //	0不使用，1使用
    private String		a_ad_title; //	直播广告标题
    private String	a_ad_icon; //	直播广告图片
    private String a_ad_url; //	广告跳转url
    /**
     * a_limit_type and a_password are stored independently: changing the limit type neither clears
     * the password nor requires one.
     */
    private int a_limit_type; //	权限类型 0密码直播 1无限制直播 2白名单直播
    private String a_password; //	密码直播密码
    private long a_free_time; //	付费试听时长 秒
    private long a_next_time; //	续费提醒时间 秒
    private int a_source; //	来源
    /**
     * Prices are doubles, so decimal fractions are held as binary approximations; for example 0.1
     * + 0.2 gives 0.30000000000000004, and comparing a_pay_actual with a computed sum using == can
     * fail.
     */
    private double a_pay_actual;
    private double a_pay_original;
    private double a_pay_discount;
    private int a_discount_type;
    private int a_white_groupid;
    private String a_h5_title;
    private String a_h5_logo;
    private String a_h5_background;
    private String a_h5_summary;
    /**
     * is_exchange and the other is_ flags stored as ints differ from is_follower and is_question,
     * which are booleans, so a field-filling parser must receive numbers for the first group and
     * true or false for the second.
     */
    private int is_exchange;
    private long activity_number;

    private int is_favorite;

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    private int is_file;

    public int getIs_file() {
        return is_file;
    }

    public void setIs_file(int is_file) {
        this.is_file = is_file;
    }

    private int is_watch;
    private int is_booked;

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

    private int is_buy;
    /**
     * Counts such as book_number, following_number and follower_number are longs, so values above
     * 2147483647 fit without wrapping.
     */
    private long book_number;


    public long getBook_number() {
        return book_number;
    }

    public void setBook_number(long book_number) {
        this.book_number = book_number;
    }

    /**
     * The recording fields, like every other String field here, are null until they are set.
     */
    private String r_fileid;
    private String r_video_url;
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



    private long following_number;
    private long follower_number;

    /**
     * The reader is named is_follower() rather than getIs_follower(), so tools that pair accessors
     * by name treat it and setIs_follower as different properties, while code that reads fields
     * directly uses the key is_follower.
     */
    public boolean is_follower() {
        return is_follower;
    }

    public void setIs_follower(boolean is_follower) {
        this.is_follower = is_follower;
    }

    private boolean is_follower;

    public int getA_is_director() {
        return a_is_director;
    }

    public void setA_is_director(int a_is_director) {
        this.a_is_director = a_is_director;
    }

    private int a_is_director;
    /**
     * This boolean is read with a get prefix and is paired by name with setIs_question.
     */
    public boolean getIs_question() {
        return is_question;
    }

    public void setIs_question(boolean is_question) {
        this.is_question = is_question;
    }

    private boolean is_question;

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
     * Compact accessors for the fields labelled above; each one copies the value straight in or
     * out with no conversion or check.
     */
    public int getActivityid() { return activityid;}
    public void setActivityid(int activityid) { this.activityid = activityid; }
    public String getA_userid() { return a_userid; }
    public void setA_userid(String a_userid) { this.a_userid = a_userid; }
    public String getA_anyrtcid() { return a_anyrtcid; }
    public void setA_anyrtcid(String a_anyrtcid) { this.a_anyrtcid = a_anyrtcid; }
    public String getA_theme() { return a_theme; }
    public void setA_theme(String a_theme) { this.a_theme = a_theme; }
    public long getA_start_time() { return a_start_time; }
    public void setA_start_time(long a_start_time) { this.a_start_time = a_start_time; }
    public long getA_stop_time() { return a_stop_time; }
    public void setA_stop_time(long a_stop_time) {this.a_stop_time = a_stop_time; }
    public String getA_cover() {return a_cover;}
    public void setA_cover(String a_cover) {this.a_cover = a_cover; }
    public String getA_summary() {return a_summary;}
    public void setA_summary(String a_summary) { this.a_summary = a_summary;}
    public int getA_type() { return a_type; }
    public void setA_type(int a_type) { this.a_type = a_type;}
    public int getA_state() { return a_state; }
    public void setA_state(int a_state) {this.a_state = a_state;}
    public String getA_topic() { return a_topic; }
    public void setA_topic(String a_topic) {this.a_topic = a_topic;}
    public int getA_live_quality() {return a_live_quality;}
    public void setA_live_quality(int a_live_quality) { this.a_live_quality = a_live_quality;}
    public String getA_live_push_url() { return a_live_push_url; }
    public void setA_live_push_url(String a_live_push_url) { this.a_live_push_url = a_live_push_url;}
    public String getA_live_pull_url()
    {
        return a_live_pull_url;
    }

    public void setA_live_pull_url(String a_live_pull_url) {this.a_live_pull_url = a_live_pull_url; }
    public String getA_live_hls_url() { return a_live_hls_url; }
    public void setA_live_hls_url(String a_live_hls_url) { this.a_live_hls_url = a_live_hls_url;}
    public int getA_is_private() {return a_is_private;}
    public void setA_is_private(int a_is_private) { this.a_is_private = a_is_private;}
    public long getA_join_number() { return a_join_number; }
    public void setA_join_number(long a_join_number) { this.a_join_number = a_join_number;}
    public long getA_basic_watch_number() {return a_basic_watch_number;}
    public void setA_basic_watch_number(long a_basic_watch_number) {this.a_basic_watch_number = a_basic_watch_number;}
    public long getA_max_number() { return a_max_number;}
    public void setA_max_number(long a_max_number) {this.a_max_number = a_max_number;}
    public long getA_create_time() {return a_create_time;}
    public void setA_create_time(long a_create_time) { this.a_create_time = a_create_time; }
    public int getA_layout_type() { return a_layout_type;}
    public void setA_layout_type(int a_layout_type) { this.a_layout_type = a_layout_type;}
    public int getA_is_chat() { return a_is_chat; }
    public void setA_is_chat(int a_is_chat) { this.a_is_chat = a_is_chat;}
    public String getA_ad_title() { return a_ad_title;}
    public void setA_ad_title(String a_ad_title) { this.a_ad_title = a_ad_title; }
    public String getA_ad_icon() { return a_ad_icon;}
    public void setA_ad_icon(String a_ad_icon) { this.a_ad_icon = a_ad_icon;}
    public String getA_ad_url() {return a_ad_url;}
    public void setA_ad_url(String a_ad_url) {this.a_ad_url = a_ad_url;}
    public int getA_limit_type() { return a_limit_type;}
    public void setA_limit_type(int a_limit_type) {this.a_limit_type = a_limit_type;}
    public String getA_password() { return a_password;}
    public void setA_password(String a_password) {this.a_password = a_password;}
    public long getA_free_time() { return a_free_time;}
    public void setA_free_time(long a_free_time) { this.a_free_time = a_free_time;}
    public long getA_next_time() { return a_next_time; }
    public void setA_next_time(long a_next_time) {this.a_next_time = a_next_time;}
    public int getA_source() {return a_source;}
    public void setA_source(int a_source) {this.a_source = a_source;}
    public double getA_pay_actual() {return a_pay_actual;}
    public void setA_pay_actual(double a_pay_actual) {this.a_pay_actual = a_pay_actual;}
    public double getA_pay_original() {return a_pay_original;}
    public void setA_pay_original(double a_pay_original){this.a_pay_original = a_pay_original;}
    public double getA_pay_discount() { return a_pay_discount;}
    public void setA_pay_discount(double a_pay_discount) { this.a_pay_discount = a_pay_discount;}
    public int getA_discount_type() { return a_discount_type;}
    public void setA_discount_type(int a_discount_type) { this.a_discount_type = a_discount_type;}
    public int getA_white_groupid() { return a_white_groupid;}
    public void setA_white_groupid(int a_white_groupid) { this.a_white_groupid = a_white_groupid;}
    public String getA_h5_title() {return a_h5_title;}
    public void setA_h5_title(String a_h5_title) { this.a_h5_title = a_h5_title; }
    public String getA_h5_logo() {return a_h5_logo;}
    public void setA_h5_logo(String a_h5_logo) {this.a_h5_logo = a_h5_logo;}
    public String getA_h5_background() {return a_h5_background;}
    public void setA_h5_background(String a_h5_background) {this.a_h5_background = a_h5_background;}
    public String getA_h5_summary() { return a_h5_summary;}
    public void setA_h5_summary(String a_h5_summary) { this.a_h5_summary = a_h5_summary; }
    public int getIs_exchange() {return is_exchange;}
    public void setIs_exchange(int is_exchange) {this.is_exchange = is_exchange;}
    public long getActivity_number() { return activity_number;}
    public void setActivity_number(long activity_number) { this.activity_number = activity_number; }



    /**
     * Returns DataType, so the row kind follows whatever value was last assigned to that public
     * field; ShowType and type play no part in it.
     */
    @Override
    public int getItemType() {
        return DataType;
    }
}
