/*
 * Adds nothing to ListAdapterHelper; both constructor arguments go straight to it.
 */
package com.evtanix.optimize;

/** The fund info list's list helper (KFSJJjjxxcx's name for {@link ListAdapterHelper}). */
public class FundDataHelper extends ListAdapterHelper {
    public FundDataHelper(Object page, int unused) {
        super(page, unused);
    }
}
