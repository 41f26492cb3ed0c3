/*
 * Gathers the settings for one live event: the event user's id, nickname and icon, event and
 * anyrtc ids, cover, title, logos, push and playback URLs, times and access type, plus the
 * signed-in viewer's nickname, avatar, id and token. Instances come only from Builder, whose
 * setters fill fields step by step before build() copies them into a new object through the
 * private constructor. Twelve string setters turn null or empty input into an empty string; the
 * rest store what they get, and any setter left uncalled leaves its field null, 0 or 0.0.
 */
package org.lanbenex.qmai.model;

import android.text.TextUtils;

/**
 * Fields are private and assigned only in the constructor, so an instance holds exactly the values
 * its builder had when build() ran.
 */
public class EventLiveExtra {
    private String live_userid;//直播活动对应的用户Userid(系统登录的Userid)
    private String u_nickname;//直播活动对应的用户昵称(用户登录的昵称)
    private String u_icon;//直播活动对应的用户头像(用户登录的用户头像)
    private String liveid;//直播活动对应的活动id
    private String anyrtcid;//直播间对应的anyRtcId
    private String live_cover;//直播活动对应的封面图片
    private String live_title;//直播活动对应的主题(直播主题 (讲座主题)）
    private String live_type;//直播类型
    private String live_quality;//直播质量
    private String left_logo;//左上角的Logo
    private String right_logo;//右上角的logo
    private String bottom_logo;//底部的半透明的图片
    private String live_limit_type;//直播的组类型
    private String live_rtmp_push_url;//直播推流地址
    private String live_rtmp_pull_url;//直播RTMP播放地址
    private String live_hls_url;//直播HLS播放地址
    private String start_time;//直播活动开始时间
    private String stop_time;//直播活动结束时间
    private int access_type;//是否授权登录
    private String my_nickname;// 当前登录者的昵称
    private String my_thumbnailurl;// 当前登录者的头像
    private String my_userid;//当前登录者的userid
    /**
     * Filled by Builder.setMy_token.
     */
    private String access_token;
    private double u_asset;//主播余额
    /**
     * Private, so Builder.build() is the only way to create an instance; each field is copied one
     * to one from the builder.
     */
    private EventLiveExtra(Builder builder) {
        live_userid = builder.live_userid;
        u_nickname = builder.u_nickname;
        u_icon = builder.u_icon;
        liveid = builder.liveid;
        anyrtcid = builder.anyrtcid;
        live_cover = builder.live_cover;
        live_title = builder.live_title;
        live_type = builder.live_type;
        live_quality = builder.live_quality;
        left_logo = builder.left_logo;
        right_logo = builder.right_logo;
        bottom_logo = builder.bottom_logo;
        live_limit_type = builder.live_limit_type;
        live_rtmp_push_url = builder.live_rtmp_push_url;
        live_rtmp_pull_url = builder.live_rtmp_pull_url;
        live_hls_url = builder.live_hls_url;
        start_time = builder.start_time;
        stop_time = builder.stop_time;
        access_type = builder.access_type;
        my_nickname = builder.my_nickname;
        my_thumbnailurl = builder.my_thumbnailurl;
        my_userid = builder.my_userid;
        access_token = builder.access_token;
        u_asset = builder.u_asset;
    }




    /**
     * Each setter returns this for chained calls ending in build(); one Builder can build several
     * instances, and later setter calls do not change instances already built.
     */
    public static class Builder {
        /**
         * Builder fields start null, 0 or 0.0 and keep that value if their setter is never called,
         * even where the setter would normalize null.
         */
        private String live_userid;
        private String u_nickname;
        private String u_icon;
        private String liveid;
        private String anyrtcid;
        private String live_cover;
        private String live_title;
        private String live_type;
        private String live_quality;
        private String left_logo;
        private String right_logo;
        private String bottom_logo;
        private String live_limit_type;
        private String live_rtmp_push_url;
        private String live_rtmp_pull_url;
        private String live_hls_url;
        private String start_time;
        private String stop_time;
        private int access_type;
        private String my_nickname;
        private String my_thumbnailurl;
        private String my_userid;
        private String access_token;
        private double u_asset;

        /**
         * Normalizes with TextUtils.isEmpty: null or empty input is stored as an empty string,
         * anything else as given; e.g. setLive_userid(null) stores an empty string and
         * setLive_userid("42") stores "42".
         */
        public Builder setLive_userid(String live_userid) {
            this.live_userid = TextUtils.isEmpty(live_userid) ? "" : live_userid;
            return this;
        }

