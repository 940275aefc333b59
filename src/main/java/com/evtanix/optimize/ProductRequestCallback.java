/*
 * Receives the outcome of a product display request: the body text on success, or a status code on
 * failure.
 */
package com.evtanix.optimize;

/** Told the answer of the product display request: its text, or the failure's code. */
public interface ProductRequestCallback {
    void receiveSuccess(String productJson);

    void receiveFail(int code);
}
