/*
 * Mutable bean holding one activity record. Each private field has a public getter and setter that
 * only read or write it, with no validation, copying or derived values. Fields start at Java
 * defaults (0, 0.0f or null), except type, which starts at 1. The label entity has the same fields
 * and differs only in its type default, its book_number setter parameter and the width of
 * a_join_number. The snake_case field names appear unchanged in the accessor names, so renaming a
 * field means renaming its getter and setter with it.
 */
package org.lanbenex.qmai.ui.index.home.search.model;

public class ActivitylistEntity {
    /**
     * Like the other is_ and a_is_ fields, this is an int rather than a boolean, so any int is
     * stored and returned unchanged, and a new object reports 0.
     */
    private int is_file;

    public int getIs_file() {
        return is_file;
    }

    public void setIs_file(int is_file) {
        this.is_file = is_file;
    }

    private long book_number;

    public long getBook_number() {
        return book_number;
    }

    /**
     * The field and getter are long, but this setter takes an int, so values written through it
     * stay within the int range (up to 2147483647) and are widened on assignment; the label
     * entity's setter takes a long instead.
     */
    public void setBook_number(int book_number) {
        this.book_number = book_number;
    }

    /**
     * Starts at 1 for each new instance, while the label entity starts at 2 and the user entity at
     * 3; setType can overwrite it with any int, including those other two values.
     */
    private int type = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int activityid;
    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    /**
     * String fields such as this one start as null, and their getters return null until a setter
     * runs, so callers must handle a missing value.
     */
    private String a_user_nickname;
    public String getA_user_nickname() {
        return a_user_nickname;
    }

    public void setA_user_nickname(String a_user_nickname) {
        this.a_user_nickname = a_user_nickname;
    }

    private String a_user_icon;
    public String getA_user_icon() {
        return a_user_icon;
    }

    public void setA_user_icon(String a_user_icon) {
        this.a_user_icon = a_user_icon;
    }

    private String a_userid;
    public String getA_userid() {
        return a_userid;
    }

    public void setA_userid(String a_userid) {
        this.a_userid = a_userid;
    }

    private String a_anyrtcid;
    public String getA_anyrtcid() {
        return a_anyrtcid;
    }

    public void setA_anyrtcid(String a_anyrtcid) {
        this.a_anyrtcid = a_anyrtcid;
    }

    private String a_theme;
    public String getA_theme() {
        return a_theme;
    }

    public void setA_theme(String a_theme) {
        this.a_theme = a_theme;
    }

    /**
     * Start and stop times are independent longs: nothing keeps a_stop_time at or after
     * a_start_time, and both read 0 until set.
     */
    private long a_start_time;
    public long getA_start_time() {
        return a_start_time;
    }

    public void setA_start_time(long a_start_time) {
        this.a_start_time = a_start_time;
    }

    private long a_stop_time;
    public long getA_stop_time() {
        return a_stop_time;
    }

    public void setA_stop_time(long a_stop_time) {
        this.a_stop_time = a_stop_time;
    }

    private String a_cover;
    public String getA_cover() {
        return a_cover;
    }

    public void setA_cover(String a_cover) {
        this.a_cover = a_cover;
    }

    private String a_summary;
    public String getA_summary() {
        return a_summary;
    }

    public void setA_summary(String a_summary) {
        this.a_summary = a_summary;
    }

    /**
     * Separate from type above: type starts at 1 while a_type starts at 0, and setting one leaves
     * the other unchanged.
     */
    private int a_type;
    public int getA_type() {
        return a_type;
    }

    public void setA_type(int a_type) {
        this.a_type = a_type;
    }

    private int a_state;
    public int getA_state() {
        return a_state;
    }

    public void setA_state(int a_state) {
        this.a_state = a_state;
    }

    private String a_topic;
    public String getA_topic() {
        return a_topic;
    }

    public void setA_topic(String a_topic) {
        this.a_topic = a_topic;
    }

    private int a_live_quality;
    public int getA_live_quality() {
        return a_live_quality;
    }

    public void setA_live_quality(int a_live_quality) {
        this.a_live_quality = a_live_quality;
    }

    /**
     * The three live URL strings are stored verbatim; nothing checks their format or requires any
     * of them to be set.
     */
    private String a_live_push_url;
    public String getA_live_push_url() {
        return a_live_push_url;
    }

    public void setA_live_push_url(String a_live_push_url) {
        this.a_live_push_url = a_live_push_url;
    }

    private String a_live_pull_url;
    public String getA_live_pull_url() {
        return a_live_pull_url;
    }

    public void setA_live_pull_url(String a_live_pull_url) {
        this.a_live_pull_url = a_live_pull_url;
    }

    private String a_live_hls_url;
    public String getA_live_hls_url() {
        return a_live_hls_url;
    }

    public void setA_live_hls_url(String a_live_hls_url) {
        this.a_live_hls_url = a_live_hls_url;
    }

    private int a_is_private;
    public int getA_is_private() {
        return a_is_private;
    }

    public void setA_is_private(int a_is_private) {
        this.a_is_private = a_is_private;
    }

    /**
     * Long here but int in the label entity, so copying a value into that entity's setter needs an
     * explicit cast, which keeps only the low 32 bits; for example, 3000000000 becomes
     * -1294967296. Nothing here ties this count to a_max_number.
     */
    private long a_join_number;
    public long getA_join_number() {
        return a_join_number;
    }

    public void setA_join_number(long a_join_number) {
        this.a_join_number = a_join_number;
    }

    private long a_max_number;
    public long getA_max_number() {
        return a_max_number;
    }

