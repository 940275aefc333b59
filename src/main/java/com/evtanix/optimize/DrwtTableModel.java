/*
 * Adds nothing to TableModel; the owner view is passed on to it.
 */
package com.evtanix.optimize;

import android.view.View;

/** The table of today's fund orders (KFSJJdrwt) as its list keeps it. */
public class DrwtTableModel extends TableModel {
    public DrwtTableModel(View owner) {
        super(owner);
    }
}
