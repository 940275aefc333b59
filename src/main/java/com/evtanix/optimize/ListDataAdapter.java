/*
 * Ties a table data model to the table that owns it, so a click listener handed only this object
 * can reach both the row values and the table.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * The rows a query list holds (one window of a server table), with the list it belongs to. A
 * list item click hands it to an {@link ItemClickListener2} to read the row's cells by column id.
 */
public class ListDataAdapter extends ColumnDragableTableWeiTuo.TableDataModel {

    private final ColumnDragableTableWeiTuo table;

    public ListDataAdapter(ColumnDragableTableWeiTuo table) {
        this.table = table;
    }

    public ColumnDragableTableWeiTuo getTable() {
        return table;
    }

    public String getFieldValue(int position, int id) {
        // Delegates to the model's getValueById, where the position indexes the rows that this
        // model holds.
        return getValueById(position, id);
    }
}
