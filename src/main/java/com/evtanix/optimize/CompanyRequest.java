/*
 * Sends one fixed request each time it is asked, with no text beyond reqctrl; the instance id ties
 * the reply to this client.
 */
package com.evtanix.optimize;

/**
 * The fund companies for a fund list's filter: 2604/2026 with reqctrl 2026; the reply (names 2623,
 * codes 2631) goes to the bound page.
 */
public class CompanyRequest extends NetworkClient {
    public CompanyRequest(Object page) {
    }

    @Override
    public void request() {
        RequestManager.sendRequest(2604, 2026, getInstanceId(), "reqctrl=2026");
    }
}
