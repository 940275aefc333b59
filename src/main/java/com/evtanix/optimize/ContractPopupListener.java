/*
 * A single callback run from the picker's dismiss listener with its result code.
 */
package com.evtanix.optimize;

/** Hears the options contract picker close: 1 when a contract was picked, 0 when not. */
public interface ContractPopupListener {
    void onPopWindowDismiss(int resultCode);
}
