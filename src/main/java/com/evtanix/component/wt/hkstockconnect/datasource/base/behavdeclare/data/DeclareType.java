/*
 * Each kind carries the number sent for it, 1, 2 or 3, read through getId.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.base.behavdeclare.data;

/** The kind of a behaviour declaration (申报类型), sent in ctrl 34827. */
public enum DeclareType {
    DECLARE(1),
    CANCEL(2),
    QUERY(3);

    private final int id;

    DeclareType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
