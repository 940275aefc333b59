/*
 * Table model that falls back on its own window fields when the base model reports no first row or
 * no loaded rows, and exposes the base model's headers and column ids under several getter names.
 */
package unnamed;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * The rows a {@link com.evtanix.android.component.ColumnDragableTable} holds: one window of a
 * server table, with its column widths. Besides the names of the table model it reads the window
 * as startPosition / windowFirstRow (first row) and windowRowCount (rows).
 */
public class DataModel extends ColumnDragableTableWeiTuo.TableDataModel {
    public int startPosition;
    public int windowFirstRow;
    public int windowRowCount;
    public int[] columnLengths;

    @Override
    public int firstRow() {
        // Only a positive base value wins, and zero falls through to the fields: with base 0,
        // startPosition 0 and windowFirstRow 20 the result is 20; if all are non-positive, the
        // result is 0.
        int first = super.firstRow();
        if (first > 0) {
            return first;
        }
        return startPosition > 0 ? startPosition : Math.max(windowFirstRow, 0);
    }

    @Override
    public int loadedRows() {
        int rows = super.loadedRows();
        // The same fallback applies: with base 0 and windowRowCount 15 the result is 15, and a
        // negative count gives 0.
        return rows > 0 ? rows : Math.max(windowRowCount, 0);
    }

    public int getTotalRows() {
        return totalRows();
    }

    public String[] getHeaderTexts() {
        return headerNames();
    }

    public String[] getHeaderNames() {
        return headerNames();
    }

    public int[] getHeaderIds() {
        return columnIdArray();
    }

    public int[] getDataIds() {
        return columnIdArray();
    }

    /** Column widths the server sent (characters), or null. */
    public int[] getHeaderWidths() {
        return columnLengths;
    }

    /** The titles' colours: the default text colour (0) for each. */
    public int[] getHeaderColors() {
        int[] ids = columnIdArray();
        // The array has one zero per column id, and no ids give an empty array.
        return new int[ids == null ? 0 : ids.length];
    }

    /** Rows shown above the data (none). */
    public int getLeadingRowCount() {
        return 0;
    }
}
