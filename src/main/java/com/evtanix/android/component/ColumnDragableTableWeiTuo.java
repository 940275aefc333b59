/*
 * Base of list pages that keep their table in the public fields here and fill them from outside. A
 * page sets listview, header and simpleListAdapter, stores each reply as a TableDataModel, and
 * calls onModelChanged. That call clears mBusy and puts the rows back to the shared sideways
 * offset. When the list comes to rest with a model present and mBusy false, runWindowCheck calls
 * every window-check hook in a fixed order. Row taps go through notifyItemClick, and text replies
 * open a dialog on the main thread.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.TextDataReply;

/**
 * Base of the trading query pages that show a server table in a {@link ColumnDragableListView}
 * with a {@link DragableListViewItemExtWeiTuo} header. The page finds the list and header in its
 * layout and sets {@link #listview}, {@link #header} and {@link #simpleListAdapter}; it puts each
 * reply into {@link #model} and hands it to the adapter. The table loads rows in windows: when the
 * list stops scrolling outside the loaded window and no request is pending ({@link #mBusy}), the
 * page's window check runs and asks the server for the rows now on screen. The table's parts are
 * public because the pages' helper classes (handlers, refresh tasks) fill them from outside.
 */
public class ColumnDragableTableWeiTuo extends LinearLayout implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, ColumnDragableListView.DragableListViewTouchListener {

    protected LayoutInflater inflater;
    public ColumnDragableListView listview;
    public DragableListViewItemExtWeiTuo header;
    public SimpleListAdapter simpleListAdapter;
    /**
     * Null until a page stores its first reply. While it is null, a stopped scroll runs no window
     * check.
     */
    public TableDataModel model;

    /** True while a window request is out; cleared when a model reaches the adapter. */
    public boolean mBusy = false;

    /** The texts a page shows for an empty list and while loading. */
    public String toast;
    public String loading;

    /** The page's UI handler; the pages name it differently, all names are the same handler. */
    public Handler uiHandler;
    public Handler tableHandler;
    public Handler handler;
    public Handler mHandler;

    /**
     * Last scroll state the list reported, starting as idle.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    public ColumnDragableTableWeiTuo(Context context) {
        this(context, null);
    }

    public ColumnDragableTableWeiTuo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        // Created on the main looper, so work posted through any of the four names runs on the UI
        // thread, whichever thread posts it.
        uiHandler = new Handler(Looper.getMainLooper());
        tableHandler = uiHandler;
        handler = uiHandler;
        mHandler = uiHandler;
        // init runs inside this constructor, before the subclass's field initialisers. An override
        // therefore sees those fields still at their default values.
        init(context, attrs);
    }

    /** Called from the constructor; pages read their attributes here. */
    public void init(Context context, AttributeSet attrs) {
    }

    /** Asks the server for the page's data; each page writes its own request. */
    public void request() {
    }

    public SimpleListAdapter getSimpleListAdapter() {
        return simpleListAdapter;
    }

    public TableDataModel getModel() {
        return model;
    }

    /** The model a page put into the adapter has arrived: the window request is answered. */
    public void onModelChanged(TableDataModel newModel) {
        // A page must call this after each model reaches the adapter. Without it, mBusy stays true
        // and no further window check runs.
        mBusy = false;
        if (listview != null) {
            // Rows drawn for the new model are put back to the list's current sideways offset.
            listview.scrollXRestore();
        }
    }

    // ---- the window check. Pages override it under one of these names; all of them run when the
    // ---- list comes to rest, the ones a page doesn't override do nothing.

    protected void checkRequest() {
    }

    protected void checkAndRequestData() {
    }

    protected void requestVisibleData() {
    }

    protected void updateVisibleData() {
    }

    protected void requestVisibleRange() {
    }

    protected void loadVisiblePage() {
    }

    protected void loadNextPage() {
    }

    protected void checkModelRange() {
    }

    protected void onListScrolled() {
    }

    protected void checkLoadMore() {
    }

    protected void requestMoreData() {
    }

    protected void requestIfNeeded() {
    }

    protected void loadMoreData() {
    }

    protected void requestOnScroll() {
    }

