/*
 * Adds nothing to KFSJJItem, so the frame id can still be read through its frameId field.
 */
package com.evtanix.optimize;

/** One entry of the fund products menu (JJCSFirstPage): a first-page entry whose id is the frame it opens. */
public class JJCSItem extends KFSJJItem {
    public JJCSItem(Object page, String title, int frameId) {
        super(page, title, frameId);
    }
}
