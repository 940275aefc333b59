/*
 * Immutable: every field is final and set only in the constructor, so changing the sort means
 * building a new instance.
 */
package com.evtanix.optimize;

/**
 * The sort a column table is asked in: order (0 descending, 1 ascending), the column id sorted by,
 * the column's name, the request text that carries the sort, and the index of the column.
 */
public class ColumnSortState {
    /**
     * Nothing here checks that the value is 0 or 1.
     */
    public final int sortOrder;
    public final int sortId;
    public final String sortName;
    public final String requestParams;
    public final int columnIndex;

    public ColumnSortState(int sortOrder, int sortId, String sortName, String requestParams, int columnIndex) {
        this.sortOrder = sortOrder;
        this.sortId = sortId;
        this.sortName = sortName;
        this.requestParams = requestParams;
        this.columnIndex = columnIndex;
    }
}
