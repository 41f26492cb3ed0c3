/*
 * Holds one chat money-sending record: sender id and name, the amount as text, a time and an id,
 * all set by the constructor.
 */
package org.lanbenex.qmai.model;

public class ChatSendMoneyBean {
    public ChatSendMoneyBean(String userid, String name, String money, long time, String id) {

        this.userid = userid;
        this.name = name;
        this.money = money;
        this.time = time;
        this.id = id;
    }

    public String userid;
    public String name;
    public String money;
    public long time;
    public String id;
}
