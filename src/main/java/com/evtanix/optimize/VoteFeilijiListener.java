/*
 * VoteListAdapter calls this after storing the vote in the item, passing the choice as an int.
 */
package com.evtanix.optimize;

/** A choice (1 agree, 2 against, 3 abstain) made on one non-cumulative motion, by its code. */
public interface VoteFeilijiListener {
    void onFeilijiBtnClick(int oper, String item);
}
