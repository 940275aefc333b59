/*
 * Sets the table's inherited dataType to MODEL_ID, so row clicks can tell that this table was the
 * source.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** The debt query page's table (model id {@value #MODEL_ID}, the id its row clicks check). */
public class PageModel extends ColumnDragableTableWeiTuo.TableDataModel {
    public static final int MODEL_ID = 4445;

    public PageModel(Object page) {
        // The page argument is not kept; only the type id is set.
        dataType = MODEL_ID;
    }
}
