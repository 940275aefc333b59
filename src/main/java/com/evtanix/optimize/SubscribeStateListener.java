/*
 * Callback pair: a flag to turn submitting on or off, and the total money the chosen rows need, as
 * a double.
 */
package com.evtanix.optimize;

/**
 * Told by the legacy batch subscription's list ({@link XinguShengouAdapter}) when the rows chosen or
 * their amounts change: whether anything is chosen, and the money the chosen rows need.
 */
public interface SubscribeStateListener {
    void enableSubscribe(boolean canSubscribe);

    void updatePreMoney(double preMoney);
}
