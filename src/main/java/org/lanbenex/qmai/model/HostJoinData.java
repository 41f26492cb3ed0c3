/*
 * Holds 22 String fields and lets Android pass them around as a Parcelable. LiveInfoToHostJoinData
 * fills the first 18 fields from a LiveInfo and replaces null text with "" through getString.
 * limit_type, password, pay_amount and live_members are set only through their setters or the
 * parcel. writeToParcel and the Parcel constructor write and read all 22 fields in one fixed
 * order, and CREATOR uses that constructor, so the three must change together.
 */
package org.lanbenex.qmai.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HostJoinData implements Parcelable {

    /**
     * The first 18 fields are the ones LiveInfoToHostJoinData overwrites. All of them are null
     * until that method, a setter or the parcel constructor sets them.
     */
    public String anyrtcid;
    public String bottom_logo;
    public String left_logo;
    public String live_cover;
    /**
     * live_hls_url, live_rtmp_pull_url and live_rtmp_push_url are filled from a_live_hls_url,
     * a_live_pull_url and a_live_push_url; the LiveInfo names have no rtmp part.
     */
    public String live_hls_url;
    public String live_limit_type;
    public String live_quality;
    public String live_rtmp_pull_url;
    public String live_rtmp_push_url;
    public String live_title;
    public String live_type;
    public String live_userid;
    public String liveid;
    public String right_logo;
    public String start_time;
    public String stop_time;
    public String u_icon;
    public String u_nickname;

    /**
     * LiveInfoToHostJoinData never touches these four, so after a conversion they keep whatever
     * value they held before.
     */
    public String limit_type;
    public String password;
    public String pay_amount;
    public String live_members;

    public String getLimit_type() {
        return limit_type;
    }

    public void setLimit_type(String limit_type) {
        this.limit_type = limit_type;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLive_members() {
        return live_members;
    }

    public void setLive_members(String live_members) {
        this.live_members = live_members;
    }

    public String getAnyrtcid() {
        return anyrtcid;
    }

    public void setAnyrtcid(String anyrtcid) {
        this.anyrtcid = anyrtcid;
    }

    public String getBottom_logo() {
        return bottom_logo;
    }

    public void setBottom_logo(String bottom_logo) {
        this.bottom_logo = bottom_logo;
    }

    public String getLeft_logo() {
        return left_logo;
    }

    public void setLeft_logo(String left_logo) {
        this.left_logo = left_logo;
    }

    public String getLive_cover() {
        return live_cover;
    }

    public void setLive_cover(String live_cover) {
        this.live_cover = live_cover;
    }

    public String getLive_hls_url() {
        return live_hls_url;
    }

    public void setLive_hls_url(String live_hls_url) {
        this.live_hls_url = live_hls_url;
    }

    public String getLive_limit_type() {
        return live_limit_type;
    }

    public void setLive_limit_type(String live_limit_type) {
        this.live_limit_type = live_limit_type;
    }

    public String getLive_quality() {
        return live_quality;
    }

    public void setLive_quality(String live_quality) {
        this.live_quality = live_quality;
    }

    public String getLive_rtmp_pull_url() {
        return live_rtmp_pull_url;
    }

    public void setLive_rtmp_pull_url(String live_rtmp_pull_url) {
        this.live_rtmp_pull_url = live_rtmp_pull_url;
    }

    public String getLive_rtmp_push_url() {
        return live_rtmp_push_url;
    }

    public void setLive_rtmp_push_url(String live_rtmp_push_url) {
        this.live_rtmp_push_url = live_rtmp_push_url;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getLive_userid() {
        return live_userid;
    }

    public void setLive_userid(String live_userid) {
        this.live_userid = live_userid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getRight_logo() {
        return right_logo;
    }

    public void setRight_logo(String right_logo) {
        this.right_logo = right_logo;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStop_time() {
        return stop_time;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }

    public String getU_icon() {
        return u_icon;
    }

    public void setU_icon(String u_icon) {
        this.u_icon = u_icon;
    }

    public String getU_nickname() {
        return u_nickname;
    }

    public void setU_nickname(String u_nickname) {
        this.u_nickname = u_nickname;
    }


    /**
     * Copies a LiveInfo into the first 18 fields. The names do not line up one to one: bottom_logo
     * takes a_h5_background, left_logo takes a_h5_logo, right_logo takes a_ad_url, live_title
     * takes a_theme and liveid takes activityid. A null liveInfo throws NullPointerException on
     * the first read.
     */
    public void LiveInfoToHostJoinData(LiveInfo liveInfo){
        anyrtcid       = getString(liveInfo.a_anyrtcid);
        bottom_logo    = getString(liveInfo.a_h5_background);
        left_logo      = getString(liveInfo.a_h5_logo);
        live_cover     = getString(liveInfo.a_cover);
        live_hls_url   = getString(liveInfo.a_live_hls_url);
        // The "" prefix is joined before getString runs, so a null a_limit_type arrives as the
        // text "null", not "". The same holds for quality, type, liveid, start_time and stop_time,
        // which are built the same way.
        live_limit_type= getString(""+liveInfo.a_limit_type);
        live_quality   = getString(""+liveInfo.a_live_quality);
        live_rtmp_pull_url = getString(liveInfo.a_live_pull_url);
        live_rtmp_push_url = getString(liveInfo.a_live_push_url);
        live_title     = getString(liveInfo.a_theme);
        live_type      = getString(""+liveInfo.a_type);
        live_userid    = getString(liveInfo.a_userid);
        liveid         = getString(""+liveInfo.activityid);
        right_logo     = getString(liveInfo.a_ad_url);
        start_time     = getString(""+liveInfo.a_start_time);
        stop_time      = getString(""+liveInfo.a_stop_time);
        u_icon         = getString(liveInfo.a_user_icon);
        u_nickname     = getString(liveInfo.a_user_nickname);
    }


    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data has no field names, only position. The order here must match the Parcel
        // constructor read for read, or every later field shifts. A new field must be added at the
        // same place in both.
        dest.writeString(this.anyrtcid);
        dest.writeString(this.bottom_logo);
        dest.writeString(this.left_logo);
        dest.writeString(this.live_cover);
        dest.writeString(this.live_hls_url);
        dest.writeString(this.live_limit_type);
        dest.writeString(this.live_quality);
        dest.writeString(this.live_rtmp_pull_url);
        dest.writeString(this.live_rtmp_push_url);
        dest.writeString(this.live_title);
        dest.writeString(this.live_type);
        dest.writeString(this.live_userid);
        dest.writeString(this.liveid);
        dest.writeString(this.right_logo);
        dest.writeString(this.start_time);
        dest.writeString(this.stop_time);
        dest.writeString(this.u_icon);
        dest.writeString(this.u_nickname);
        dest.writeString(this.limit_type);
        dest.writeString(this.password);
        dest.writeString(this.pay_amount);
        dest.writeString(this.live_members);
    }

    /**
     * Gives callers an empty instance to fill with LiveInfoToHostJoinData or the setters,
     * alongside the Parcel constructor.
     */
    public HostJoinData() {
    }

    /**
     * Reads strings in exactly the order writeToParcel wrote them. writeString and readString keep
     * null as null, so unset fields come back as null.
     */
    protected HostJoinData(Parcel in) {
        this.anyrtcid = in.readString();
        this.bottom_logo = in.readString();
        this.left_logo = in.readString();
        this.live_cover = in.readString();
        this.live_hls_url = in.readString();
        this.live_limit_type = in.readString();
        this.live_quality = in.readString();
        this.live_rtmp_pull_url = in.readString();
        this.live_rtmp_push_url = in.readString();
        this.live_title = in.readString();
        this.live_type = in.readString();
        this.live_userid = in.readString();
        this.liveid = in.readString();
        this.right_logo = in.readString();
        this.start_time = in.readString();
        this.stop_time = in.readString();
        this.u_icon = in.readString();
        this.u_nickname = in.readString();
        this.limit_type = in.readString();
        this.password = in.readString();
        this.pay_amount = in.readString();
        this.live_members = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel. newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<HostJoinData> CREATOR = new Creator<HostJoinData>() {
        @Override
        public HostJoinData createFromParcel(Parcel source) {
            return new HostJoinData(source);
        }

        @Override
        public HostJoinData[] newArray(int size) {
            return new HostJoinData[size];
        }
    };

    /**
     * Maps null to "" and returns any other value, including "", unchanged.
     */
    String getString(String tmp){
        if (null==tmp){
            return "";
        }else {
            return tmp;
        }
    }
}
