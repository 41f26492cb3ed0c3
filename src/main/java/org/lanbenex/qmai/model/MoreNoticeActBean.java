package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /users/getOtherUserPrelivingActivityList: one page of a user's upcoming activities.
 */
public class MoreNoticeActBean {

    private int code;
    private List<ActivityList_history> prelivinglist;

    public int getCode() {
        return code;
    }

    public List<ActivityList_history> getPrelivinglist() {
        return prelivinglist;
    }
}
