/*
 * Table model for one list of rows. The constructor sets dataType after super returns, so 4444
 * replaces any type the parent constructor set.
 */
package com.evtanix.optimize;

import android.view.View;

/**
 * The rows of a fund list (KFSJJKeShenGouJJ) as its list keeps them; its type, 4444, is what the
 * list's row tap checks before opening the fund.
 */
public class ListModel extends TableModel {
    public ListModel(View owner) {
        super(owner);
        dataType = 4444;
    }
}
