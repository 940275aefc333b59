package com.evtanix.optimize;

/** The special financing buy's quote refresher (RzrqZxFinancingBuy): a() stops it as the page goes; the page starts none. */
public class QuoteUpdater {

    public void a() {
    }
}
