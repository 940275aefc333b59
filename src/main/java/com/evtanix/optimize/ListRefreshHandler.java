/*
 * Main-looper handler that lets work on other threads reach the page. A message with what 1 asks
 * the page for a refresh, and any other message shows its obj as text in a dialog.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

/** JDZKhfwXiNan's main-thread side: 1 redraws the list, anything else shows the message it carries. */
public class ListRefreshHandler extends Handler {
    private final JDZKhfwXiNan page;

    public ListRefreshHandler(JDZKhfwXiNan page) {
        // Bound to the main looper, so both page calls run on the UI thread whichever thread sent
        // the message.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            page.scheduleRefresh();
        } else {
            // String.valueOf turns a null obj into the text "null" instead of throwing.
            page.showMsgDialog(String.valueOf(msg.obj), false);
        }
    }
}
