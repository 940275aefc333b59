/*
 * VoteListAdapter passes isAdd as the opposite of whether the row is shown, and always passes
 * hasNull as false.
 */
package com.evtanix.optimize;

/** The vote list's select-all key: isAdd shows the select-all row, else hides it; hasNull clears the votes. */
public interface VoteKeyListener {
    void onkeyClick(boolean isAdd, boolean hasNull);
}
