package org.lanbenex.qmai.model;

import java.util.List;

import org.lanbenex.qmai.ui.index.home.search.model.ActivitylistEntity;
import org.lanbenex.qmai.ui.index.home.search.model.LabellistEntity;
import org.lanbenex.qmai.ui.index.home.search.model.UserlistEntity;

/**
 * Reply of /search/search: the activities, the activities found by label and the users that
 * match the search text.
 */
public class SearchResultBean {

    private int code;
    private List<ActivitylistEntity> activitylist;
    private List<LabellistEntity> labellist;
    private List<UserlistEntity> userlist;

    public int getCode() {
        return code;
    }

    public List<ActivitylistEntity> getActivitylist() {
        return activitylist;
    }

    public List<LabellistEntity> getLabellist() {
        return labellist;
    }

    public List<UserlistEntity> getUserlist() {
        return userlist;
    }
}
