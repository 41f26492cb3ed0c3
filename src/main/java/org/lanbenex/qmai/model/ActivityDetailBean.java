/*
 * Carries a request id, a numeric code, a message, a long currentTime and an ActivityList_history
 * value, each stored and returned unchanged. The activityInfo field has no set-prefixed setter;
 * the void method named ActivityList_history is the only member that assigns it. The nested static
 * ActivityInfoBean is a separate, larger record of activity, pay, exchange, favorite and follower
 * fields. It is not the type of activityInfo, and it shares its simple name with the record in
 * ActivityBean_after_creat while using int where that one uses long for several ids and amounts.
 * Neither class here implements Serializable, and both rely on the implicit no-argument
 * constructor.
 */
package org.lanbenex.qmai.model;

/**
 * This class does not implement Serializable, so writing an instance with ObjectOutputStream
 * throws NotSerializableException, unlike ActivityBean_after_creat.
 */
public class ActivityDetailBean {

    private long requestid;
    private int code;
    /**
     * Null until the method named ActivityList_history assigns it; getActivityInfo hands back
     * whatever was stored, including null.
     */
    private ActivityList_history activityInfo;
    /**
     * A raw long kept as given. Nothing here converts units or compares it with the activity's own
     * start or stop times.
     */
    private long currentTime;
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

    public ActivityList_history getActivityInfo() {
        return activityInfo;
    }

