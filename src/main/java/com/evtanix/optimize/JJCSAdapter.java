/*
 * Adds nothing to FirstPageAdapter; both constructor arguments pass straight through.
 */
package com.evtanix.optimize;

/** The fund products menu's list (JJCSFirstPage): a first-page list of JJCSItems. */
public class JJCSAdapter extends FirstPageAdapter {
    public JJCSAdapter(Object page, Object unused) {
        super(page, unused);
    }
}
