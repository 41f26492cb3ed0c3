/*
 * Carries a reply status and two lists from the same reply: activities of followed users and
 * recommended activities. Either list stays null when the reply omits it.
 */
package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /activity/getUserFollowingActivityList: activities of followed users and recommended
 * ones.
 */
public class UserFollowActivityListBean {

    private int code;
    private List<ActivityList_history> followingActivityList;
    private List<ActivityList_history> recommendactivitylist;

    public int getCode() {
        return code;
    }

    public List<ActivityList_history> getFollowingActivityList() {
        return followingActivityList;
    }

    public List<ActivityList_history> getRecommendactivitylist() {
        return recommendactivitylist;
    }
}
