package org.lanbenex.qmai.ui.index.home.search.model;

import java.util.List;

/**
 * Reply of /search/searchActivityList: one page of matching activities.
 */
public class MoreActivityList {

    private int code;
    private List<ActivitylistEntity> activitylist;

    public int getCode() {
        return code;
    }

    public List<ActivitylistEntity> getActivitylist() {
        return activitylist;
    }
}
