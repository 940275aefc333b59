/*
 * Adds to the table message only the column display lengths, which a caller sets after
 * construction; both constructors leave colLens null.
 */
package com.evtanix.middleware.data.mobile;

import com.evtanix.optimize.TableDataMessage;

/** The middleware name of {@link TableDataMessage}: one type, two names. */
public class StuffTableStruct extends TableDataMessage {
    /** Display length of each column, in head order; null when the reply gives none. */
    private int[] colLens;

    public StuffTableStruct() {
    }

    public StuffTableStruct(boolean memoryData) {
        super(memoryData);
    }

    public int[] getColLens() {
        return colLens;
    }

    /**
     * Stores the array as given, without copying it.
     */
    public void setColLens(int[] colLens) {
        this.colLens = colLens;
    }
}
