/*
 * Holds one list of user entities in a public field that the constructor sets and any caller can
 * reassign.
 */
package org.lanbenex.qmai.ui.index.home.search.holder;

import java.util.List;

import org.lanbenex.qmai.ui.index.home.search.model.UserlistEntity;

public class UserListGroup {

    public List<UserlistEntity> list;

    public UserListGroup(List<UserlistEntity> list){
        this.list = list;
    }
}
