/*
 * Immutable holder of the four values given to its constructor: a context, the hall's browser, the
 * host string and the frame id. The class has no other members, so nothing here acts on them.
 */
package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;

/** The web hall's log-in: its browser, the hall's host and the frame (3472 the hall, 3475 the mall) it serves. */
public class LoginController {
    private final Context context;
    private final NetWorkHallBrowser browser;
    private final String host;
    private final int pageId;

    public LoginController(Context context, NetWorkHallBrowser browser, String host, int pageId) {
        this.context = context;
        this.browser = browser;
        this.host = host;
        this.pageId = pageId;
    }
}
