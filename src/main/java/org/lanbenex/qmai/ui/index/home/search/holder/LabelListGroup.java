/*
 * Holds one list of label entities; the constructor keeps the caller's reference, so later changes
 * to that list show through.
 */
package org.lanbenex.qmai.ui.index.home.search.holder;

import java.util.List;

import org.lanbenex.qmai.ui.index.home.search.model.LabellistEntity;

public class LabelListGroup {

    public List<LabellistEntity> list;

    public LabelListGroup(List<LabellistEntity> list){
        this.list = list;
    }
}
