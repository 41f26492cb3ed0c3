/*
 * Holds one page of activity messages parsed from JSON. The same MessageListBean is also the
 * outgoing message: a sender fills it through the setters and serialises it. Getters and setters
 * are not paired. c_activityid and c_type can only be set, while chatmessageid and u_auth_type get
 * values only from parsing.
 */
package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /activity/getActivityMessage: one page of chat messages or replay comments.
 */
public class MessageBean {

    private int code;
    private List<MessageListBean> messageList;

    public int getCode() {
        return code;
    }

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    /**
     * One message. The senders also fill one and send it to /activity/insertActivityMessage as
     * JSON. c_role is 0 for a guest, 1 for a participant and 2 for the host; c_time is in ms.
     */
    public static class MessageListBean {

        /**
         * Has no setter, so a message built locally keeps 0 here.
         */
        private int chatmessageid;
        /**
         * Write-only in this class: set on an outgoing message to name its activity, and never
         * read back here.
         */
        private int c_activityid;
        private String c_userid;
        private String c_nickname;
        private String c_icon;
        private String c_message;
        /**
         * Write-only as well; a parsed row's message type cannot be read through this class.
         */
        private int c_type;
        private long c_time;
        /**
         * Uses the same 0/1/2 role values as ChatMessageBean.role.
         */
        private int c_role;
        /**
         * The only auth field with a setter; u_auth_type can only be read.
         */
        private int u_auth_state;
        private int u_auth_type;

        public int getChatmessageid() {
            return chatmessageid;
        }

        public void setC_activityid(int c_activityid) {
            this.c_activityid = c_activityid;
        }

        public String getC_userid() {
            return c_userid;
        }

        public void setC_userid(String c_userid) {
            this.c_userid = c_userid;
        }

        public String getC_nickname() {
            return c_nickname;
        }

        public void setC_nickname(String c_nickname) {
            this.c_nickname = c_nickname;
        }

        public String getC_icon() {
            return c_icon;
        }

        public void setC_icon(String c_icon) {
            this.c_icon = c_icon;
        }

        public String getC_message() {
            return c_message;
        }

        public void setC_message(String c_message) {
            this.c_message = c_message;
        }

        public void setC_type(int c_type) {
            this.c_type = c_type;
        }

        public long getC_time() {
            return c_time;
        }

        public void setC_time(long c_time) {
            this.c_time = c_time;
        }

        public int getC_role() {
            return c_role;
        }

        public void setC_role(int c_role) {
            this.c_role = c_role;
        }

        public int getU_auth_state() {
            return u_auth_state;
        }

        public void setU_auth_state(int u_auth_state) {
            this.u_auth_state = u_auth_state;
        }

        public int getU_auth_type() {
            return u_auth_type;
        }
    }
}
