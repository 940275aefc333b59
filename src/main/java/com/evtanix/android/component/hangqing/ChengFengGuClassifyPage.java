/*
 * A deprecated table page whose table hooks return null and whose container callbacks do nothing.
 * It supplies no data collector, no footer view and no extra request string, handles no menu
 * items, reports no title structure, and hides the bottom bar. Only its constructors pass anything
 * through, and they hand the context and attributes to the draggable-column table.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;

import unnamed.ComponentContainer;
import unnamed.TitleStruct;

/**
 * 成份股分页, 已经不需要
 */
@Deprecated
public class ChengFengGuClassifyPage extends ColumnDragableTable implements ComponentContainer {
    public ChengFengGuClassifyPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChengFengGuClassifyPage(Context context) {
        super(context);
    }

    @Override
    public ColumnDragableTable.BaseDataCollect getBaseDataCollect() {
        // Returns no data collector, so the table has nothing to load.
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public String getExtrRequestStr(boolean b) {
        // Returns no extra request string, whatever the flag is.
        return null;
    }
}
