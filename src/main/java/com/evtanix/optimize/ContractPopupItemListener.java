/*
 * A single callback that receives the contract tapped in the picker.
 */
package com.evtanix.optimize;

/** Hears the contract picked in the options contract picker. */
public interface ContractPopupItemListener {
    void onQqhyPopupWindowItemClick(OptionContractInfo contract);
}
