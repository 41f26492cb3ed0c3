/*
 * Wraps a response carrying a request id, a result code, a message and a list of question entries.
 * Each entry holds a question's id, asker, activity, text and state, along with the asker's icon,
 * nickname and auth fields. Values pass through the getters and setters unchanged.
 */
package org.lanbenex.qmai.model;

import java.util.List;

public class QuestionListBean {
    private long requestid;
    private int code;
    private String message;
    /**
     * The setter stores the given list reference and the getter hands back that same reference, so
     * changes a caller makes to the list are seen here. The list is null until set.
     */
    private List<QuestionlistEntity> questionlist;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<QuestionlistEntity> getQuestionlist() {
        return questionlist;
    }

    public void setQuestionlist(List<QuestionlistEntity> questionlist) {
        this.questionlist = questionlist;
    }

    /**
     * Static, so it can be created without a QuestionListBean instance. Neither it nor the outer
     * class implements Serializable, unlike SelfInfoBean.
     */
    public static class QuestionlistEntity {

        private int questionid;
        private String aq_userid;
        /**
         * Held as an int, while OrderInfoBean holds its activity id as a long. Ids beyond the int
         * range fit only the latter.
         */
        private int aq_activityid;
        private String aq_content;
        private int aq_state;
        private String u_icon;
        private String u_nickname;
        private int u_auth_state;
        private int u_auth_type;

        public int getQuestionid() {
            return questionid;
        }

        public void setQuestionid(int questionid) {
            this.questionid = questionid;
        }

        public String getAq_userid() {
            return aq_userid;
        }

        public void setAq_userid(String aq_userid) {
            this.aq_userid = aq_userid;
        }

        public int getAq_activityid() {
            return aq_activityid;
        }

        public void setAq_activityid(int aq_activityid) {
            this.aq_activityid = aq_activityid;
        }

        public String getAq_content() {
            return aq_content;
        }

        public void setAq_content(String aq_content) {
            this.aq_content = aq_content;
        }

        public int getAq_state() {
            return aq_state;
        }

        public void setAq_state(int aq_state) {
            this.aq_state = aq_state;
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

        public int getU_auth_state() {
            return u_auth_state;
        }

        public void setU_auth_state(int u_auth_state) {
            this.u_auth_state = u_auth_state;
        }

        public int getU_auth_type() {
            return u_auth_type;
        }

        public void setU_auth_type(int u_auth_type) {
            this.u_auth_type = u_auth_type;
        }
    }

}
