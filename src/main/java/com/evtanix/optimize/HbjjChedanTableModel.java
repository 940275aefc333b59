/*
 * Adds nothing to TableModel; it only ties the owner view to this list.
 */
package com.evtanix.optimize;

import android.view.View;

/** The money-market orders that can be cancelled (HbjjWtChedan) as its list keeps them. */
public class HbjjChedanTableModel extends TableModel {
    public HbjjChedanTableModel(View owner) {
        super(owner);
    }
}