    public void setA_max_number(long a_max_number) {
        this.a_max_number = a_max_number;
    }

    private long a_create_time;
    public long getA_create_time() {
        return a_create_time;
    }

    public void setA_create_time(long a_create_time) {
        this.a_create_time = a_create_time;
    }

    /**
     * Any int is accepted, and a new object reports 0.
     */
    private int a_layout_type;
    public int getA_layout_type() {
        return a_layout_type;
    }

    public void setA_layout_type(int a_layout_type) {
        this.a_layout_type = a_layout_type;
    }

    private int a_is_chat;
    public int getA_is_chat() {
        return a_is_chat;
    }

    public void setA_is_chat(int a_is_chat) {
        this.a_is_chat = a_is_chat;
    }

    private String a_ad_title;
    public String getA_ad_title() {
        return a_ad_title;
    }

    public void setA_ad_title(String a_ad_title) {
        this.a_ad_title = a_ad_title;
    }

    private String a_ad_icon;
    public String getA_ad_icon() {
        return a_ad_icon;
    }

    public void setA_ad_icon(String a_ad_icon) {
        this.a_ad_icon = a_ad_icon;
    }

    private String a_ad_url;
    public String getA_ad_url() {
        return a_ad_url;
    }

    public void setA_ad_url(String a_ad_url) {
        this.a_ad_url = a_ad_url;
    }

    private int a_is_director;
    public int getA_is_director() {
        return a_is_director;
    }

    public void setA_is_director(int a_is_director) {
        this.a_is_director = a_is_director;
    }

    private int a_limit_type;
    public int getA_limit_type() {
        return a_limit_type;
    }

    public void setA_limit_type(int a_limit_type) {
        this.a_limit_type = a_limit_type;
    }

    private String a_password;
    public String getA_password() {
        return a_password;
    }

    public void setA_password(String a_password) {
        this.a_password = a_password;
    }

    /**
     * Prices are floats, so decimal amounts are only approximate; for example, 0.1f is stored as
     * about 0.100000001.
     */
    private float a_pay_original;
    public float getA_pay_original() {
        return a_pay_original;
    }

    public void setA_pay_original(float a_pay_original) {
        this.a_pay_original = a_pay_original;
    }

    private float a_pay_discount;
    public float getA_pay_discount() {
        return a_pay_discount;
    }

    public void setA_pay_discount(float a_pay_discount) {
        this.a_pay_discount = a_pay_discount;
    }

    private int a_discount_type;
    public int getA_discount_type() {
        return a_discount_type;
    }

    public void setA_discount_type(int a_discount_type) {
        this.a_discount_type = a_discount_type;
    }

    /**
     * Set on its own: nothing here computes it from a_pay_original, a_pay_discount and
     * a_discount_type, or keeps these four values consistent.
     */
    private float a_pay_actual;
    public float getA_pay_actual() {
        return a_pay_actual;
    }

    public void setA_pay_actual(float a_pay_actual) {
        this.a_pay_actual = a_pay_actual;
    }

    private int a_white_groupid;
    public int getA_white_groupid() {
        return a_white_groupid;
    }

    public void setA_white_groupid(int a_white_groupid) {
        this.a_white_groupid = a_white_groupid;
    }

    /**
     * The a_pro_ fields below are stored whatever a_is_pro holds; no code here links them.
     */
    private int a_is_pro;
    public int getA_is_pro() {
        return a_is_pro;
    }

    public void setA_is_pro(int a_is_pro) {
        this.a_is_pro = a_is_pro;
    }

    private int a_pro_cityid;
    public int getA_pro_cityid() {
        return a_pro_cityid;
    }

    public void setA_pro_cityid(int a_pro_cityid) {
        this.a_pro_cityid = a_pro_cityid;
    }

    private int a_pro_equ_pkgid;
    public int getA_pro_equ_pkgid() {
        return a_pro_equ_pkgid;
    }

    public void setA_pro_equ_pkgid(int a_pro_equ_pkgid) {
        this.a_pro_equ_pkgid = a_pro_equ_pkgid;
    }

    private int a_pro_tool_num;
    public int getA_pro_tool_num() {
        return a_pro_tool_num;
    }

    public void setA_pro_tool_num(int a_pro_tool_num) {
        this.a_pro_tool_num = a_pro_tool_num;
    }

    private int a_pro_tool_days;
    public int getA_pro_tool_days() {
        return a_pro_tool_days;
    }

    public void setA_pro_tool_days(int a_pro_tool_days) {
        this.a_pro_tool_days = a_pro_tool_days;
    }

    private String a_pro_orderid;
    public String getA_pro_orderid() {
        return a_pro_orderid;
    }

    public void setA_pro_orderid(String a_pro_orderid) {
        this.a_pro_orderid = a_pro_orderid;
    }

    /**
     * The two logo strings and the shading string below are independent of each other, and each
     * stays null until its own setter runs.
     */
    private String a_lefttop_logo;
    public String getA_lefttop_logo() {
        return a_lefttop_logo;
    }

    public void setA_lefttop_logo(String a_lefttop_logo) {
        this.a_lefttop_logo = a_lefttop_logo;
    }

    private String a_righttop_logo;
    public String getA_righttop_logo() {
        return a_righttop_logo;
    }

    public void setA_righttop_logo(String a_righttop_logo) {
        this.a_righttop_logo = a_righttop_logo;
    }

    private String a_bottom_shading;

    public String getA_bottom_shading() {
        return a_bottom_shading;
    }

    public void setA_bottom_shading(String a_bottom_shading) {
        this.a_bottom_shading = a_bottom_shading;
    }
}
