package org.lanbenex.qmai.ui.index.home.search.model;

import java.util.List;

/**
 * Reply of /search/searchUserList: one page of matching users.
 */
public class MoreUserList {

    private int code;
    private List<UserlistEntity> userlist;

    public int getCode() {
        return code;
    }

    public List<UserlistEntity> getUserlist() {
        return userlist;
    }
}
