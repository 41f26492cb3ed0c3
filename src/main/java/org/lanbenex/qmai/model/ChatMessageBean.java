package org.lanbenex.qmai.model;

/**
 * One chat line in the live chat lists (not parsed from JSON). role is 0 for an audience member,
 * 1 for a participant and 2 for the host.
 */
public class ChatMessageBean {

    public String type;
    public String userid;
    public int chatmessageid;
    public long time;
    public String content;
    public int role;
    public String name;
    public String icon;

    public ChatMessageBean() {
    }

    public ChatMessageBean(String type, String userid, int chatmessageid, long time, String content, int role, String name, String icon) {
        this(type, userid, content, role, name, icon);
        this.chatmessageid = chatmessageid;
        this.time = time;
    }

    public ChatMessageBean(String type, String userid, String content, int role, String name, String icon) {
        this.type = type;
        this.userid = userid;
        this.content = content;
        this.role = role;
        this.name = name;
        this.icon = icon;
    }
}
