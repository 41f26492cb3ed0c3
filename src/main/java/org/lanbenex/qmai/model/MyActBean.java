/*
 * Carries a reply status and one activity list shared by both endpoints; a missing list parses as
 * null.
 */
package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /users/getUserSelfActivityList and /activity/getUserFavoriteActivityList.
 */
public class MyActBean {

    private int code;
    private List<ActivityList_history> activitylist;

    public int getCode() {
        return code;
    }

    public List<ActivityList_history> getActivitylist() {
        return activitylist;
    }
}