    /**
     * Java treats this as an ordinary void method, not a constructor, because it declares a return
     * type. Under JavaBeans naming rules, introspection therefore reports activityInfo as a
     * read-only property.
     */
    public void ActivityList_history(ActivityList_history activityInfo) {
        this.activityInfo = activityInfo;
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
     * No constructor is declared, so Java supplies a no-argument one and every field starts at 0
     * or null. Values arrive only through the setters, each of which stores its argument without
     * checks.
     */
    public static class ActivityInfoBean {
        /**
         * This is an int here but a long in ActivityBean_after_creat.ActivityInfoBean. Copying
         * that long in needs a cast that keeps only the low 32 bits: for example, 3000000000
         * becomes -1294967296.
         */
        private int activityid;
        private String a_user_nickname;
        private String a_user_icon;
        private String a_userid;
        private String a_anyrtcid;
        private String a_theme;
        /**
         * a_start_time is a long, while a_stop_time just below is an int, both here and in its
         * accessors. The stop value therefore tops out at 2147483647, and copying from the other
         * record's long a_stop_time needs a cast.
         */
        private long a_start_time;
        private int a_stop_time;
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
        /**
         * These three counts are kept independently. Nothing in this class sums them or checks
         * a_join_number against a_max_number.
         */
        private int a_join_number;
        private int a_basic_watch_number;
        private int a_max_number;
        private long a_create_time;
        private int a_layout_type;
        private int a_is_chat;
        private String a_ad_title;
        private String a_ad_icon;
        private String a_ad_url;
        private int a_is_director;
        private int a_limit_type;
        private String a_password;
        private int a_free_time;
        private int a_source;
        /**
         * The four pay fields and a_discount_type are stored independently. This class computes
         * nothing from them, so a_pay_actual is not derived here from a_pay_original or
         * a_pay_discount.
         */
        private int a_pay_actual;
        private int a_pay_original;
        private int a_pay_discount;
        private int a_discount_type;

        /**
         * Int here but long in the other record, so a group id above 2147483647 cannot be held
         * without truncation.
         */
        private int a_white_groupid;
        // h5 字段
        private String a_h5_title;//标题
        private String a_h5_logo;//logo
        private String a_h5_background;//背景
        private String a_h5_summary;//摘要

        /**
         * is_exchange and is_other_exchange are ints, while exchangeid is a String that reads back
         * as null when unset.
         */
        private int is_exchange;
        private int is_other_exchange;
        private String exchangeid;
        private int activity_number;

        private int is_favorite;//收藏
        /**
         * Plain int flags with no range check. Any int, not just 0 or 1, is stored and returned as
         * given.
         */
        private int is_file;
        private int is_watch;

        private int is_parnter;

        private int is_white;
        /**
         * is_follower and is_question are Strings, while the other is_ fields are ints, so an
         * unset value reads back as null rather than 0, and callers must compare text, not
         * numbers.
         */
        private String is_follower;
        private String is_question;

        private int is_booked;
        private int is_buy;
        private int book_number;

        /**
         * Both are Strings that stay null until set, and nothing links r_video_url to video_data.
         */
        private String r_fileid;
        private String r_video_url;

        /**
         * Declared as Object, so it keeps any value, or null, with no type check. Readers must
         * test its runtime type before casting, or a ClassCastException follows.
         */
        private Object video_data;

        /**
         * Two separate int counts, stored as given, which may be negative if set that way.
         */
        private int following_number;
        private int follower_number;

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

        /**
         * Returns the int field, so callers expecting a long time value like getA_start_time get a
         * narrower type here.
         */
        public int getA_stop_time() {
            return a_stop_time;
        }

        public void setA_stop_time(int a_stop_time) {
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

        /**
         * Stores the count with no check against a_max_number or for negative values.
         */
        public void setA_join_number(int a_join_number) {
            this.a_join_number = a_join_number;
        }

        public int getA_basic_watch_number() {
            return a_basic_watch_number;
        }

        public void setA_basic_watch_number(int a_basic_watch_number) {
            this.a_basic_watch_number = a_basic_watch_number;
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

        public int getA_free_time() {
            return a_free_time;
        }

        public void setA_free_time(int a_free_time) {
            this.a_free_time = a_free_time;
        }

        public int getA_source() {
            return a_source;
        }

        public void setA_source(int a_source) {
            this.a_source = a_source;
        }

        public int getA_pay_actual() {
            return a_pay_actual;
        }

        /**
         * Takes an int, so a long amount from ActivityBean_after_creat must be cast before it can
         * be passed in.
         */
        public void setA_pay_actual(int a_pay_actual) {
            this.a_pay_actual = a_pay_actual;
        }

        public int getA_pay_original() {
            return a_pay_original;
        }

        public void setA_pay_original(int a_pay_original) {
            this.a_pay_original = a_pay_original;
        }

        public int getA_pay_discount() {
            return a_pay_discount;
        }

        public void setA_pay_discount(int a_pay_discount) {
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

        /**
         * Takes an int, so a long group id must be cast first, losing its high bits if it exceeds
         * the int range.
         */
        public void setA_white_groupid(int a_white_groupid) {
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

        /**
         * Stores the reference as given; null and empty strings are accepted.
         */
        public void setExchangeid(String exchangeid) {
            this.exchangeid = exchangeid;
        }

        public int getActivity_number() {
            return activity_number;
        }

        public void setActivity_number(int activity_number) {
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

        public int getIs_parnter() {
            return is_parnter;
        }

        public void setIs_parnter(int is_parnter) {
            this.is_parnter = is_parnter;
        }

        public int getIs_white() {
            return is_white;
        }

        public void setIs_white(int is_white) {
            this.is_white = is_white;
        }

        public String getIs_follower() {
            return is_follower;
        }

        /**
         * Takes a String, unlike the int-typed flag setters around it, so numeric flags must be
         * converted to text before being passed.
         */
        public void setIs_follower(String is_follower) {
            this.is_follower = is_follower;
        }

        public String getIs_question() {
            return is_question;
        }

        public void setIs_question(String is_question) {
            this.is_question = is_question;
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

        public int getBook_number() {
            return book_number;
        }

        public void setBook_number(int book_number) {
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

        /**
         * Returns the same reference that was stored, so changes made through it to a mutable
         * object are seen by every later reader.
         */
        public Object getVideo_data() {
            return video_data;
        }

        /**
         * Accepts any object, including null, and replaces the previous value without inspecting
         * it.
         */
        public void setVideo_data(Object video_data) {
            this.video_data = video_data;
        }

    }


}
