package org.lanbenex.qmai.ui.index.home.search.model;

import java.util.List;

/**
 * Reply of /search/searchLabelList: one page of activities matched by label.
 */
public class MoreLableList {

    private int code;
    private List<LabellistEntity> labellist;

    public int getCode() {
        return code;
    }

    public List<LabellistEntity> getLabellist() {
        return labellist;
    }
}
