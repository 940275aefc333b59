/*
 * Adapts a subclass's counts, widths and cell callbacks to the table view, which only ever calls
 * the private Bridge handed out by getTableViewAdapter. Each public hook forwards to an
 * older-named hook, such as getFixedColumnCount to getFixColumnCount, whose defaults give one
 * fixed column, one header row, widths sharing the screen and null views. The Bridge reaches the
 * outer adapter with BaseTableAdapter.this wherever its own method names clash. The context passed
 * in must stay usable for the adapter's life, since default widths read its resources on every
 * call.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.lib.hxui.widget.table.HXUITableView;

/**
 * Base of the query-table adapters, joined to {@link HXUITableView} through {@link #getTableViewAdapter()}.
 *
 * <p>It does not implement {@link TableViewAdapter} itself: that interface's names mean other things
 * than the same signatures in the subclasses (there getFooterRowCount is the fixed-column count,
 * getColumnWidth a fixed column's width, getRowHeight a scrolling column's width, bindHeaderView binds
 * a fixed body cell and getFixedColumnCount is the last row view type), while BaseQueryTableAdapter
 * overrides getFixedColumnCount and bindHeaderView, and QueryTableAdapter/TableColumnFitAdapter
 * getColumnWidth, in their own sense. The bridge maps the table's callbacks by role:
 * <pre>
 * role                    | BaseQueryTableAdapter      | QueryTableAdapter         | table (TableViewAdapter)
 * fixed column count      | getFixedColumnCount        | getFixColumnCount         | getFooterRowCount
 * header row count        | getHeaderCount             | getHeaderRowCount         | getHeaderRowCount
 * fixed column width      | getFixedColumnWidth        | getFixColumnWidth         | getColumnWidth
 * scrolling column width  | getColumnWidth             | getColumnWidth            | getRowHeight
 * fixed header cell       | create/bindFixedHeaderView | create/bindTopHeaderItem  | create/bindFooterView
 * scrolling header cell   | create/bindHeaderView      | create/bindHeaderItem     | createSideView/recycleCellView
 * fixed body cell         | create/bindFixedBodyView   | create/bindRowHeaderItem  | createSpanView/bindHeaderView
 * scrolling body cell     | create/bindBodyView        | create/bindCellItem       | createFixedView/bindFixedView
 * header row prepared     | prepareHeaderRow           |                           | bindCellView
 * body row prepared       | prepareRow                 |                           | createCellView
 * </pre>
 * Each role's first name calls the second by default, so a subclass overrides whichever set it uses.
 */
public abstract class BaseTableAdapter {
    /** Columns that share the screen width when no subclass gives a width. */
    public static final int DEFAULT_VISIBLE_COLUMN_COUNT = 4;

    /**
     * Only read to get the display width for default column widths.
     */
    private final Context baseContext;

    /**
     * Created once per adapter, so every table given getTableViewAdapter sees this adapter's
     * current overrides through the same bridge.
     */
    private final TableViewAdapter tableViewAdapter = new Bridge();

    public BaseTableAdapter(Context context) {
        this.baseContext = context;
    }

    /** The adapter to give {@link HXUITableView#setAdapter}. */
    public final TableViewAdapter getTableViewAdapter() {
        return tableViewAdapter;
    }

    public abstract int getRowCount();

    /**
     * Also caps the fixed column count the Bridge reports and bounds the divisor of the default
     * width, so it is read on every width request.
     */
    public abstract int getColumnCount();

    /**
     * Overriding this skips getFixColumnCount; the Bridge still clamps the result to
     * getColumnCount, so 3 fixed columns with 2 columns in all give 2.
     */
    public int getFixedColumnCount() {
        return getFixColumnCount();
    }

    /**
     * Default of one fixed column, used only while getFixedColumnCount is not overridden.
     */
    public int getFixColumnCount() {
        return 1;
    }

    public int getHeaderCount() {
        return getHeaderRowCount();
    }

