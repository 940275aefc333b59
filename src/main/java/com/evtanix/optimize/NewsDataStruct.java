/*
 * Holds one parsed page: the columns in a Hashtable keyed by name, the paging values as strings in
 * params, and counts set through the package-private setters that NewsDataLoader's parse calls.
 */
package com.evtanix.optimize;

import java.util.Hashtable;

/**
 * A page of a news list as NewsDataLoader reads it: the columns by key (title, source, link), the rows, the total
 * count and the page's parameters (currentPage, pages, nextPage).
 */
public class NewsDataStruct extends DataStruct {
    private final Hashtable<String, String[]> columns = new Hashtable<>();
    private final Hashtable<String, String> params = new Hashtable<>();
    /**
     * The length of the most recently set column. parse sets columns of equal length, so this
     * equals the item count.
     */
    private int rowCount;
    private int totalCount;

    public int getRowCount() {
        return rowCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the live table itself; parse writes currentPage, pages and nextPage into it
     * directly.
     */
    public Hashtable<String, String> getParams() {
        return params;
    }

    public String[] getColumn(String key) {
        // Returns null for a key that was never set.
        return columns.get(key);
    }

    void setColumn(String key, String[] values) {
        columns.put(key, values);
        rowCount = values.length;
    }

    void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
