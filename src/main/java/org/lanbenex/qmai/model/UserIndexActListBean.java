/*
 * Carries a reply status and a user's activities split by stage into living, upcoming and replay
 * lists, all of the same ActivityList_history type. A list missing from the reply stays null.
 */
package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /users/getOtherUserActivityList: a user's living, upcoming and replay activities.
 */
public class UserIndexActListBean {

    private int code;
    private List<ActivityList_history> livinglist;
    private List<ActivityList_history> prelivinglist;
    private List<ActivityList_history> replaylist;

    public int getCode() {
        return code;
    }

    public List<ActivityList_history> getLivinglist() {
        return livinglist;
    }

    public List<ActivityList_history> getPrelivinglist() {
        return prelivinglist;
    }

    public List<ActivityList_history> getReplaylist() {
        return replaylist;
    }
}
