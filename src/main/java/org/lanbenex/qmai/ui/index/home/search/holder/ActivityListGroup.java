/*
 * Holds one list of activity entities; the constructor stores the caller's list reference as is,
 * null included.
 */
package org.lanbenex.qmai.ui.index.home.search.holder;

import java.util.List;

import org.lanbenex.qmai.ui.index.home.search.model.ActivitylistEntity;

public class ActivityListGroup {

    public List<ActivitylistEntity> list;

    public ActivityListGroup(List<ActivitylistEntity> list){
        this.list = list;
    }
}
