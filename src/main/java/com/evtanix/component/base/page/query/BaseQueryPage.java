/*
 * Keeps one TableModel, the rows on screen, and merges each model arriving from the view model's
 * LiveData into it: a model whose start row comes right after the shown rows is appended, and any
 * other replaces them. Load-more requests start at the number of rows already shown. initView must
 * run before the first onVisible, because showModel uses the adapter and the table it sets.
 */
package com.evtanix.component.base.page.query;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.component.base.mvvm.BaseMvvmPage;
import com.evtanix.lib.hxui.widget.table.HXUITableView;

import unnamed.QueryTableAdapter;
import unnamed.QueryViewStyle;
import unnamed.TextTableAdapter;

/**
 * 表格查询Page (v1, superseded by BaseQueryPage2): a page whose layout holds an HXUITableView
 * (id table_view) and, optionally, a no-data view (ll_no_data with tv_no_data). The first time the
 * page shows it asks {@link #onRequestData} for the first {@link #PAGE_SIZE} rows; the view model's
 * table is shown as it comes, a further page ({@link #onRequestMoreData}, asked when the user pulls
 * past the last row) is added below the rows shown.
 */
@Deprecated
public abstract class BaseQueryPage<VB extends ViewBinding, VM extends BaseQueryViewModel> extends BaseMvvmPage<VB, VM> {
    /** Rows asked for by each request. */
    public static final int PAGE_SIZE = 20;

    private HXUITableView tableView;
    private View noDataView;
    private QueryTableAdapter adapter;
    private TableModel model;
    /**
     * Set on the first onVisible, so later returns to the page keep the rows instead of loading
     * them again.
     */
    private boolean dataLoaded;

    /** Asks the view model for rows startRow to startRow + rowCount - 1. */
    public abstract void onRequestData(int startRow, int rowCount);

    /** Asks for rows after those shown; the same request as the first by default. */
    public void onRequestMoreData(int startRow, int rowCount) {
        onRequestData(startRow, rowCount);
    }

    /** The adapter of the table; a text table by default. */
    public QueryTableAdapter createAdapter() {
        return new TextTableAdapter(getContext());
    }

    @Override
    public void onInitView() {
        super.onInitView();
        initView();
    }

    /** Finds the table and its empty view and sets the adapter; subclasses extend it. */
    public void initView() {
        View root = getViewBinding().getRoot();
        tableView = root.findViewById(R.id.table_view);
        noDataView = root.findViewById(R.id.ll_no_data);
        adapter = createAdapter();
        adapter.setQueryViewStyle(new QueryViewStyle(R.color.hx_base_text_dark_color, R.drawable.hxui_table_view_default_more_indicator));
        tableView.setAdapter(adapter.getTableViewAdapter());
        if (noDataView != null) {
            tableView.setEmptyView(noDataView);
            noDataView.setVisibility(View.GONE);
        }
        tableView.setOnLoadMoreListener(shown -> {
            // When no model is shown or the model reports no more rows, only the load-more
            // indicator is closed; otherwise the next PAGE_SIZE rows are asked for, starting at
            // the count shown.
            if (model != null && model.hasMore()) {
                onRequestMoreData(shown, PAGE_SIZE);
            } else {
                tableView.finishLoadMore(true);
            }
        });
        getViewModel().getTableModel().observe(this, new Observer<TableModel>() {
            @Override
            public void onChanged(TableModel data) {
                showModel(data);
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (!dataLoaded) {
            dataLoaded = true;
            refresh();
        }
    }

    /** Clears the table and asks for the first page again. */
    public void refresh() {
        showModel(null);
        onRequestData(0, PAGE_SIZE);
    }

    public HXUITableView getTableView() {
        return tableView;
    }

    /** The rows shown, null when none. */
    @Nullable
    public TableModel getModel() {
        return model;
    }

    private void showModel(@Nullable TableModel data) {
        TableModel shown = data;
        // Example: with 20 rows shown from row 0, a model starting at 20 is appended to give 40
        // rows; one starting at 0, as after refresh, or at any other row replaces the table.
        if (data != null && model != null && data.getStartRow() > 0
                && data.getStartRow() == model.getStartRow() + model.getRowCount()) {
            shown = append(model, data);
        }
        model = shown;
        adapter.updateTableModel(shown);
        // Passes true when the table was replaced or cleared, and false when rows were appended.
        tableView.notifyTableChange(shown == data);
        tableView.finishLoadMore(true);
        if (shown == null && noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    private static TableModel append(TableModel first, TableModel next) {
        int firstRows = first.getRowCount();
        int rows = firstRows + next.getRowCount();
        int columns = first.getColumnCount();
        // The arrays are column-major, so values[c][r] is column c, row r; rows from firstRows
        // onward are read from next, shifted back by firstRows.
        String[][] values = new String[columns][rows];
        int[][] colors = new int[columns][rows];
        for (int c = 0; c < columns; c++) {
            // Both models are read by the first model's column ids, so they must share those
            // columns.
            int id = first.getIds()[c];
            for (int r = 0; r < rows; r++) {
                boolean inFirst = r < firstRows;
                values[c][r] = inFirst ? first.getValueById(id, r) : next.getValueById(id, r - firstRows);
                colors[c][r] = inFirst ? first.getTextColor(r, c, 0) : next.getTextColor(r - firstRows, c, 0);
            }
        }
        java.util.Map<Integer, Object> extData = new java.util.HashMap<>();
        // The merged model keeps the first model's start row, headers and caption, but takes the
        // total count from next, the newer reply.
        extData.put(TableModel.ID_START_ROW, first.getExtData(TableModel.ID_START_ROW));
        TableModel model = new TableModel(first.getIds(), first.getHeaders(), values, colors, rows,
                next.getTotalCount(), first.getStartRow(), first.getCaption(), extData);
        model.setColLens(first.getColLens());
        return model;
    }
}
