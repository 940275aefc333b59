/*
 * The listener reads the tapped row's cells through the adapter's getFieldValue at the same
 * position.
 */
package com.evtanix.optimize;

/** Told which row of a query list was tapped, with the list's rows. */
public interface ItemClickListener2 {
    void onItemClick(ListDataAdapter adapter, int position);
}
