package org.lanbenex.qmai.model;

import java.io.Serializable;

/**
 * Base of the record entities (Group, OrderInfoBean, withdrawal and profit rows). It keeps the
 * group tag given to its constructor. Serializable, because OrderInfoBean is passed in a Bundle.
 */
public class BaseEntity implements Serializable {

    private String tag;

    public BaseEntity(String tag) {
        this.tag = tag;
    }
}
