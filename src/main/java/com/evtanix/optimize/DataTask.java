/*
 * Runs the blocking entry request on whichever thread executes it and reports through the handler.
 * Message 1 carries the list in obj; message 0 carries a null obj.
 */
package com.evtanix.optimize;

import android.os.Handler;

import java.util.List;

/**
 * Asks the XiNan data service for the entries of the given data types ("1002,1005") of the XiNan user logged in
 * now (none: the entries every guest sees) and hands them to the handler: message 1 with the list, or 0 when
 * the service gives no answer.
 */
public class DataTask implements Runnable {
    private final String types;
    private final Handler handler;

    public DataTask(String types, Handler handler) {
        this.types = types;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<String[]> entries = DataManager.getInstance().requestEntries(types);
        // Because obj is null when what is 0, the handler must not read the list in that case.
        handler.obtainMessage(entries == null ? 0 : 1, entries).sendToTarget();
    }
}
