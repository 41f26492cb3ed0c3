/*
 * Describes one guest on a line: icon, nickname, peer id, numeric user id, a show flag, a custom
 * id and a JSON userdata string. getUserinfo parses userdata into an AppLineGuestBean through Gson
 * on demand.
 */
package org.lanbenex.qmai.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Serializable, so any field added here must also be serializable; the parsed AppLineGuestBean is
 * never stored as a field.
 */
public class GuestLineBean implements Serializable{
    public String u_icon; //头像
    public String u_nickname; //昵称
    public String strPeerId;  //PeerID
    public long userid;  //userid
    /**
     * Starts false until setShowLine is called.
     */
    public boolean isShowLine=false;
    public String customId;
    public String userdata;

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

    public String getStrPeerId() {
        return strPeerId;
    }

    public void setStrPeerId(String strPeerId) {
        this.strPeerId = strPeerId;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }

    /**
     * Builds a new Gson and parses userdata on each call, returning a fresh object; nothing is
     * cached, so a new setUserdata value shows on the next call.
     */
    public AppLineGuestBean getUserinfo(){
        Gson gson=new Gson();
        return gson.fromJson(getUserdata(),AppLineGuestBean.class);
    }
}
