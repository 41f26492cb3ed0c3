/*
 * Holds a chat user's profile, user and activity ids and exchange state, all set by one
 * constructor into public fields.
 */
package org.lanbenex.qmai.model;

public class ChatAuthUserComeBean {
    /**
     * The constructor overwrites these defaults, so a null argument leaves a field null.
     */
    public String name = "";
    public String logo = "";
    public String job = "";
    public String userid = "";
    public String activityid = "";

    public String changeid;//兑换ID
    public int is_other_exchange;//0未参与，大于0 参与
    public int is_exchange;// 0未兑换，大于0 已兑换

    /**
     * Note is_exchange precedes is_other_exchange here, unlike the field order.
     */
    public ChatAuthUserComeBean(String name, String logo, String job, String userid, String activityid, int is_exchange, int is_other_exchange, String changeid) {

        this.name = name;
        this.logo = logo;
        this.job = job;
        this.userid = userid;
        this.activityid = activityid;
        this.is_exchange = is_exchange;
        this.is_other_exchange = is_other_exchange;
        this.changeid = changeid;
    }
}
