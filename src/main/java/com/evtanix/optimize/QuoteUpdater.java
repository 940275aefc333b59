/*
 * A quote refresher whose stop is called as its page closes.
 */
package com.evtanix.optimize;

/** The special financing buy's quote refresher (RzrqZxFinancingBuy): stop() stops it as the page goes; the page starts none. */
public class QuoteUpdater {

    public void stop() {
    }
}
