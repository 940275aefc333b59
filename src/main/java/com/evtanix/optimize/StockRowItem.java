/*
 * Stores one row's column values in a SparseArray keyed by int column id. Setting an id again
 * replaces its earlier value.
 */
package com.evtanix.optimize;

import android.util.SparseArray;

/** One row of a {@link DefaultStockAdapter}: its values by column id (2102 code, 2103 name...). */
public class StockRowItem {

    private final DefaultStockAdapter adapter;
    private final SparseArray<String> fields = new SparseArray<>();

    public StockRowItem(DefaultStockAdapter adapter) {
        this.adapter = adapter;
    }

    public void setField(int id, String value) {
        fields.put(id, value);
    }

    public String getField(int id) {
        // Returns null for a column id that was never set.
        return fields.get(id);
    }

    /** The same as setField, as the margin order page fills its rows. */
    public void put(int id, String value) {
        setField(id, value);
    }
}
