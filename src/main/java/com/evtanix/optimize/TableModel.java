/*
 * A dragable-table model that also accepts values placed in its own public fields, and reads them
 * only when the base model has none. cellValues uses cells when the base values are null,
 * loadedRows uses dataSize when the base reports no rows, and totalRows takes the largest of the
 * base value and the three total fields.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * A table reply as a query page keeps it for its list, with the page it belongs to. Besides the
 * names of {@link ColumnDragableTableWeiTuo.TableDataModel} the pages fill cells (the cell texts),
 * dataSize (rows), and totalRows / totalNum / totalSize (rows on the server); reading takes
 * whichever was filled.
 */
public class TableModel extends ColumnDragableTableWeiTuo.TableDataModel {

    public String[][] cells;
    public int dataSize;
    public int pageSize;
    public int pageTotal;
    public String[] rowIds;
    public int totalRows;
    public int totalNum;
    public int totalSize;
    public int[][] valueTypes;

    /**
     * The view this model belongs to, set once in the constructor.
     */
    private final View owner;

    public TableModel(View owner) {
        this.owner = owner;
    }

    public View getOwner() {
        return owner;
    }

    @Override
    public String[][] cellValues() {
        String[][] v = super.cellValues();
        return v != null ? v : cells;
    }

    @Override
    public int loadedRows() {
        int rows = super.loadedRows();
        // For example, base 0 with dataSize 15 gives 15; a negative dataSize counts as 0.
        return rows > 0 ? rows : Math.max(dataSize, 0);
    }

    @Override
    public int totalRows() {
        // For example, totalRows 0, totalNum 80, totalSize 50 and a base of 60 give 80.
        int own = Math.max(totalRows, Math.max(totalNum, totalSize));
        return Math.max(super.totalRows(), own);
    }
}
