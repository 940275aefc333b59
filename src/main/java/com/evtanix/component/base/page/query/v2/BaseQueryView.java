/*
 * Wraps an HXUITableView, its no-data view and a QueryTableAdapter, and keeps the TableModel
 * shown. setModel decides whether an incoming model continues the rows shown and is joined to them
 * by append, or replaces them. It then pushes the result to the adapter and updates the table's
 * load-more state. The pull-up listener reads that same model to decide between calling the page's
 * OnLoadMoreDataListener and ending the pull. When the listener is called, the pull is ended only
 * by the next setModel, so the page must pass each reply here, including load-more replies.
 */
package com.evtanix.component.base.page.query.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.component.base.R;
import com.evtanix.component.base.databinding.HxBaseQueryViewWithRefreshBinding;
import com.evtanix.component.base.databinding.HxBaseViewTableEmptyBinding;
import com.evtanix.component.base.page.query.TableModel;
import com.evtanix.lib.hxui.widget.basic.HXUIFrameLayout;
import com.evtanix.lib.hxui.widget.table.HXUITableView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.QueryTableAdapter;
import unnamed.QueryViewStyle;

/**
 * 表格查询视图 (v2): the table of a v2 query page with its no-data view. The page gives it an
 * adapter and the {@link TableModel}s its view model receives; a model whose first row follows the
 * rows shown (a further page, ctrl 36694 of the reply) is added below them, any other model
 * replaces them. Pulling up past the last row asks the {@link OnLoadMoreDataListener} for the next
 * {@link #PAGE_SIZE} rows while the server holds more.
 */
public class BaseQueryView extends HXUIFrameLayout {
    /** Rows asked for by each further page. */
    public static final int PAGE_SIZE = 20;

    /** Asked for rows beyond those shown, from startRow on. */
    public interface OnLoadMoreDataListener {
        void loadMoreData(int startRow, int rowCount);
    }

    private final HxBaseQueryViewWithRefreshBinding tableBinding;
    private final HxBaseViewTableEmptyBinding emptyBinding;
    private QueryTableAdapter adapter;
    private OnLoadMoreDataListener onLoadMoreDataListener;
    /**
     * The only record of the rows shown; read by the pull-up listener and by setModel's check for
     * a continuing page.
     */
    private TableModel model;
    /**
     * Only stored and returned here; nothing in this class applies it to the table.
     */
    private List<String> defaultHeader;

    public BaseQueryView(Context context) {
        this(context, null);
    }

