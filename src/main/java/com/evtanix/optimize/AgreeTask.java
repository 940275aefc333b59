/*
 * Calls YhlcWebTasks.showForm for the page it holds, so the call can be posted and run later, such
 * as after an agreement is accepted.
 */
package com.evtanix.optimize;


import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/** Posted by the bank wealth order page (YhlcRg) once an agreement is accepted: the form shows again. */
public class AgreeTask implements Runnable {
    private final YhlcRg page;

    public AgreeTask(YhlcRg page) {
        this.page = page;
    }

    @Override
    public void run() {
        YhlcWebTasks.showForm(page);
    }
}
