/*
 * Keeps two views of one row list in step. Every setRows copies the rows, rebuilds dataModel from
 * the copy and tells the list to redraw, so both always change together. tableData stays the full
 * table: setTableData and the filter both feed setRows, and clearData empties everything. The
 * filter always starts from tableData's rows, never from the rows currently shown.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter of a table component: the rows of its {@link TableData}, one view per row. By
 * default a row shows its cells side by side; a component's own adapter gives a row layout
 * (inflated per row) and fills it in {@link #bindView}. {@link #dataModel} holds the same rows by
 * absolute position for reading cells by column id. The filter keeps the rows whose cells contain
 * the text typed.
 */
public class ComponentModel extends BaseAdapter implements Filterable {

    protected final Context context;
    protected final int layoutRes;

    public TableData tableData;
    /**
     * Replaced, not changed in place, on every setRows, so a reference held across an update goes
     * stale.
     */
    public ColumnDragableTableWeiTuo.TableDataModel dataModel = new ColumnDragableTableWeiTuo.TableDataModel();

    /**
     * Never null, and a copy of the caller's list, so later changes to that list do not reach the
     * adapter.
     */
    private List<VoteRow> shownRows = new ArrayList<>();

    public ComponentModel(Context context) {
        // A layoutRes of 0 selects the built-in row that shows the cells side by side.
        this(context, 0);
    }

    public ComponentModel(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public void setTableData(TableData data) {
        this.tableData = data;
        // A null table reaches setRows as null, which becomes an empty list.
        List<VoteRow> rows = data == null ? null : data.rowList();
        setRows(rows);
    }

    /** The rows to show (all or a filtered part of the table). */
    public void setRows(List<VoteRow> rows) {
        // The copy must be made before fillDataModel and notifyDataSetChanged, because both read
        // shownRows.
        shownRows = rows == null ? new ArrayList<>() : new ArrayList<>(rows);
        fillDataModel();
        notifyDataSetChanged();
    }

    public void clearData() {
        // tableData is cleared first, so fillDataModel builds a model with no ids and no headers.
        tableData = null;
        setRows(null);
    }

    private void fillDataModel() {
        ColumnDragableTableWeiTuo.TableDataModel model = new ColumnDragableTableWeiTuo.TableDataModel();
        int[] ids = tableData == null ? new int[0] : tableData.getColumnIds();
        model.ids = ids;
        model.headers = tableData == null ? null : tableData.getTableHeader();
        model.values = new String[shownRows.size()][];
        model.colors = new int[shownRows.size()][];
        for (int i = 0; i < shownRows.size(); i++) {
            VoteRow row = shownRows.get(i);
            // A row without cells or colors gets blanks sized to the column count, e.g. 5 ids give
            // a String[5] of nulls and an int[5] of zeros, so no entry in dataModel is a null
            // array.
            model.values[i] = row.a == null ? new String[ids.length] : row.a;
            model.colors[i] = row.b == null ? new int[ids.length] : row.b;
        }
        // Both counts are the shown count, not the full table's: a filter that keeps 2 of 10 rows
        // sets both to 2.
        model.rows = shownRows.size();
        model.total = shownRows.size();
        dataModel = model;
    }

    @Override
    public int getCount() {
        return shownRows.size();
    }

    @Override
    public VoteRow getItem(int position) {
        // A position out of range gives null instead of an exception, and bindView and getValue
        // both accept that null.
        return position >= 0 && position < shownRows.size() ? shownRows.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled view is reused as it is and bound again; only a new view is inflated or
            // built.
            view = layoutRes != 0 ? LayoutInflater.from(context).inflate(layoutRes, parent, false) : newRowView();
        }
        bindView(view, position, getItem(position));
        return view;
    }

    /** Fills a row view; the default row shows the cells side by side. */
    protected void bindView(View view, int position, VoteRow row) {
        // Only a LinearLayout row is filled here, and a null row or null cells leave the view
        // untouched.
        if (!(view instanceof LinearLayout) || row == null || row.a == null) {
            return;
        }
        LinearLayout line = (LinearLayout) view;
        // Cells are rebuilt on every bind, because a recycled row may have held a row with a
        // different number of cells.
        line.removeAllViews();
        for (int i = 0; i < row.a.length; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setText(row.a[i] == null ? "" : row.a[i]);
            // A color of 0, or no color for that cell, keeps the TextView's default color.
            if (row.b != null && i < row.b.length && row.b[i] != 0) {
                cell.setTextColor(row.b[i]);
            }
            // Width 0 with weight 1 splits the row evenly: 4 cells take a quarter each.
            line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private View newRowView() {
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        // 8 dp is converted to pixels so the padding looks the same on every screen density; at
        // density 2.0 it is 16 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        line.setPadding(pad, pad, pad, pad);
        return line;
    }

    /** The cell of a shown row by column id. */
    public String getValue(int position, int id) {
        VoteRow row = getItem(position);
        // Finds the column index in the full table, then reads that index from the shown row; a
        // null row or a missing table gives null.
        return row == null || tableData == null ? null : row.getValue(tableData.indexOf(id));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // Runs on the Filter's worker thread and reads the full table's rows, not the
                // shown ones, so each new text filters the whole table.
                List<VoteRow> all = tableData == null ? new ArrayList<>() : tableData.rowList();
                List<VoteRow> kept = new ArrayList<>();
                // The text is trimmed, and blank text keeps every row.
                String key = text == null ? "" : text.toString().trim();
                for (VoteRow row : all) {
                    if (key.isEmpty() || contains(row, key)) {
                        kept.add(row);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // Runs on the UI thread and goes through setRows, so the list and dataModel update
                // together.
                setRows((List<VoteRow>) results.values);
            }
        };
    }

    private static boolean contains(VoteRow row, String key) {
        if (row.a != null) {
            for (String cell : row.a) {
                // A plain, case-sensitive substring match: one cell containing the key is enough
                // to keep the row, and colors are not searched.
                if (cell != null && cell.contains(key)) {
                    return true;
                }
            }
        }
        return false;
    }
}
