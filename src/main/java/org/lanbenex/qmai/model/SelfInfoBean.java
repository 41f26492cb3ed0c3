/*
 * Holds the reply for a user's own profile: a request id, a result code, a message and one
 * UserinfoEntity, which may in turn hold one CardinfoEntity. All three classes implement
 * Serializable, and every field is a string, a primitive or one of these nested types, so
 * serializing a SelfInfoBean writes the whole user and card graph. Nothing is computed or checked.
 * Getters return what the setters stored, and unset fields stay null or 0.
 */
package org.lanbenex.qmai.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in the nested classes, so each serial version is
 * computed from its class shape. Changing a field in any of the three stops data written before
 * from reading back.
 */
public class SelfInfoBean implements Serializable {
    private long requestid;
    private int code;
    /**
     * Null until setUserinfo is called, so check it before reading any user field.
     */
    private UserinfoEntity userinfo;
    private String message;

    /**
     * The requestid, code and message match the three envelope fields of QuestionListBean. This
     * class does not interpret the code.
     */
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
     * Static nested class, so instances can exist without a SelfInfoBean. It holds one user's
     * identity, balances, counters, profile text, auth and package state, linked-account keys and
     * payout accounts.
     */
    public static class UserinfoEntity implements Serializable{

        /**
         * userid is kept apart from cardinfo's card_userid, and no code here checks that the two
         * match.
         */
        private String userid;
        private String u_cellphone;
        private String u_email;
        /**
         * Like every other field, the id number and id name go out with any serialization of this
         * object, since none of the fields is marked transient.
         */
        private String u_id_number;
        private String u_id_name;
        /**
         * The profit and asset values are doubles, so sums over them are binary floating point and
         * may not land exactly on cent values.
         */
        private double u_left_profit;
        private double u_asset;
        /**
         * The counters are longs that start at 0. Only the setters change them; nothing here
         * increments them.
         */
        private long following_number;
        private long follower_number;
        private long activity_number;
        private long card_request_number;
        private long buy_notify_number;
        private long live_notify_number;
        private long system_notify_number;
        /**
         * The profile text fields (icon, nickname, area, industry, company, position, signature)
         * accept any string, including null. No length or format limits apply here.
         */
        private String u_icon;
        private String u_nickname;
        private int u_gender;
        private String u_area;
        private String u_industry;
        private String u_company;
        private String u_position;
        private String u_signature;
        /**
         * u_type, u_state, u_auth_type, u_auth_state, u_card_auth and u_is_check are plain int
         * codes. This class fixes no values for them, so their meaning lies with whoever sets
         * them.
         */
        private int u_type;
        private int u_state;
        /**
         * The package id and the package invalid time are independent longs. No code here compares
         * the invalid time against any clock.
         */
        private long u_packageid;
        private int u_auth_type;
        private int u_auth_state;
        /**
         * The auth time and the auth result time are separate longs. Nothing here orders them or
         * checks that the result comes after the request.
         */
        private long u_auth_time;
        private int u_card_auth;
        /**
         * u_cardid is stored apart from cardinfo.cardid, and setting one does not change the
         * other.
         */
        private String u_cardid;
        private long u_auth_result_time;
        /**
         * The three size values are longs with no unit fixed here. A 0 can mean either unset or
         * truly zero.
         */
        private long u_card_size;
        private long u_data_size;
        private long u_storage_size;
        private long u_package_invalid_time;
        /**
         * A long with no unit fixed by this class.
         */
        private long u_register_time;
        /**
         * The three key fields are plain strings with no format check. Null means the key was
         * never set.
         */
        private String u_qq_key;
        private String u_wechat_key;
        private String u_weibo_key;
        private int u_is_check;
        /**
         * Held as a long, as o_concurrent_num is in OrderInfoBean. Nothing here relates the two
         * values.
         */
        private long u_max_concurrent_num;//最大并发数
        /**
         * Null until set. The setter keeps the given reference, so later changes to that
         * CardinfoEntity show through this user.
         */
        private CardinfoEntity cardinfo;
        /**
         * The payout account fields are free strings. The account and the real name are not
         * checked against each other.
         */
        private String u_alipay_account;//	1	string	支付宝账号
        private String u_alipay_realname;
        private String u_wechat_account;//	1	string	微信账号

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

        public double getU_asset() {
            return u_asset;
        }

        public void setU_asset(double u_asset) {
            this.u_asset = u_asset;
        }

        public String getU_cellphone() {
            return u_cellphone;
        }

        public void setU_cellphone(String u_cellphone) {
            this.u_cellphone = u_cellphone;
        }

        public String getU_email() {
            return u_email;
        }

        public void setU_email(String u_email) {
            this.u_email = u_email;
        }

        public String getU_id_number() {
            return u_id_number;
        }

        public void setU_id_number(String u_id_number) {
            this.u_id_number = u_id_number;
        }

        public String getU_id_name() {
            return u_id_name;
        }

        public void setU_id_name(String u_id_name) {
            this.u_id_name = u_id_name;
        }

        public double getU_left_profit() {
            return u_left_profit;
        }

        public void setU_left_profit(double u_left_profit) {
            this.u_left_profit = u_left_profit;
        }

        public String getU_icon() {
            return u_icon;
        }

