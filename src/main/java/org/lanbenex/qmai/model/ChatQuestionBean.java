/*
 * Holds one chat question with sender id and name, a time, an id and a role, all set by the
 * constructor into public fields.
 */
package org.lanbenex.qmai.model;

public class ChatQuestionBean {
    public ChatQuestionBean(String userid, String name, String question, long time, String id, int role) {

        this.userid = userid;
        this.name = name;
        this.question = question;
        this.time = time;
        this.id = id;
        this.role = role;
    }

    public String userid;
    public String name;
    public String question;
    public long time;
    public String id;
    public int role;
}
