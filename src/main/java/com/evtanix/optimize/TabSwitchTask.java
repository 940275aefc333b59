/*
 * A Runnable that opens a frame chosen earlier: the id is fixed at construction, and each run
 * sends a new FrameRequest for it through RequestManager.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;

/** Opens the frame the Huajin first page chose from the server's answer. */
public class TabSwitchTask implements Runnable {
    /**
     * Captured once, so running the task twice sends the same request twice.
     */
    private final int frameId;

    public TabSwitchTask(FirstPageForHuaJin page, int frameId) {
        this.frameId = frameId;
    }

    @Override
    public void run() {
        RequestManager.executeRequest(new FrameRequest(0, frameId));
    }
}
