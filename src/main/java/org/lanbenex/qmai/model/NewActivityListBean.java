/*
 * Models a response carrying a status code, a message, a request id, a list of activity rows and a
 * list of label counts, with one plain getter and setter per field. livinglist holds
 * NewActAndLableBean rows, which are MultiItemEntity items for the mixed list. labellist holds
 * LabellistEntity pairs of a name and a count. A nested LivinglistEntity declares a separate,
 * wider activity record with its own field types. No method validates, copies or derives anything,
 * and both lists stay null until set.
 */
package org.lanbenex.qmai.model;

import java.util.List;

/**
 * The field names match the key names in the sample below, so renaming a field breaks that match.
 */
public class NewActivityListBean {

    /**
     * code : 0
     * message : 数据获取成功
     * labellist : [{"label_name":"直播","label_number":10},{"label_name":"党课","label_number":6},{"label_name":"混血儿","label_number":3}]
     */

    private long requestid;
    /**
     * requestid is a long and is not among the keys in the sample above. It reads 0 until
     * setRequestid runs.
     */
    public long getRequestid() {
        return requestid;
    }

    public void setRequestid(long requestid) {
        this.requestid = requestid;
    }

    /**
     * Nothing in this class interprets code or message. The sample pairs code 0 with a message,
     * and callers decide what each code means.
     */
    private int code;
    private String message;
    /**
     * The element type is NewActAndLableBean, not the nested LivinglistEntity. Rows read here
     * therefore use that class's long and float field types. They have none of the a_pro_ fields,
     * corner logos or shading that LivinglistEntity declares.
     */
    private List<NewActAndLableBean> livinglist;
    /**
     * Each entry pairs a label_name with an int label_number, like the three objects in the sample
     * above.
     */
    private List<LabellistEntity> labellist;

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

    /**
     * Returns the stored reference itself, or null if setLivinglist has not run, so callers that
     * iterate it must handle null. Changes made through the returned list change this bean.
     */
    public List<NewActAndLableBean> getLivinglist() {
        return livinglist;
    }

    public void setLivinglist(List<NewActAndLableBean> livinglist) {
        this.livinglist = livinglist;
    }

    /**
     * Like getLivinglist, this hands out the live list or null, with no copy.
     */
    public List<LabellistEntity> getLabellist() {
        return labellist;
    }

    public void setLabellist(List<LabellistEntity> labellist) {
        this.labellist = labellist;
    }

    /**
     * Static and nested, so it is created without any outer NewActivityListBean instance. It
     * shares many a_ field names with NewActAndLableBean but adds the a_pro_ group,
     * a_lefttop_logo, a_righttop_logo and a_bottom_shading. It implements neither Serializable nor
     * MultiItemEntity.
     */
    public static class LivinglistEntity {
        /**
         * activityid : 1
         * a_userid :
         * a_anyrtcid :
         * a_theme : 800000活动纪念拉伸设计酷拉的
         * a_start_time : 1562399118
         * a_stop_time : 0
         * a_cover :
         * a_summary : 555
         * a_type : 2
         * a_state : 1
         * a_topic : #123667##666
         * a_live_quality : 30
         * a_live_push_url :
         * a_live_pull_url :
         * a_live_hls_url :
         * a_is_private : 0
         * a_join_number : 1
         * a_max_number : 50
         * a_create_time : 1559308776
         * a_layout_type : 1
         * a_is_chat : 1
         * a_ad_title :
         * a_ad_icon :
         * a_ad_url :
         * a_is_director : 1
         * a_source : 1
         * a_pay_actual : 1
         * a_pay_original : 1
         * a_pay_discount : 1
         * a_discount_type : 0
         * a_h5_title :
         * a_white_groupid : 0
         * a_h5_logo :
         * a_h5_background :
         * a_h5_summary :
         */

        private int activityid;
        private String a_userid;
        private String a_anyrtcid;
        private String a_theme;
        private long a_start_time;
        /**
         * a_stop_time is int here, while a_start_time above is long, and NewActAndLableBean stores
         * both as long. The sample start value 1562399118 fits under the int ceiling of
         * 2147483647, but any value of 2147483648 or more cannot be held in this field.
         */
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
        private int a_join_number;
        private int a_max_number;
        private long a_create_time;
        private int a_layout_type;
        private int a_is_chat;
        private String a_ad_title;
        private String a_ad_icon;
        private String a_ad_url;
        private int a_is_director;
        private int a_source;
        /**
         * The pay amounts are int here but float in NewActAndLableBean, so this class cannot hold
         * a fractional amount. Converting from that class needs an explicit cast, and (int) 9.9f
         * truncates to 9.
         */
        private int a_pay_actual;
        private int a_pay_original;
        private int a_pay_discount;
        private int a_discount_type;
        private String a_h5_title;
        private int a_white_groupid;
        private String a_h5_logo;
        private String a_h5_background;
        private String a_h5_summary;

