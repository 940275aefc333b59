/*
 * Adds nothing of its own: the constructor hands page, model and titles to UpdateModelTask, whose
 * run does the work.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Shows a new model with its column heads (the fund info list's name for {@link UpdateModelTask}). */
public class ShowModelRunnable extends UpdateModelTask {
    public ShowModelRunnable(ColumnDragableTableWeiTuo page, TableModel model, String[] titles) {
        super(page, model, titles);
    }
}
