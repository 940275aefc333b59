/*
 * Runnable that installs a new model and column titles on an HK query list's header, then redraws
 * the list.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKTPQueryList;

/** A new table of an HK vote or corporate-action list: its header takes the model and the column titles, the list redraws. */
public class ModelRunnable implements Runnable {
    private final HKTPQueryList list;
    private final TableModel model;
    private final String[] titles;

    public ModelRunnable(HKTPQueryList list, TableModel model, String[] titles) {
        this.list = list;
        this.model = model;
        this.titles = titles;
    }

    @Override
    public void run() {
        // With no header, the model and titles are not applied, yet the list is still redrawn.
        if (list.header != null) {
            list.header.setModel(model);
            list.header.setValues(titles, null);
            // The header is set on the list again after its values change, so the list shows the
            // updated titles.
            list.listview.setListHeader(list.header);
        }
        // The adapter has no null check, so it must exist before this runnable is posted.
        list.simpleListAdapter.notifyDataSetChanged();
    }
}
