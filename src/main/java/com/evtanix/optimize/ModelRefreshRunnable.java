/*
 * Runnable that applies a new table model to a margin record page on the UI thread. It first gives
 * the model to the header, then redraws the list adapter, then notifies the page. Missing views
 * are skipped, but the page is notified in every case.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.weituo.component.rzrq.RzrqWeituoRecord;

/** A margin record page's new table on the main thread: its header and rows redrawn. */
public class ModelRefreshRunnable implements Runnable {
    private final RzrqWeituoRecord record;
    private final ColumnDragableTableWeiTuo.TableDataModel model;

    public ModelRefreshRunnable(RzrqWeituoRecord record, ColumnDragableTableWeiTuo.TableDataModel model, String[] headers) {
        this.record = record;
        this.model = model;
    }

    @Override
    public void run() {
        // The header and the adapter may not exist yet, so each is updated only when present.
        if (record.header != null) {
            record.header.setModel(model);
        }
        if (record.simpleListAdapter != null) {
            record.simpleListAdapter.notifyDataSetChanged();
        }
        // Called even when both views were null, so the page always learns of the new model.
        record.onModelChanged(model);
    }
}
