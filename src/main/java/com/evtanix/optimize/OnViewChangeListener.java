/*
 * Gives the tab bar notification an empty default, so implementers need not handle it.
 */
package com.evtanix.optimize;

import unnamed.TabViewListener;

/** A view scroller's listener without the tab bar: which page shows, and whether scrolling is locked. */
public interface OnViewChangeListener extends TabViewListener {
    @Override
    default void onNotifyTabbarShouldChange(int tabPage) {
    }
}
