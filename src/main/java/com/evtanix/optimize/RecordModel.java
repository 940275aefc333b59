/*
 * Table data model for a margin record page; the page passed in is not kept.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.weituo.component.rzrq.RzrqWeituoRecord;

/** The table of a margin record page (RzrqWeituoRecord): the rows of its reply. */
public class RecordModel extends ColumnDragableTableWeiTuo.TableDataModel {

    public RecordModel(RzrqWeituoRecord page) {
    }
}
