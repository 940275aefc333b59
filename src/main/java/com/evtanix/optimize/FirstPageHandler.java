/*
 * Carries the new-share first page's results to the main thread. Message 1 opens the frame whose
 * id is in obj, and message 0 shows obj as a dialog text.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.zheshang.NewStockFirstPage;

/**
 * The main-thread work of the new-share first page ({@link NewStockFirstPage}): 1 opens the page
 * the loan permission reply picked (obj, its id), 0 shows the failure text (obj).
 */
public class FirstPageHandler extends Handler {
    private final NewStockFirstPage page;

    public FirstPageHandler(NewStockFirstPage page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // obj must be an Integer for message 1 and a String for message 0; any other type
            // throws a ClassCastException.
            RequestManager.sendRequest(new FrameRequest(0, (Integer) msg.obj));
        } else if (msg.what == 0) {
            page.showDialog((String) msg.obj);
        }
    }
}