        public Builder setU_nickname(String u_nickname) {
            this.u_nickname = TextUtils.isEmpty(u_nickname) ? "" : u_nickname;
            return this;
        }

        public Builder setU_icon(String u_icon) {
            this.u_icon = TextUtils.isEmpty(u_icon) ? "" : u_icon;
            return this;
        }

        /**
         * No normalization here, unlike the id and name setters above: setLiveid(null) stores
         * null.
         */
        public Builder setLiveid(String liveid) {
            this.liveid = liveid;
            return this;
        }

        public Builder setAnyrtcid(String anyrtcid) {
            this.anyrtcid = TextUtils.isEmpty(anyrtcid) ? "" : anyrtcid;
            return this;
        }

        public Builder setLive_cover(String live_cover) {
            this.live_cover = TextUtils.isEmpty(live_cover) ? "" : live_cover;
            return this;
        }

        public Builder setLive_title(String live_title) {
            this.live_title = TextUtils.isEmpty(live_title) ? "" : live_title;
            return this;
        }

        /**
         * live_type, live_quality and live_limit_type are stored as given, so null passes through
         * to the built object.
         */
        public Builder setLive_type(String live_type) {
            this.live_type = live_type;
            return this;
        }

        public Builder setLive_quality(String live_quality) {
            this.live_quality = live_quality;
            return this;
        }

        public Builder setLeft_logo(String left_logo) {
            this.left_logo = TextUtils.isEmpty(left_logo) ? "" : left_logo;
            return this;
        }

        public Builder setRight_logo(String right_logo) {
            this.right_logo = TextUtils.isEmpty(right_logo) ? "" : right_logo;
            return this;
        }

        public Builder setBottom_logo(String bottom_logo) {
            this.bottom_logo = TextUtils.isEmpty(bottom_logo) ? "" : bottom_logo;
            return this;
        }

        public Builder setLive_limit_type(String live_limit_type) {
            this.live_limit_type = live_limit_type;
            return this;
        }

        /**
         * Each URL setter maps null or empty input to an empty string, so a URL that was set is
         * never null after build().
         */
        public Builder setLive_rtmp_push_url(String live_rtmp_push_url) {
            this.live_rtmp_push_url = TextUtils.isEmpty(live_rtmp_push_url) ? "" : live_rtmp_push_url;
            return this;
        }

        public Builder setLive_rtmp_pull_url(String live_rtmp_pull_url) {
            this.live_rtmp_pull_url = TextUtils.isEmpty(live_rtmp_pull_url) ? "" : live_rtmp_pull_url;
            return this;
        }

        public Builder setLive_hls_url(String live_hls_url) {
            this.live_hls_url = TextUtils.isEmpty(live_hls_url) ? "" : live_hls_url;
            return this;
        }

        /**
         * Start and stop times are plain strings; nothing checks their format or that start comes
         * before stop.
         */
        public Builder setStart_time(String start_time) {
            this.start_time = start_time;
            return this;
        }

        public Builder setStop_time(String stop_time) {
            this.stop_time = stop_time;
            return this;
        }

        /**
         * Int with no range check; stays 0 if never set.
         */
        public Builder setAccess_type(int access_type) {
            this.access_type = access_type;
            return this;
        }

        /**
         * The my_ setters store their input as given, null included.
         */
        public Builder setMy_thumbnailurl(String my_thumbnailurl) {
            this.my_thumbnailurl = my_thumbnailurl;
            return this;
        }

        public Builder setMy_nickname(String my_nickname) {
            this.my_nickname = my_nickname;
            return this;
        }

        public Builder setMy_userid(String my_userid) {
            this.my_userid = my_userid;
            return this;
        }

        /**
         * Writes the access_token field; setter and field names differ, so search for both when
         * tracing the token.
         */
        public Builder setMy_token(String my_token) {
            this.access_token = my_token;
            return this;
        }

        /**
         * Stored as given; negative values are not rejected.
         */
        public Builder setU_asset(double u_asset) {
            this.u_asset = u_asset;
            return this;
        }

        /**
         * Creates a new EventLiveExtra from the current builder state on each call.
         */
        public EventLiveExtra build() {
            return new EventLiveExtra(this);
        }
    }
}
