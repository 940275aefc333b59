/*
 * Implementers receive only the new index, not the button or its text.
 */
package com.evtanix.optimize;

/** Hears a button bar's (GGPriceButtonBarWeiTuo) selected button change: its index. */
public interface TitleChangeListener {
    void changeTitle(int index);
}
