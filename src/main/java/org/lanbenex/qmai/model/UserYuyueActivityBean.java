package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /activity/getUserBookActivityList: the activities the user booked.
 */
public class UserYuyueActivityBean {

    private int code;
    private List<ActivityList_history> bookActivityList;

    public int getCode() {
        return code;
    }

    public List<ActivityList_history> getBookActivityList() {
        return bookActivityList;
    }
}
