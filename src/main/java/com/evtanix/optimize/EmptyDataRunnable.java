/*
 * Adds nothing to ShowListTask except the list type its constructor accepts.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKTPQueryList;

/** An empty answer of an HK vote or corporate-action list: the user is told there is nothing to list. */
public class EmptyDataRunnable extends ShowListTask {
    public EmptyDataRunnable(HKTPQueryList list) {
        super(list);
    }
}
