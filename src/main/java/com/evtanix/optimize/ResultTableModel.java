/*
 * Adds no state of its own: the constructor runs the parent's no-argument constructor, so the rows
 * live in TableDataModel.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** The delivery slip and statement page's table: the rows of one reply. */
public class ResultTableModel extends ColumnDragableTableWeiTuo.TableDataModel {
    public ResultTableModel(Object page) {
    }
}