    public BaseQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        tableBinding = HxBaseQueryViewWithRefreshBinding.inflate(inflater, this);
        emptyBinding = HxBaseViewTableEmptyBinding.inflate(inflater, this, false);
        // the table view adds its empty view itself at each layout
        getTableView().setEmptyView(emptyBinding.getRoot());
        // The table view's argument is passed on as the start row of the next page. With no model,
        // no more rows or no listener, the pull is ended at once instead of waiting for a reply.
        getTableView().setOnLoadMoreListener(shown -> {
            TableModel current = model;
            if (current != null && current.hasMore() && onLoadMoreDataListener != null) {
                onLoadMoreDataListener.loadMoreData(shown, PAGE_SIZE);
            } else {
                getTableView().finishLoadMore(true);
            }
        });
    }

    public HXUITableView getTableView() {
        return tableBinding.hxBaseTableview;
    }

    public void setAdapter(QueryTableAdapter adapter) {
        adapter.setQueryViewStyle(new QueryViewStyle(R.color.hx_base_text_dark_color, R.drawable.hxui_table_view_default_more_indicator));
        // The adapter gets the model held so far before the table view gets the adapter, so an
        // adapter set after setModel still shows those rows.
        adapter.updateTableModel(model);
        this.adapter = adapter;
        getTableView().setAdapter(adapter.getTableViewAdapter());
    }

    @Nullable
    public QueryTableAdapter getAdapter() {
        return adapter;
    }

    /** Header shown when the page has no rows yet; null when the page sets none. */
    @Nullable
    public List<String> getDefaultHeader() {
        return defaultHeader;
    }

    public void setDefaultHeader(@Nullable List<String> defaultHeader) {
        this.defaultHeader = defaultHeader;
    }

    /** The rows shown, null when none. */
    @Nullable
    public TableModel getModel() {
        return model;
    }

    /** Shows the model (null clears the table); a further page is added to the rows shown. */
    public void setModel(@Nullable TableModel model) {
        TableModel current = this.model;
        // A model continues the rows shown only when it starts past row 0, exactly after the last
        // row shown, and with the same column ids in the same order. 20 rows from 0 followed by a
        // model at 20 give 40 rows, while a model at 0 (a fresh query) or at 40 (a gap) replaces
        // them.
        boolean appended = model != null && current != null && model.getStartRow() > 0
                && model.getStartRow() == current.getStartRow() + current.getRowCount()
                && java.util.Arrays.equals(model.getIds(), current.getIds());
        TableModel shown = appended ? append(current, model) : model;
        this.model = shown;
        if (adapter != null) {
            adapter.updateTableModel(shown);
        }
        // A further page keeps the horizontal scroll; any other model starts at the left.
        getTableView().notifyTableChange(!appended);
        // Ends any pull a load-more started, whether the model was joined or replaced.
        getTableView().finishLoadMore(true);
        // A null model also stops further pulls.
        getTableView().setNoMoreData(shown == null || !shown.hasMore());
    }

    public void setOnLoadMoreDataListener(@Nullable OnLoadMoreDataListener listener) {
        onLoadMoreDataListener = listener;
    }

    public void setNoDataTip(String tip) {
        emptyBinding.tvNoData.setText(tip);
    }

    public void setNoDataImage(int resId) {
        emptyBinding.ivNoData.setImageResource(resId);
    }

    public void hideEmptyView() {
        getTableView().hideEmptyView();
    }

    public void showEmptyView() {
        getTableView().showEmptyView();
    }

    /** Whether the no-data view is showing. */
    public boolean isEmptyViewShown() {
        // Reads the visibility the table view gives the no-data view, not this view's own.
        return emptyBinding.getRoot().getVisibility() == View.VISIBLE;
    }

    /** The no-data text. */
    public CharSequence getNoDataTip() {
        return emptyBinding.tvNoData.getText();
    }

    private static TableModel append(TableModel first, TableModel next) {
        int firstRows = first.getRowCount();
        int rows = firstRows + next.getRowCount();
        int columns = first.getColumnCount();
        // Column-major like TableModel's store: values[c][r].
        String[][] values = new String[columns][rows];
        int[][] colors = new int[columns][rows];
        for (int c = 0; c < columns; c++) {
            int id = first.getIds()[c];
            for (int r = 0; r < rows; r++) {
                // Rows of next are read from their own index 0, so r = firstRows + 3 reads next's
                // row 3.
                boolean inFirst = r < firstRows;
                // Cells are read by id, which names the same column in both models since setModel
                // found their ids equal.
                values[c][r] = inFirst ? first.getValueById(id, r) : next.getValueById(id, r - firstRows);
                // Cells without colour are stored as 0, which the joined model again treats as no
                // colour.
                colors[c][r] = inFirst ? first.getTextColor(r, c, 0) : next.getTextColor(r - firstRows, c, 0);
            }
        }
        Map<Integer, Object> extData = new HashMap<>();
        // The joined model keeps first's start row, so the next check for a continuing page
        // compares against first's start plus all rows joined so far.
        extData.put(TableModel.ID_START_ROW, first.getExtData(TableModel.ID_START_ROW));
        // The total comes from next, the latest reply; headers, caption and column lengths come
        // from first.
        TableModel model = new TableModel(first.getIds(), first.getHeaders(), values, colors, rows,
                next.getTotalCount(), first.getStartRow(), first.getCaption(), extData);
        model.setColLens(first.getColLens());
        return model;
    }
}
