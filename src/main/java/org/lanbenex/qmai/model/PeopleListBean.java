/*
 * Holds one page of an activity's audience as parsed from JSON. code is the reply status, and
 * audiencelist holds the viewers, each with session user id, nickname, icon, counts and auth
 * fields.
 */
package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /activity/getActivityAudienceList: one page of an activity's audience.
 */
public class PeopleListBean {

    private int code;
    private List<AudiencelistEntity> audiencelist;

    public int getCode() {
        return code;
    }

    public List<AudiencelistEntity> getAudiencelist() {
        return audiencelist;
    }

    /**
     * One viewer. is_follower is 1 when the signed-in user follows them.
     */
    public static class AudiencelistEntity {

        private String sess_userid;
        private String sess_nickname;
        private String sess_icon;
        /**
         * A 0/1 int, unlike the boolean in FansAndWatcherBean. setIs_follower is the only setter,
         * so the follow state is the one row value that can change after parsing.
         */
        private int is_follower;
        private int follower_number;
        private int activity_number;
        private int u_auth_state;
        private int u_auth_type;

        public String getSess_userid() {
            return sess_userid;
        }

        public String getSess_nickname() {
            return sess_nickname;
        }

        public String getSess_icon() {
            return sess_icon;
        }

        public int getIs_follower() {
            return is_follower;
        }

        public void setIs_follower(int is_follower) {
            this.is_follower = is_follower;
        }

        public int getFollower_number() {
            return follower_number;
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
