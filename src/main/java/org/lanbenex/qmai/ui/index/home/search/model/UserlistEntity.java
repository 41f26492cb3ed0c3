/*
 * Mutable bean for one user record whose type starts at 3, setting it apart from the activity
 * entity's 1 and the label entity's 2. Each getter and setter only reads or writes its field; ints
 * start at 0 and strings at null, with no checks on any value.
 */
package org.lanbenex.qmai.ui.index.home.search.model;

public class UserlistEntity {
    /**
     * Starts at 3, but setType accepts any int, including 1 or 2, which would match the other two
     * entities' defaults.
     */
    private int type = 3;
    private int u_auth_type;

    public int getU_auth_type() {
        return u_auth_type;
    }

    public void setU_auth_type(int u_auth_type) {
        this.u_auth_type = u_auth_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String userid;
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    private String u_icon;
    public String getU_icon() {
        return u_icon;
    }

    public void setU_icon(String u_icon) {
        this.u_icon = u_icon;
    }

    private int u_auth_state;
    public int getU_auth_state() {
        return u_auth_state;
    }

    public void setU_auth_state(int u_auth_state) {
        this.u_auth_state = u_auth_state;
    }

    private String u_nickname;
    public String getU_nickname() {
        return u_nickname;
    }

    public void setU_nickname(String u_nickname) {
        this.u_nickname = u_nickname;
    }

    /**
     * Both counts are plain ints with no lower bound, so a setter can store a negative value and
     * the getter returns it unchanged.
     */
    private int activity_number;
    public int getActivity_number() {
        return activity_number;
    }

    public void setActivity_number(int activity_number) {
        this.activity_number = activity_number;
    }

    private int follower_number;
    public int getFollower_number() {
        return follower_number;
    }

    public void setFollower_number(int follower_number) {
        this.follower_number = follower_number;
    }

    /**
     * An int rather than a boolean, so any value round-trips unchanged; a new object reports 0
     * until setIs_follower runs.
     */
    private int is_follower;
    public int getIs_follower() {
        return is_follower;
    }

    public void setIs_follower(int is_follower) {
        this.is_follower = is_follower;
    }
}
