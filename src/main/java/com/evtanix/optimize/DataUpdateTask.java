/*
 * Adds no behaviour: the page, its table model and the titles go straight to TableStructRunnable.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Puts a debt table's column titles in the page's list header. */
public class DataUpdateTask extends TableStructRunnable {
    public DataUpdateTask(ColumnDragableTableWeiTuo page, ColumnDragableTableWeiTuo.TableDataModel model, String[] titles) {
        super(page, model, titles);
    }
}
