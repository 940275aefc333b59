/*
 * Lets a page hear the holdings list through empty default methods, so it overrides only what it
 * needs. The list's struct reply is forwarded to a table-message overload.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.microloan.MicroLoanCcQuery;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * A page that hears the holdings list beside it (MicroLoanCcQuery): the rows it loaded and the
 * row the user picked. The list hands its reply on as the table message the page reads.
 */
public interface PageComponent extends MicroLoanCcQuery.StockSelectListener {
    default void updateChicangList(TableDataMessage tableData) {
    }

    @Override
    default void updateChicangList(StuffTableStruct tableData) {
        // The cast assumes the list's reply is a TableDataMessage; any other struct throws
        // ClassCastException here.
        updateChicangList((TableDataMessage) tableData);
    }

    @Override
    default void notifySelectStockBehav(int position) {
    }
}