        private int     a_is_pro;          //是否pro活动
        private int		a_pro_cityid;        //pro城市编号
        private int		a_pro_equ_pkgid;   //设备套餐id
        private int		a_pro_tool_num;    //包含的小工具数量
        private int		a_pro_tool_days;   //可免费使用工具的天数

        private String  a_pro_orderid;     //支付订单号

        private String  a_lefttop_logo;    //左上图标
        private String  a_righttop_logo;   //右上图标
        private String  a_bottom_shading;  //下方阴影

        private String  a_user_icon;
        private String  a_user_nickname;
        private int     a_limit_type;//加入限制类型（0 - 公开， 1 - 邀请，2 - 密码）
        private String  a_password; //加入密码
        /**
         * a_free_time is int here and long in NewActAndLableBean. Copying this value there widens
         * without loss, while copying back needs a cast that keeps only the low 32 bits.
         */
        private int     a_free_time;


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

        /**
         * book_number is int here and long in NewActAndLableBean. None of book_number, is_booked,
         * is_file and is_buy appears in the sample above.
         */
        private int book_number;
        private int is_booked;   // 是否预约
        private int is_file; // 是否有回放


        /**
         * Reads is_buy, which is declared a few lines below. Field order in a class body does not
         * affect methods.
         */
        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

        private int is_buy; //是否购买

        public int getBook_number() {
            return book_number;
        }

        public void setBook_number(int book_number) {
            this.book_number = book_number;
        }



        public int getIs_booked() {
            return is_booked;
        }

        public void setIs_booked(int is_booked) {
            this.is_booked = is_booked;
        }



        public int getIs_file() {
            return is_file;
        }

        public void setIs_file(int is_file) {
            this.is_file = is_file;
        }

        /**
         * activityid is an int both here and in NewActAndLableBean, so an id moves between the two
         * classes without conversion.
         */
        public int getActivityid() {
            return activityid;
        }

        public void setActivityid(int activityid) {
            this.activityid = activityid;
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

        public int getA_source() {
            return a_source;
        }

        public void setA_source(int a_source) {
            this.a_source = a_source;
        }

        public int getA_pay_actual() {
            return a_pay_actual;
        }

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

        public String getA_h5_title() {
            return a_h5_title;
        }

        public void setA_h5_title(String a_h5_title) {
            this.a_h5_title = a_h5_title;
        }

        public int getA_white_groupid() {
            return a_white_groupid;
        }

        public void setA_white_groupid(int a_white_groupid) {
            this.a_white_groupid = a_white_groupid;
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

        public int getA_is_pro() {
            return a_is_pro;
        }

        public void setA_is_pro(int a_is_pro) {
            this.a_is_pro = a_is_pro;
        }

        public int getA_pro_cityid() {
            return a_pro_cityid;
        }

        public void setA_pro_cityid(int a_pro_cityid) {
            this.a_pro_cityid = a_pro_cityid;
        }

        public int getA_pro_equ_pkgid() {
            return a_pro_equ_pkgid;
        }

        public void setA_pro_equ_pkgid(int a_pro_equ_pkgid) {
            this.a_pro_equ_pkgid = a_pro_equ_pkgid;
        }

        public int getA_pro_tool_num() {
            return a_pro_tool_num;
        }

        public void setA_pro_tool_num(int a_pro_tool_num) {
            this.a_pro_tool_num = a_pro_tool_num;
        }

        public int getA_pro_tool_days() {
            return a_pro_tool_days;
        }

        public void setA_pro_tool_days(int a_pro_tool_days) {
            this.a_pro_tool_days = a_pro_tool_days;
        }

        public String getA_pro_orderid() {
            return a_pro_orderid;
        }

        public void setA_pro_orderid(String a_pro_orderid) {
            this.a_pro_orderid = a_pro_orderid;
        }

        public String getA_lefttop_logo() {
            return a_lefttop_logo;
        }

        public void setA_lefttop_logo(String a_lefttop_logo) {
            this.a_lefttop_logo = a_lefttop_logo;
        }

        public String getA_righttop_logo() {
            return a_righttop_logo;
        }

        public void setA_righttop_logo(String a_righttop_logo) {
            this.a_righttop_logo = a_righttop_logo;
        }

        public String getA_bottom_shading() {
            return a_bottom_shading;
        }

        public void setA_bottom_shading(String a_bottom_shading) {
            this.a_bottom_shading = a_bottom_shading;
        }
    }

    /**
     * One label with its count, as in the sample entries above. label_number is an int, so counts
     * above 2147483647 cannot be held. The setters store values without checks, so a null name or
     * a negative count is kept.
     */
    public static class LabellistEntity {
        /**
         * label_name : 直播
         * label_number : 10
         */

        private String label_name;
        private int label_number;

        public int getLabel_number() {
            return label_number;
        }

        public void setLabel_number(int label_number) {
            this.label_number = label_number;
        }

        /**
         * Returns the name exactly as stored, and null until setLabel_name runs.
         */
        public String getLabel_name() {
            return label_name;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

    }
}
