/*
 * Carries the reply status and two activity lists of the same type. A list absent from the reply
 * stays null rather than empty.
 */
package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /activity/getSystemHotActivityList (living and replay) and
 * /activity/getSystemReplayActivityList (replay pages).
 */
public class HotActListBean {

    private int code;
    private List<ActivityList_history> livinglist;
    private List<ActivityList_history> replaylist;

    public int getCode() {
        return code;
    }

    public List<ActivityList_history> getLivinglist() {
        return livinglist;
    }

    public List<ActivityList_history> getReplaylist() {
        return replaylist;
    }
}
