/*
 * A FirstPageAdapter with no changes; both arguments pass straight through.
 */
package com.evtanix.optimize;

/** The fund menu's list (KFSJJFirstPage): a first-page list of KFSJJItems. */
public class KFSJJAdapter extends FirstPageAdapter {
    public KFSJJAdapter(Object page, Object unused) {
        super(page, unused);
    }
}
