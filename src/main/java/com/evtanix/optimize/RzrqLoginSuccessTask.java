/*
 * A Runnable that, when run, hands the request manager a frame request for the margin first page;
 * it does not store the page given to its constructor.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;

/** The Huajin first page's credit account is logged in (3044): the margin first page (2647) opens. */
public class RzrqLoginSuccessTask implements Runnable {
    static final int FRAME_RZRQ_FIRSTPAGE = 2647;

    public RzrqLoginSuccessTask(FirstPageForHuaJin page) {
    }

    @Override
    public void run() {
        RequestManager.executeRequest(new FrameRequest(0, FRAME_RZRQ_FIRSTPAGE));
    }
}
