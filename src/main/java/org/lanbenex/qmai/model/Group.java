/*
 * Named entity whose constructor just hands the name to BaseEntity.
 */
package org.lanbenex.qmai.model;

public class Group extends BaseEntity {
    public Group(String name) {
        super(name);
    }
}
