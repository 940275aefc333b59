/*
 * Called from the buttons of the select-all row in VoteListAdapter, one int per button.
 */
package com.evtanix.optimize;

/** A choice on the select-all row (1 agree, 2 against, 3 abstain; 4 closes the row). */
public interface VoteOnekeyListener {
    void onOnekeyBtnClick(int oper);
}
