/*
 * Each of the three overrides returns the field set by the page when it is non-null, and otherwise
 * falls back to ListModel's own value, so fields left null keep the base behaviour.
 */
package com.evtanix.optimize;

import android.view.View;

/**
 * The fund info list's rows (KFSJJjjxxcx): a {@link ListModel} whose page sets the cells, their flags
 * and the column heads under these names.
 */
public class FundListModel extends ListModel {
    public String[][] cellValues;
    /**
     * Served as the cell colours, while codes are served as the column heads.
     */
    public int[][] cellFlags;
    public String[] codes;

    public FundListModel(View owner) {
        super(owner);
    }

    @Override
    public String[][] cellValues() {
        return cellValues != null ? cellValues : super.cellValues();
    }

    @Override
    public int[][] cellColors() {
        return cellFlags != null ? cellFlags : super.cellColors();
    }

    @Override
    public String[] headerNames() {
        return codes != null ? codes : super.headerNames();
    }
}
