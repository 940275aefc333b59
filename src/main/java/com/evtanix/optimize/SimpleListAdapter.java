/*
 * Holds one table model and builds each row by copying every column's text and color at that
 * position into a row view. setModel is the only path for new data: it tells the table first, then
 * asks the list to redraw. setTableModel and setData just forward to setModel. refreshItem reuses
 * the same fill step for a single visible view.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;

/**
 * Adapter of a {@link ColumnDragableTableWeiTuo}: one {@link DragableListViewItemExtWeiTuo} per
 * row of the page's model. The list is as long as the server's whole table; rows outside the
 * loaded window show empty until the page's window request brings them.
 */
public class SimpleListAdapter extends BaseAdapter {

    private final ColumnDragableTableWeiTuo table;
    /**
     * Null until setModel is called. While it is null the list has zero rows.
     */
    private ColumnDragableTableWeiTuo.TableDataModel model;

    public SimpleListAdapter(ColumnDragableTableWeiTuo table) {
        this.table = table;
    }

    public void setModel(ColumnDragableTableWeiTuo.TableDataModel model) {
        this.model = model;
        // The table learns of the model before the list redraws, so its state is current when
        // getView runs.
        if (table != null) {
            table.onModelChanged(model);
        }
        notifyDataSetChanged();
    }

    public void setTableModel(ColumnDragableTableWeiTuo.TableDataModel model) {
        setModel(model);
    }

    public void setData(ColumnDragableTableWeiTuo.TableDataModel model) {
        setModel(model);
    }

    public ColumnDragableTableWeiTuo.TableDataModel getModel() {
        return model;
    }

    @Override
    public int getCount() {
        return model == null ? 0 : model.totalRows();
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself; row contents are always read from the model by
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DragableListViewItemExtWeiTuo item = convertView instanceof DragableListViewItemExtWeiTuo
                ? (DragableListViewItemExtWeiTuo) convertView
                : new DragableListViewItemExtWeiTuo(parent.getContext());
        fill(item, position);
        return item;
    }

    /** Redraws one row view in place, e.g. after its selection changed. */
    public void refreshItem(View view, int position) {
        // Views of any other type are left untouched.
        if (view instanceof DragableListViewItemExtWeiTuo) {
            fill((DragableListViewItemExtWeiTuo) view, position);
        }
    }

    private void fill(DragableListViewItemExtWeiTuo item, int position) {
        // The column count is taken from the model at fill time. A null model gives zero columns,
        // so the row is set with empty arrays.
        int columns = model == null ? 0 : model.columns();
        String[] texts = new String[columns];
        int[] colors = new int[columns];
        for (int c = 0; c < columns; c++) {
            String text = model.getCell(position, c);
            // A null cell is written as an empty string, so a reused row view never keeps text
            // from the row it showed before. The color is still taken from getCellColor.
            texts[c] = text == null ? "" : text;
            colors[c] = model.getCellColor(position, c);
        }
        item.setValues(texts, colors);
    }
}
