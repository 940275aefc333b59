/*
 * Adds nothing to TableModel; it only ties the owner view to this list.
 */
package com.evtanix.optimize;

import android.view.View;

/** The money-market fund orders of the query (HbjjWtQuery) as its list keeps them. */
public class HbjjQueryTableModel extends TableModel {
    public HbjjQueryTableModel(View owner) {
        super(owner);
    }
}