        public void setU_icon(String u_icon) {
            this.u_icon = u_icon;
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

        public String getU_signature() {
            return u_signature;
        }

        public void setU_signature(String u_signature) {
            this.u_signature = u_signature;
        }

        public int getU_type() {
            return u_type;
        }

        public void setU_type(int u_type) {
            this.u_type = u_type;
        }

        public int getU_state() {
            return u_state;
        }

        public void setU_state(int u_state) {
            this.u_state = u_state;
        }

        public long getU_packageid() {
            return u_packageid;
        }

        public void setU_packageid(long u_packageid) {
            this.u_packageid = u_packageid;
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

        public void setU_auth_result_time(long u_auth_result_time) {
            this.u_auth_result_time = u_auth_result_time;
        }

        public long getU_card_size() {
            return u_card_size;
        }

        public void setU_card_size(long u_card_size) {
            this.u_card_size = u_card_size;
        }

        public long getU_data_size() {
            return u_data_size;
        }

        public void setU_data_size(long u_data_size) {
            this.u_data_size = u_data_size;
        }

        public long getU_storage_size() {
            return u_storage_size;
        }

        public void setU_storage_size(long u_storage_size) {
            this.u_storage_size = u_storage_size;
        }

        public long getU_package_invalid_time() {
            return u_package_invalid_time;
        }

        public void setU_package_invalid_time(long u_package_invalid_time) {
            this.u_package_invalid_time = u_package_invalid_time;
        }

        public long getU_register_time() {
            return u_register_time;
        }

        public void setU_register_time(long u_register_time) {
            this.u_register_time = u_register_time;
        }

        public String getU_qq_key() {
            return u_qq_key;
        }

        public void setU_qq_key(String u_qq_key) {
            this.u_qq_key = u_qq_key;
        }

        public String getU_wechat_key() {
            return u_wechat_key;
        }

        public void setU_wechat_key(String u_wechat_key) {
            this.u_wechat_key = u_wechat_key;
        }

        public String getU_weibo_key() {
            return u_weibo_key;
        }

        public void setU_weibo_key(String u_weibo_key) {
            this.u_weibo_key = u_weibo_key;
        }

        public String getU_alipay_account() {
            return u_alipay_account;
        }

        public void setU_alipay_account(String u_alipay_account) {
            this.u_alipay_account = u_alipay_account;
        }

        public String getU_alipay_realname() {
            return u_alipay_realname;
        }

        public void setU_alipay_realname(String u_alipay_realname) {
            this.u_alipay_realname = u_alipay_realname;
        }

        public String getU_wechat_account() {
            return u_wechat_account;
        }

        public void setU_wechat_account(String u_wechat_account) {
            this.u_wechat_account = u_wechat_account;
        }

        public long getU_max_concurrent_num() {
            return u_max_concurrent_num;
        }

        public void setU_max_concurrent_num(long u_max_concurrent_num) {
            this.u_max_concurrent_num = u_max_concurrent_num;
        }

        public int getU_is_check() {
            return u_is_check;
        }

        public void setU_is_check(int u_is_check) {
            this.u_is_check = u_is_check;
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

        public long getActivity_number() {
            return activity_number;
        }

        public void setActivity_number(long activity_number) {
            this.activity_number = activity_number;
        }

        public long getCard_request_number() {
            return card_request_number;
        }

        public void setCard_request_number(long card_request_number) {
            this.card_request_number = card_request_number;
        }

        public long getBuy_notify_number() {
            return buy_notify_number;
        }

        /**
         * Takes an int and widens it into the long field, so only values in int range can be set
         * even though the getter returns a long.
         */
        public void setBuy_notify_number(int buy_notify_number) {
            this.buy_notify_number = buy_notify_number;
        }

        public long getLive_notify_number() {
            return live_notify_number;
        }

        /**
         * Same int-to-long widening as the buy notify setter, so values above Integer.MAX_VALUE
         * cannot be set through it.
         */
        public void setLive_notify_number(int live_notify_number) {
            this.live_notify_number = live_notify_number;
        }

        public long getSystem_notify_number() {
            return system_notify_number;
        }

        /**
         * Takes a long, unlike the buy and live notify setters, so the full long range can be set
         * here.
         */
        public void setSystem_notify_number(long system_notify_number) {
            this.system_notify_number = system_notify_number;
        }

        /**
         * Returns the stored reference, or null when no card has been set.
         */
        public CardinfoEntity getCardinfo() {
            return cardinfo;
        }

        public void setCardinfo(CardinfoEntity cardinfo) {
            this.cardinfo = cardinfo;
        }

        /**
         * Static nested inside UserinfoEntity. It holds one card's id, owner user id, name, phone
         * numbers, company, position, company url, email, front url and a time value, all set and
         * read unchanged.
         */
        public static class CardinfoEntity implements Serializable {
            private String cardid;
            private String card_userid;
            private String card_name_cn;
            private String card_cellphone;
            private String card_land_cellphone;
            private String card_company;
            private String card_position;
            private String card_company_url;
            private String card_email;
            private String card_front_url;
            /**
             * card_time is a long with no unit fixed by this class. It stays 0 until set.
             */
            private long card_time;
            /**
             * Getters and setters pass values through with no trimming and no null check, so empty
             * and null strings are stored as given.
             */
            public String getCardid() {
                return cardid;
            }

            public void setCardid(String cardid) {
                this.cardid = cardid;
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

            public String getCard_email() {
                return card_email;
            }

            public void setCard_email(String card_email) {
                this.card_email = card_email;
            }

            public String getCard_front_url() {
                return card_front_url;
            }

            public void setCard_front_url(String card_front_url) {
                this.card_front_url = card_front_url;
            }

            public long getCard_time() {
                return card_time;
            }

            public void setCard_time(long card_time) {
                this.card_time = card_time;
            }
        }
    }
}
