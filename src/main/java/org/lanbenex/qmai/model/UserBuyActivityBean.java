package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /activity/getUserBuyActivityList: the activities the user bought.
 */
public class UserBuyActivityBean {

    private int code;
    private List<ActivityList_history> buyActivityList;

    public int getCode() {
        return code;
    }

    public List<ActivityList_history> getBuyActivityList() {
        return buyActivityList;
    }
}
