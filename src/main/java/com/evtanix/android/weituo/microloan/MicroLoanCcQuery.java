/*
 * Table view that passes two events on to one optional StockSelectListener: each table data reply,
 * after the base class has handled it, and each row click with its position. Adding a listener
 * replaces any earlier one, and removing it sets the field to null so events are simply not passed
 * on.
 */
package com.evtanix.android.weituo.microloan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.view.base.WeiTuoColumnDragableView;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class MicroLoanCcQuery extends WeiTuoColumnDragableView {

    public interface StockSelectListener {
        void updateChicangList(StuffTableStruct stuffTableStruct);

        void notifySelectStockBehav(int position);
    }

    private StockSelectListener listener;

    public MicroLoanCcQuery(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // PAGE_ID is an inherited field, set to this view's page id right after the base
        // constructor runs.
        PAGE_ID = 21511;
    }

    public void addItemClickStockSelectListnerBehav(StockSelectListener listener2) {
        this.listener = listener2;
    }

    public void removeItemClickStockSelectListnerBehav() {
        this.listener = null;
    }

    @Override
    public void handleTableDataReply(StuffTableStruct stuffTableStruct, ColumnDragableTableWeiTuo.TableDataModel tableData) {
        super.handleTableDataReply(stuffTableStruct, tableData);
        if (this.listener != null) {
            this.listener.updateChicangList(stuffTableStruct);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        super.onItemClick(adapterView, view, position, id);
        if (this.listener != null) {
            this.listener.notifySelectStockBehav(position);
        }
    }
}