    public int getHeaderRowCount() {
        return 1;
    }

    /**
     * Width of a fixed column, which the table asks for through its getColumnWidth callback.
     */
    public int getFixedColumnWidth(int column) {
        return getFixColumnWidth(column);
    }

    /** Default width of every column: the screen width shared by {@link #DEFAULT_VISIBLE_COLUMN_COUNT} columns. */
    public int getFixColumnWidth(int column) {
        return defaultColumnWidth();
    }

    /**
     * Width of a scrolling column, asked for through the table's getRowHeight callback; it shares
     * the default of fixed columns, so without overrides all columns are equally wide.
     */
    public int getColumnWidth(int column) {
        return defaultColumnWidth();
    }

    /**
     * Divides the display width in pixels by the column count clamped to 1..4: on a 1080-pixel
     * screen 2 columns give 540 each, 10 columns give 270, 0 columns give 1080 instead of a
     * division by zero, and 3 columns give 360 by integer division.
     */
    private int defaultColumnWidth() {
        int columns = Math.max(1, Math.min(DEFAULT_VISIBLE_COLUMN_COUNT, getColumnCount()));
        return baseContext.getResources().getDisplayMetrics().widthPixels / columns;
    }

    /**
     * Forwards to createTopHeaderItem, whose default is null, so a subclass overrides one of the
     * two to give fixed header cells a view.
     */
    public View createFixedHeaderView(int row, int column, ViewGroup parent, HXUITableView.RowHolder headerHolder) {
        return createTopHeaderItem(row, column, parent, headerHolder);
    }

    public void bindFixedHeaderView(int row, int column, View columnView, HXUITableView.RowHolder rowHolder) {
        bindTopHeaderItem(row, column, columnView, rowHolder);
    }

    public View createHeaderView(int row, int column, ViewGroup parent, HXUITableView.RowHolder headerHolder) {
        return createHeaderItem(row, column, parent, headerHolder);
    }

    public void bindHeaderView(int row, int column, View columnView, HXUITableView.RowHolder rowHolder) {
        bindHeaderItem(row, column, columnView, rowHolder);
    }

    public View createFixedBodyView(int row, int column, ViewGroup parent, HXUITableView.RowHolder rowHolder) {
        return createRowHeaderItem(row, column, parent, rowHolder);
    }

    public void bindFixedBodyView(int row, int column, View columnView, HXUITableView.RowHolder rowHolder) {
        bindRowHeaderItem(row, column, columnView, rowHolder);
    }

    public View createBodyView(int row, int column, ViewGroup parent, HXUITableView.RowHolder rowHolder) {
        return createCellItem(row, column, parent, rowHolder);
    }

    public void bindBodyView(int row, int column, View columnView, HXUITableView.RowHolder rowHolder) {
        bindCellItem(row, column, columnView, rowHolder);
    }

    public View createTopHeaderItem(int row, int column, ViewGroup parent, HXUITableView.RowHolder headerHolder) {
        return null;
    }

    public void bindTopHeaderItem(int row, int column, View columnView, HXUITableView.RowHolder rowHolder) {
    }

    public View createHeaderItem(int row, int column, ViewGroup parent, HXUITableView.RowHolder headerHolder) {
        return null;
    }

    public void bindHeaderItem(int row, int column, View columnView, HXUITableView.RowHolder rowHolder) {
    }

    public View createRowHeaderItem(int row, int column, ViewGroup parent, HXUITableView.RowHolder rowHolder) {
        return null;
    }

    public void bindRowHeaderItem(int row, int column, View columnView, HXUITableView.RowHolder rowHolder) {
    }

    public View createCellItem(int row, int column, ViewGroup parent, HXUITableView.RowHolder rowHolder) {
        return null;
    }

    public void bindCellItem(int row, int column, View columnView, HXUITableView.RowHolder rowHolder) {
    }

    /** The arrow view shown at the header's end when more columns scroll in; null for none. */
    public View createMoreIndicatorView(int parentWidth, ViewGroup parent) {
        return null;
    }

