/*
 * Wraps one response: requestid, code and message around a MessageDetailEntity. The entity holds
 * chatmessageid, c_userid, c_nickname, c_icon, c_activityid, c_type, c_message and c_time. Both
 * classes implement Serializable, so the whole object can be written with Java serialization.
 */
package org.lanbenex.qmai.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or renaming
 * fields makes instances serialized earlier fail to read back.
 */
public class MessageDetail implements Serializable{

    private long requestid;
    private int code;
    private MessageDetailEntity message_detail;
    private String message;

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

    public MessageDetailEntity getMessage_detail() {
        return message_detail;
    }

    public void setMessage_detail(MessageDetailEntity message_detail) {
        this.message_detail = message_detail;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Must stay Serializable because the outer class holds it as a field. Otherwise, serializing a
     * MessageDetail with a non-null message_detail would throw NotSerializableException.
     */
    public static class MessageDetailEntity implements Serializable{

        private int chatmessageid;
        private String c_icon;
        private int c_activityid;
        private int c_type;
        private String c_message;
        private String c_nickname;
        /**
         * c_time is a long, while chatmessageid and c_activityid are ints. All three, and c_type,
         * default to 0 when unset.
         */
        private long c_time;
        private String c_userid;

        public int getChatmessageid() {
            return chatmessageid;
        }

        public void setChatmessageid(int chatmessageid) {
            this.chatmessageid = chatmessageid;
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

        public int getC_activityid() {
            return c_activityid;
        }

        public void setC_activityid(int c_activityid) {
            this.c_activityid = c_activityid;
        }

        public int getC_type() {
            return c_type;
        }

        public void setC_type(int c_type) {
            this.c_type = c_type;
        }

        public String getC_message() {
            return c_message;
        }

        public void setC_message(String c_message) {
            this.c_message = c_message;
        }

        public long getC_time() {
            return c_time;
        }

        public void setC_time(long c_time) {
            this.c_time = c_time;
        }
    }
}
