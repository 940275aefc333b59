/*
 * Shows kfsjj_no_data as a short toast for any table page. Unlike EmptyDataTask, the text is fixed
 * rather than taken from the page.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.plat.android.R;

/** Posted by a table page whose reply has no rows: says so. */
public class EmptyTableTask implements Runnable {
    private final ColumnDragableTableWeiTuo page;

    public EmptyTableTask(ColumnDragableTableWeiTuo page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), R.string.kfsjj_no_data, Toast.LENGTH_SHORT).show();
    }
}
