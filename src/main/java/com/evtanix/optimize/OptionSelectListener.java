/*
 * Single callback that receives the chosen contract together with its call or put kind.
 */
package com.evtanix.optimize;

/** Hears a contract picked in the options trade page's holdings. */
public interface OptionSelectListener {
    void notifySelectStock(OptionContractInfo contract);
}
