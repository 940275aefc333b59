package unnamed;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * The rows a {@link com.evtanix.android.component.ColumnDragableTable} holds: one window of a
 * server table, with its column widths. Besides the names of the table model it reads the window
 * as startPosition / k (first row) and d (rows).
 */
public class DataModel extends ColumnDragableTableWeiTuo.TableDataModel {
    public int startPosition;
    public int k;
    public int d;
    public int[] columnLengths;

    @Override
    public int firstRow() {
        int first = super.firstRow();
        if (first > 0) {
            return first;
        }
        return startPosition > 0 ? startPosition : Math.max(k, 0);
    }

    @Override
    public int loadedRows() {
        int rows = super.loadedRows();
        return rows > 0 ? rows : Math.max(d, 0);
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
        return new int[ids == null ? 0 : ids.length];
    }

    /** Rows shown above the data (none). */
    public int m() {
        return 0;
    }
}
