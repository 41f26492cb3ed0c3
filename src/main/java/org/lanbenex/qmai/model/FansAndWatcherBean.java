/*
 * Holds one page of the follower or following list as parsed from JSON. code is the reply status,
 * and listResult holds the users, each with id, nickname, icon, counts and auth fields. Only the
 * follow flag and the follower count have setters, so those are the only row values that can
 * change after parsing.
 */
package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /users/getUserFollowerList and /users/getUserFollowingList: one page of users.
 */
public class FansAndWatcherBean {

    private int code;
    private List<ListResultBean> listResult;

    public int getCode() {
        return code;
    }

    public List<ListResultBean> getListResult() {
        return listResult;
    }

    /**
     * f_is_follower is a JSON boolean: whether the signed-in user follows this one.
     */
    public static class ListResultBean {

        private String f_userid;
        private String f_u_nickname;
        private String f_u_icon;
        /**
         * A JSON boolean here, while the audience list in PeopleListBean uses a 0/1 int for the
         * same idea.
         */
        private boolean f_is_follower;
        /**
         * Changed through setFollower_number; nothing in this class keeps it in step with
         * f_is_follower.
         */
        private int follower_number;
        private int activity_number;
        private int u_auth_state;
        private int u_auth_type;

        public String getF_userid() {
            return f_userid;
        }

        public String getF_u_nickname() {
            return f_u_nickname;
        }

        public String getF_u_icon() {
            return f_u_icon;
        }

        public boolean isF_is_follower() {
            return f_is_follower;
        }

        public void setF_is_follower(boolean f_is_follower) {
            this.f_is_follower = f_is_follower;
        }

        public int getFollower_number() {
            return follower_number;
        }

        public void setFollower_number(int follower_number) {
            this.follower_number = follower_number;
        }

        public int getActivity_number() {
            return activity_number;
        }

        public int getU_auth_state() {
            return u_auth_state;
        }

        public int getU_auth_type() {
            return u_auth_type;
        }
    }
}
