/*
 * Holds one card record of the kind listed in Card_list_Bean's cardlist: contact and company
 * fields, a text value, auth codes, an exchange id, two long time values, a list of
 * CardRequestActBean activities and two display-state values. Every member is a stored value with
 * direct accessors, and activitylist is also a public field that can be read or replaced without
 * its accessor.
 */
package org.lanbenex.qmai.model;

import java.util.List;

public class CardlistEntity {
    /**
     * text:字母
     * u_auth_type 1名片认证 2手机认证 3邮箱认证
     * u_card_auth// 0：没选中；1：已选中 2：未选中红点 3名片为空 4名片无法推送
     * u_auth_state  未认证 1，已认证 2，认证中 3，驳回
     */
    private String u_icon;
    /**
     * An int that defaults to 0 when never set, so an id of 0 and a missing id read the same.
     */
    private int exchangeid;
    private String cardid;
    private String card_userid;
    private String card_name_cn;
    private String card_cellphone;
    private String card_land_cellphone;
    private String card_company_url;
    private String card_front_url;
    private String card_company;
    private String card_position;
    private String card_email;
    private long card_time;
    private String text;
    /**
     * cx_time is a second long value next to card_time; neither is derived from the other.
     */
    private long cx_time;
    /**
     * Because the field is public and also has accessors, direct assignment and setActivitylist
     * write the same slot; either way the list is held by reference, not copied.
     */
    public List<CardRequestActBean.ActivitylistEntity> activitylist;
    /**
     * The setters for these three codes store any int unchanged, including values outside the
     * codes listed above, and each one reads 0 when never set.
     */
    private int u_card_auth;
    private int u_auth_state;
    private int u_auth_type;
    /**
     * The explicit 0 matches Java's default for int, so removing the initializer would not change
     * behaviour.
     */
    private int isFullScreen=0;
    /**
     * With accessors named isChange and setChange, JavaBeans introspection reports this as a
     * boolean property called change, not isChange; it starts as false.
     */
    private boolean isChange;

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public int getIsFullScreen() {
        return isFullScreen;
    }

    public void setIsFullScreen(int isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public int getExchangeid() {
        return exchangeid;
    }

    public void setExchangeid(int exchangeid) {
        this.exchangeid = exchangeid;
    }

    public String getU_icon() {
        return u_icon;
    }

    public void setU_icon(String u_icon) {
        this.u_icon = u_icon;
    }

    public int getU_auth_type() {
        return u_auth_type;
    }

    public void setU_auth_type(int u_auth_type) {
        this.u_auth_type = u_auth_type;
    }

    public int getU_card_auth() {
        return u_card_auth;
    }

    public void setU_card_auth(int u_card_auth) {
        this.u_card_auth = u_card_auth;
    }

    public int getU_auth_state() {
        return u_auth_state;
    }

    public void setU_auth_state(int u_auth_state) {
        this.u_auth_state = u_auth_state;
    }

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

    public List<CardRequestActBean.ActivitylistEntity> getActivitylist() {
        return activitylist;
    }

    public void setActivitylist(List<CardRequestActBean.ActivitylistEntity> activitylist) {
        this.activitylist = activitylist;
    }

    /**
     * text starts null, and nothing here derives it from card_name_cn or any other field.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getCx_time() {
        return cx_time;
    }

    public void setCx_time(long cx_time) {
        this.cx_time = cx_time;
    }
}
