/*
 * Runs the margin targets page's work on the main thread, chosen by the message's what. Message 1
 * clears the page's first-request flag and refreshes. Messages 2 and 3 send a request for the code
 * at the start of the message's text, and other messages are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

/**
 * The margin targets' list (RzrqFinancingMark), on the main thread: 1 asks the list afresh; 2 (a code typed) and
 * 3 (a code picked) ask the targets of that code (reqctrl 5100, ctrl 2102).
 */
public class FinancingMarkHandler extends Handler {
    private final RzrqFinancingMark page;

    public FinancingMarkHandler(RzrqFinancingMark page, Object unused) {
        // Bound to the main looper, so messages sent from any thread are handled on the UI thread.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            page.setHasReqFirst(false);
            page.sendRefreshRequest();
        } else if ((msg.what == 2 || msg.what == 3) && msg.obj != null) {
            String text = msg.obj.toString();
            // Only the first six characters count as the code, so "123456 ABC" gives "123456". A
            // shorter text is sent as it is.
            String code = text.length() >= 6 ? text.substring(0, 6) : text;
            RequestManager.sendRequest(2604, 1970, page.getInstanceId(),
                    "reqctrl=5100\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + code);
        }
    }
}