    /**
     * Called through the Bridge's bindCellView with a header row's holder, letting a subclass
     * adjust the row as a whole; the default does nothing.
     */
    public void prepareHeaderRow(int row, HXUITableView.RowHolder headerHolder, ViewGroup parent) {
    }

    /**
     * Called through the Bridge's createCellView with a body row's position and holder; the
     * default does nothing.
     */
    public void prepareRow(int row, HXUITableView.RowHolder rowHolder, ViewGroup parent) {
    }

    /** The table's callbacks, by role (see the class comment). */
    private final class Bridge implements TableViewAdapter {
        /**
         * Reports the fixed columns under this callback, clamped so the table never gets more
         * fixed columns than columns.
         */
        @Override
        public int getFooterRowCount() {
            return Math.min(BaseTableAdapter.this.getFixedColumnCount(), getColumnCount());
        }

        @Override
        public int getHeaderRowCount() {
            return getHeaderCount();
        }

        @Override
        public int getRowCount() {
            return BaseTableAdapter.this.getRowCount();
        }

        @Override
        public int getColumnCount() {
            return BaseTableAdapter.this.getColumnCount();
        }

        /**
         * The table's column width is the fixed columns' width; scrolling widths go through
         * getRowHeight below.
         */
        @Override
        public int getColumnWidth(int column) {
            return getFixedColumnWidth(column);
        }

        /**
         * Its argument is a column index, not a row, and it returns the outer adapter's scrolling
         * column width.
         */
        @Override
        public int getRowHeight(int column) {
            return BaseTableAdapter.this.getColumnWidth(column);
        }

        // One row view type (0), so the list recycles every row view.
        @Override
        public int getFixedColumnCount() {
            return 0;
        }

        /**
         * Every position reports a section height of 0.
         */
        @Override
        public int getSectionHeight(int position) {
            return 0;
        }

        @Override
        public View createHeaderView(int row, ViewGroup parent) {
            // null: the table inflates its own header row, with the indicator slot.
            return null;
        }

        @Override
        public void bindCellView(int row, HXUITableView.RowHolder holder, ViewGroup parent) {
            prepareHeaderRow(row, holder, parent);
        }

        @Override
        public View createFooterView(int row, int column, ViewGroup container, HXUITableView.RowHolder holder) {
            return createFixedHeaderView(row, column, container, holder);
        }

        @Override
        public void bindFooterView(int row, int column, View view, HXUITableView.RowHolder holder) {
            bindFixedHeaderView(row, column, view, holder);
        }

        @Override
        public View createSideView(int row, int column, ViewGroup container, HXUITableView.RowHolder holder) {
            return BaseTableAdapter.this.createHeaderView(row, column, container, holder);
        }

        @Override
        public void recycleCellView(int row, int column, View view, HXUITableView.RowHolder holder) {
            BaseTableAdapter.this.bindHeaderView(row, column, view, holder);
        }

        @Override
        public View getCellView(int position, View convertView, ViewGroup container) {
            // null for a new row: the table inflates its own row layout; a reused row stays as it is.
            return convertView;
        }

        @Override
        public void createCellView(int position, HXUITableView.RowHolder holder, ViewGroup parent) {
            prepareRow(position, holder, parent);
        }

        @Override
        public View createSpanView(int row, int column, ViewGroup container, HXUITableView.RowHolder holder) {
            return createFixedBodyView(row, column, container, holder);
        }

        @Override
        public View createFixedView(int row, int column, ViewGroup container, HXUITableView.RowHolder holder) {
            return createBodyView(row, column, container, holder);
        }

        @Override
        public void bindHeaderView(int row, int column, View view, HXUITableView.RowHolder holder) {
            bindFixedBodyView(row, column, view, holder);
        }

        @Override
        public void bindFixedView(int row, int column, View view, HXUITableView.RowHolder holder) {
            bindBodyView(row, column, view, holder);
        }
    }
}
