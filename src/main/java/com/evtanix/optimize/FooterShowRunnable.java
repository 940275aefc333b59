/*
 * Keeps the record table and the server's note, and when run shows the note's text as a toast in
 * the table's context. The note is turned into text with toString, so it must be non-null.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqWeituoRecord;

/** An empty record table with the server's note (34076): the note is shown. */
public class FooterShowRunnable implements Runnable {
    private final RzrqWeituoRecord record;
    private final Object note;

    public FooterShowRunnable(RzrqWeituoRecord record, Object note) {
        this.record = record;
        this.note = note;
    }

    @Override
    public void run() {
        CustomToast.makeText(record.getContext(), note.toString(), 2000, 0).show();
    }
}
