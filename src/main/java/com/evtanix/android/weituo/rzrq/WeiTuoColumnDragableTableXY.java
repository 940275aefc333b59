/*
 * Turns each table reply that the base handlers leave alone into a fresh DataModel and posts it to
 * the handler as message 1. The list is therefore updated by the page on the handler's thread, not
 * in this method. The page then reads the adapter and calls setListState to bring the header and
 * status view in line with the model.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.weituo.base.WeiTuoColumnDragableTable;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.TableModels;

import unnamed.DataModel;

/**
 * A trade query table whose page handles its rows itself (RZRQHistoryQueryPage): a table reply becomes a
 * {@link DataModel} handed to the page's {@link #handler} as message 1, which puts it in the list
 * ({@link #getSimpleListAdapter()}, {@link #setListState()}); the page's notices show in a one-button dialog.
 */
public class WeiTuoColumnDragableTableXY extends WeiTuoColumnDragableTable {

    public WeiTuoColumnDragableTableXY(Context context) {
        super(context);
    }

    public WeiTuoColumnDragableTableXY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTableDataReply(StuffTableStruct table) {
        // Cleared first, so that a reply the base handlers take still ends the pending page
        // request.
        isRequestingPage = false;
        // If either base handler returns true, the reply was taken there and no model is posted.
        if (handleTableData(table) || parseTableData(table)) {
            return;
        }
        // A new model for every reply, so a message already queued keeps its own data.
        DataModel newModel = new DataModel();
        TableModels.fill(newModel, table);
        handler.obtainMessage(1, newModel).sendToTarget();
    }

    public SimpleListAdapter getSimpleListAdapter() {
        return adapter;
    }

    /** The list and its header follow the model the page took. */
    public void setListState() {
        // The header is skipped while either the header or the model is still null, but the loaded
        // callback and status refresh run in every case.
        if (header != null && model != null) {
            header.setModel(model);
        }
        onTableDataLoaded();
        refreshStatusView();
    }

    public void showTipsDialog(String title, String content) {
        new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
                .setPositiveButton(android.R.string.ok, (d, w) -> d.dismiss()).show();
    }
}
