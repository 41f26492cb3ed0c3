package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /users/getOtherUserReplayActivityList: one page of a user's replays.
 */
public class MoreHuifangActBean {

    private int code;
    private List<ActivityList_history> replaylist;

    public int getCode() {
        return code;
    }

    public List<ActivityList_history> getReplaylist() {
        return replaylist;
    }
}
