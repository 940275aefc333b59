/*
 * Builds on MLinearLayout for components whose table reply feeds a ListView. Before the parent's
 * onFinishInflate runs initRequest, it creates the loading helper, finds the list and settles one
 * adapter shared by three field names, so initRequest can already use them. A table reply hides
 * loading, fills the adapter, then calls the data hooks in a fixed order; a text reply also hides
 * loading before the login check.
 */
package com.evtanix.android.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.ComponentModel;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;

/**
 * A component of {@link MLinearLayout} kind that shows a server table in its list: the first
 * ListView of its layout gets the component's adapter ({@link ComponentModel}, made by whichever
 * of the create methods the component overrides), and each table reply becomes {@link TableData}
 * for {@link #setTableData}, then the data hooks run, and the empty-state hooks when no rows came.
 * A text reply 3000 (log in first) runs {@link #onReloginRequired()}.
 */
public class MTabLinearLayout extends MLinearLayout implements AdapterView.OnItemClickListener {

    public static final int TEXT_LOGIN_FIRST = 3000;

    protected ListView listView;
    /** The list's adapter; the components name it ta, tableModel or mBaseAdatper. */
    protected ComponentModel ta;
    protected ComponentModel tableModel;
    protected ComponentModel mBaseAdatper;
    protected MTabSupport.LoadingHelper loadingHelper;

    public MTabLinearLayout(Context context) {
        super(context);
    }

    public MTabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTabLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        loadingHelper = new MTabSupport.LoadingHelper(this);
        listView = MTabSupport.findList(this);
        // All four create methods are called, since Java evaluates every argument first; the first
        // non-null in this order wins, so createModel beats the others.
        ComponentModel adapter = MTabSupport.firstNonNull(createModel(getContext()), createListAdapter(getContext()),
                createAdapter(getContext()), getProductAdapter(getContext()));
        if (adapter == null) {
            // The empty fallback keeps ta non-null after inflation, so setTableData has a target.
            adapter = new ComponentModel(getContext());
        }
        // Three names for one object; assigning another adapter to one field leaves the other two
        // and the list unchanged.
        ta = adapter;
        tableModel = adapter;
        mBaseAdatper = adapter;
        // Without a ListView in the layout, the adapter still receives table data, but nothing
        // shows it and no item click arrives.
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
        super.onFinishInflate();
    }

    // ---- the adapter: a component overrides one of these

    protected ComponentModel createModel(Context context) {
        return null;
    }

    protected ComponentModel createListAdapter(Context context) {
        return null;
    }

    protected ComponentModel createAdapter(Context context) {
        return null;
    }

    protected ComponentModel getProductAdapter(Context context) {
        return null;
    }

    // ---- the table

    @Override
    public void handleTableDataReply(TableDataMessage table) {
        loadingHelper.hide();
        TableData data = TableData.fromTable(table);
        int rows = data.getRowCount();
        // The adapter gets the new table before any hook runs, so every hook comes after the fill.
        setTableData(data);
        onDataReceived(data, rows);
        parseTableData(data, rows);
        cacheDataHandle(data, rows);
        onDataLoaded(data, rows);
        // E.g. 0 rows runs the four empty-state hooks in this order; 3 rows runs only
        // hideEmptyState(data, 3).
        if (rows == 0) {
            showNoDataView();
            showEmptyState();
            noDataHandle();
            showNoData();
        } else {
            hideEmptyState(data, rows);
        }
    }

    /** Puts the table into the list. */
    public void setTableData(TableData data) {
        if (ta != null) {
            ta.setTableData(data);
        }
    }

    protected void onDataReceived(TableData data, int rowCount) {
    }

    protected void parseTableData(TableData data, int rowCount) {
    }

    protected void cacheDataHandle(TableData data, int rowCount) {
    }

    protected void onDataLoaded(TableData data, int rowCount) {
    }

    protected void showNoDataView() {
    }

    protected void showEmptyState() {
    }

    protected void noDataHandle() {
    }

    protected void showNoData() {
    }

    protected void hideEmptyState(TableData data, int rowCount) {
    }

    @Override
    public boolean handleTextDataReply(TextDataReply text) {
        loadingHelper.hide();
        // Login-first is taken here, so no dialog shows; any other id gets the parent's false,
        // which leads to the dialog.
        if (text.getId() == TEXT_LOGIN_FIRST) {
            onReloginRequired();
            return true;
        }
        return super.handleTextDataReply(text);
    }

    /** The server asks to log in to trading again. */
    protected void onReloginRequired() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
