/*
 * A Runnable that empties the page's requested-credit field; it reads nothing from any reply and
 * can run any number of times.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;

/** After the quota adjustment asks its figures: the new line typed before is cleared. */
public class RzrqEdtzLoadRunnable implements Runnable {
    private final RzrqEdtz page;

    public RzrqEdtzLoadRunnable(RzrqEdtz page) {
        this.page = page;
    }

    @Override
    public void run() {
        RzrqEdtz.getApplyLineOfCreditEdit(page).setText("");
    }
}
