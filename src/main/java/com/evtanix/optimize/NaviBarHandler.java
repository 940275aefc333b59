/*
 * Main-thread Handler that refreshes the navigation bar's user name text when the name-change
 * message arrives.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.FirstPageNaviBarQS;

/** The first page's navigation bar: a name change (message 0) shows the user's name again. */
public class NaviBarHandler extends Handler {
    private final FirstPageNaviBarQS naviBar;

    public NaviBarHandler(FirstPageNaviBarQS naviBar) {
        // The main looper keeps the text view update on the UI thread.
        super(Looper.getMainLooper());
        this.naviBar = naviBar;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only the name-change code acts; every other message is ignored.
        if (msg.what == FirstPageNaviBarQS.WHAT_NAME_CHANGE) {
            naviBar.refreshUsernameText();
        }
    }
}