    /** Runs the page's window check. */
    protected void runWindowCheck() {
        // All fourteen hooks run every time, in this order. Each does nothing by default, so only
        // the ones a page overrides act, and a page overriding two of them gets both called.
        checkRequest();
        checkAndRequestData();
        requestVisibleData();
        updateVisibleData();
        requestVisibleRange();
        loadVisiblePage();
        loadNextPage();
        checkModelRange();
        onListScrolled();
        checkLoadMore();
        requestMoreData();
        requestIfNeeded();
        loadMoreData();
        requestOnScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // Stored in every state for isScrolling. The check runs only on idle, with a model present
        // and no request out.
        scrollState = state;
        if (state == SCROLL_STATE_IDLE && !mBusy && model != null) {
            runWindowCheck();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public boolean isScrolling() {
        return scrollState != SCROLL_STATE_IDLE;
    }

    @Override
    public void onColumnScrolled(int scrollX) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        notifyItemClick(position);
    }

    /** A row was tapped; by default it is taken as choosing that row's stock. */
    public void notifyItemClick(int position) {
        // notifySelectStock runs before onDragableItemSelect, and both do nothing by default.
        notifySelectStock(position);
        onDragableItemSelect(position);
    }

    public void notifySelectStock(int position) {
    }

    public void onDragableItemSelect(int position) {
    }

    /** The adapter's rows changed. */
    public void dataSetChanged() {
        // Does nothing until a page has set its adapter.
        if (simpleListAdapter != null) {
            simpleListAdapter.notifyDataSetChanged();
        }
    }

    /** Keeps what the page needs when it goes away and comes back. */
    public void savePageState() {
    }

    /** Hides a soft keyboard the page shows; true when one was hidden. */
    public boolean hideSoftKeyboard() {
        return false;
    }

    /** The IME action key of a page's input was pressed. */
    public void onImeAction(int actionId) {
    }

    /** A reply that asks the page for help text; the pages that have some answer it. */
    public void requestHelp(DataMessage message) {
    }

    /** A button of a dialog the page showed was pressed (true: the left / confirm one). */
    public void notifyDialogClick(boolean leftButton, int dialogId) {
    }

    /** Shows a text reply of the server (its title and content) in a one-button dialog. */
    public void handleTextDataReply(TextDataReply reply) {
        // A reply with neither a title nor content shows nothing. If only one part is missing, it
        // shows as empty text.
        if (reply == null || (reply.getTitle() == null && reply.getContent() == null)) {
            return;
        }
        final String title = reply.getTitle();
        final String content = reply.getContent();
        // Posted, so a reply arriving off the UI thread still builds its dialog on the UI thread.
        uiHandler.post(() -> new AlertDialog.Builder(getContext())
                .setTitle(title == null ? "" : title)
                .setMessage(content == null ? "" : content)
                .setPositiveButton(android.R.string.ok, (d, w) -> d.dismiss())
                .show());
    }

    /**
     * A server table as the page holds it: one window of rows starting at an absolute row, with
     * column ids, titles, cell texts and colours. The pages name the fields differently (rows,
     * rowCount, count...; startRow, startIndex, offset...); the reading methods take whichever the
     * page filled.
     */
    public static class TableDataModel {
        /**
         * Column ids. columnIdArray takes the first non-null of ids, columnIds, dataIds and j.
         */
        public int[] ids;
        public int[] columnIds;
        public int[] dataIds;
        public int[] j;
        /**
         * Column titles, read in the order headers, titles, captions, columnNames, e.
         */
        public String[] headers;
        public String[] titles;
        public String[] captions;
        public String[] columnNames;
        public String[] e;
        /**
         * Cell text grids, one row per window row. cellValues tries values, valueGrid,
         * tableContent, f, nameGrid, then data, which is not the order the fields are declared in.
         */
        public String[][] values;
        public String[][] valueGrid;
        public String[][] nameGrid;
        public String[][] tableContent;
        public String[][] f;
        public String[][] data;
        /**
         * Cell colour grids, read as colors, then g, then dataColors.
         */
        public int[][] colors;
        public int[][] dataColors;
        public int[][] g;
        public int[][] intValues;
        public int[] columnFlags;
        public int[][] flags;
        public Object extraData;
        public String extraValue;

        /** Rows in the loaded window. */
        public int rows;
        /**
         * Other names for the window's row count. loadedRows takes the first positive among rows,
         * rowCount, count, loadedCount and validRowCount.
         */
        public int rowCount;
        public int count;
        public int loadedCount;
        public int validRowCount;

        /** Absolute index of the window's first row. */
        public int startRow;
        /**
         * Other names for the first row. firstRow takes the first positive among startRow,
         * startIndex, firstIndex, offset, scrollPos, startRowOfScreen, i and b.
         */
        public int startIndex;
        public int firstIndex;
        public int offset;
        public int scrollPos;
        public int startRowOfScreen;
        public int i;
        public int b;

        /** Rows on the server in all. */
        public int total;
        /**
         * Other names for the total, tried after total in this order.
         */
        public int totalCount;
        public int rowTotalCount;
        public int h;

        /**
         * Column-count names, tried in this order before the length of the id array.
         */
        public int columnCount;
        public int colCount;
        public int cols;
        public int c;
        /** The first column shown, and the reply's pages. */
        public int startColumn;
        public int pageCount;

        /** The reply's data type / mode (the pages compare it with their frame ids). */
        public int dataType;

        public TableDataModel() {
        }

        public int[] columnIdArray() {
            return first(ids, columnIds, dataIds, j);
        }

        public String[] headerNames() {
            String[] names = headers;
            if (names == null) names = titles;
            if (names == null) names = captions;
            if (names == null) names = columnNames;
            if (names == null) names = e;
            return names;
        }

        public String[][] cellValues() {
            String[][] v = values;
            if (v == null) v = valueGrid;
            if (v == null) v = tableContent;
            if (v == null) v = f;
            if (v == null) v = nameGrid;
            if (v == null) v = data;
            return v;
        }

        public int[][] cellColors() {
            return colors != null ? colors : g != null ? g : dataColors;
        }

        /**
         * When no count field is positive, the grid's length is used. For example, all counts 0
         * and a 12-row values grid give 12.
         */
        public int loadedRows() {
            int n = firstPositive(rows, rowCount, count, loadedCount, validRowCount);
            if (n == 0) {
                String[][] v = cellValues();
                n = v == null ? 0 : v.length;
            }
            return n;
        }

        /**
         * A zero is passed over like an unset field. For example, startRow 0 with offset 5 gives
         * 5, so a real start of 0 only reads as 0 when every field is 0.
         */
        public int firstRow() {
            return firstPositive(startRow, startIndex, firstIndex, offset, scrollPos, startRowOfScreen, i, b);
        }

        /**
         * Never less than the end of the loaded window. For example, total 0 with firstRow 40 and
         * 20 rows loaded gives 60.
         */
        public int totalRows() {
            int n = firstPositive(total, totalCount, rowTotalCount);
            return Math.max(n, firstRow() + loadedRows());
        }

        /**
         * Falls back to the length of the column-id array, or 0 when that array is null too.
         */
        public int columns() {
            int n = firstPositive(columnCount, colCount, cols, c);
            if (n == 0) {
                int[] idArr = columnIdArray();
                n = idArr == null ? 0 : idArr.length;
            }
            return n;
        }

        /** True when the absolute row is in the loaded window. */
        public boolean contains(int position) {
            // Half-open window. With firstRow 40 and 20 rows loaded, positions 40 to 59 are inside
            // and 60 is not.
            int first = firstRow();
            return position >= first && position < first + loadedRows();
        }

        /** Column index of a column id, or -1. */
        public int columnOf(int id) {
            // Linear search, so when an id repeats, the first matching index wins.
            int[] idArr = columnIdArray();
            if (idArr != null) {
                for (int k = 0; k < idArr.length; k++) {
                    if (idArr[k] == id) {
                        return k;
                    }
                }
            }
            return -1;
        }

        /** Text of one cell by absolute row and column index, or null. */
        public String getCell(int position, int column) {
            // The absolute row becomes a window row first. For example, firstRow 40 and position
            // 45 read grid row 5. Any row or column out of range, or a missing row, gives null and
            // not an exception.
            String[][] v = cellValues();
            int row = position - firstRow();
            if (v == null || row < 0 || row >= v.length || v[row] == null || column < 0 || column >= v[row].length) {
                return null;
            }
            return v[row][column];
        }

        public int getCellColor(int position, int column) {
            // 0 for any cell without a colour, under the same bounds checks as getCell.
            int[][] cs = cellColors();
            int row = position - firstRow();
            if (cs == null || row < 0 || row >= cs.length || cs[row] == null || column < 0 || column >= cs[row].length) {
                return 0;
            }
            return cs[row][column];
        }

        /** Text of one cell by absolute row and column id, or null. */
        public String getValueById(int position, int id) {
            // An unknown id gives column -1, which getCell turns into null.
            return getCell(position, columnOf(id));
        }

        /**
         * Same lookup under the names the pages call.
         */
        public String getValue(int position, int id) {
            return getValueById(position, id);
        }

        public String getCellText(int position, int id) {
            return getValueById(position, id);
        }

        public String getValueAt(int position, int id) {
            return getValueById(position, id);
        }

        /** Rows above the data in the list: none (the column heads show in the header view, outside the list). */
        public int getHeaderCount() {
            return 0;
        }

        public int getHeaderRowCount() {
            return getHeaderCount();
        }

        /**
         * These four names all return dataType.
         */
        public int getType() {
            return dataType;
        }

        public int getMode() {
            return dataType;
        }

        public int getModelId() {
            return dataType;
        }

        public int getFrameId() {
            return dataType;
        }

        /**
         * These five offset names all return firstRow.
         */
        public int getOffset() {
            return firstRow();
        }

        public int getRowOffset() {
            return firstRow();
        }

        public int getPositionOffset() {
            return firstRow();
        }

        public int getOffsetTop() {
            return firstRow();
        }

        public int getHeaderOffset() {
            return firstRow();
        }

        /**
         * Returns null when every array is null.
         */
        private static int[] first(int[]... arrays) {
            for (int[] arr : arrays) {
                if (arr != null) {
                    return arr;
                }
            }
            return null;
        }

        /**
         * Zero and negative values count as unset, and the result is 0 when none is positive.
         */
        private static int firstPositive(int... values) {
            for (int v : values) {
                if (v > 0) {
                    return v;
                }
            }
            return 0;
        }
    }
}
