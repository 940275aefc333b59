/*
 * Shows a list of rows reduced to one row per security code (column 3001), and opens frame 3842
 * with all original rows for a code when its list item is tapped. setTableData keeps a full copy
 * of the rows in tableData and gives the model the deduplicated table. onItemClick reads the
 * tapped code from the model and collects the matching rows from tableData, so it depends on
 * setTableData having run first. request() sends query 3840 if the account is logged in; otherwise
 * it posts a login message and opens frame 2602. rzrqEnabled is set by parseRuntimeParam and adds
 * field 2016 to the query, the isRzrq flag to the filtered rows and the isXy flag to the query
 * button's bundle.
 */
package com.evtanix.android.component.shvote;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.evtanix.android.view.base.MTabLinearLayout;
import com.evtanix.optimize.ShvoteGddhListModel;
import com.evtanix.optimize.ShvoteGddhHandler;
import com.evtanix.optimize.ComponentModel;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.VoteRow;
import com.evtanix.optimize.ResultItemData;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.ActionParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Shvotegddh extends MTabLinearLayout implements View.OnClickListener {

    /**
     * Value of msg.what that gotoLogin posts to loginHandler.
     */
    public static final int HANDLER_LOGIN_FIRST = 2;
    public static final int UPDATE_TABLE_DATA = 1;
    /**
     * Passed as the page id to RequestManager.sendRequest in queryData.
     */
    private final int pageId = 22310;
    private final int columnIdA2103 = 2103;
    private final int columnIdB2102 = 2102;
    private final int columnIdC2321 = 2321;
    private final int columnIdD2104 = 2104;
    private final int columnIdE2305 = 2305;
    /**
     * Key column for both the deduplication in setTableData and the row matching in onItemClick.
     */
    private final int securityCodeColumnId = 3001;
    private final int columnIdF2304 = 2304;
    /**
     * Full copy of the last table received, duplicates included; it stays null until setTableData
     * runs.
     */
    private TableData tableData;
    /**
     * Reused on every click: its rows are cleared and refilled in onItemClick, and its columnInfo
     * is set in setTableData.
     */
    private TableData filteredData = new TableData();
    private Button chaxunButton;
    private ShvoteGddhHandler loginHandler;
    /**
     * Read from function config in initViews; 10000 sends the query button to frame 3884 instead
     * of the configured page.
     */
    private int wltpcxFlag = 0;
    /**
     * Only parseRuntimeParam sets this to true; nothing in this class sets it back to false.
     */
    private boolean rzrqEnabled = false;

    public Shvotegddh(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Runs from onPageFinishInflate, and it creates loginHandler, which gotoLogin needs.
     */
    private void initViews() {
        chaxunButton = (Button) findViewById(R.id.shvote_chaxun_btn);
        chaxunButton.setOnClickListener(this);
        if (RequestManager.getFunctionConfig().getInt("is_guangzhou_shvote", 0) == 10000) {
            chaxunButton.setVisibility(GONE);
        }
        wltpcxFlag = RequestManager.getFunctionConfig().getInt("wltpcx_to_wtcx", 0);
        loginHandler = new ShvoteGddhHandler(this);
    }

    @Override
    public void setTableData(TableData table) {
        try {
            // A new TableData on each call, so tableData does not share the row list that is
            // cleared and refilled further down.
            tableData = new TableData();
            tableData.columnInfo = table.columnInfo;
            tableData.rows.addAll(table.rows);
            filteredData.columnInfo = tableData.columnInfo;
            //按证券代码列去重
            Set<String> securitySet = new HashSet<String>();
            List<VoteRow> receiveList = new ArrayList<VoteRow>();
            int tableSize = table.rows.size();
            // Keeps the first row for each code in its original order; codes A, B, A, C give the
            // displayed rows A, B, C.
            for (int i = 0; i < tableSize; i++) {
                if (!securitySet.contains(table.getValue(i, securityCodeColumnId))) {
                    receiveList.add(table.rows.get(i));
                    securitySet.add(table.getValue(i, securityCodeColumnId));
                }
            }
            // Rows are replaced in place on the same list; tableData keeps its own copy of the
            // full rows.
            table.rows.clear();
            table.rows.addAll(receiveList);
            // The model receives the same table object that was passed in, now holding only the
            // deduplicated rows.
            tableModel.setTableData(table);
            tableModel.setRows(table.rows);
        } catch (Exception e) {
            Logger.error("SHVOTE", "股东大会数据过滤出错");
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the displayed, deduplicated rows, which is why the code is read from the
        // model rather than from tableData.
        String securityCode = tableModel.tableData.getValue(position, securityCodeColumnId);
        //filterData
        filteredData.rows.clear();
        // Example: with rows A, B, A, C, tapping the first item (code A) collects rows 0 and 2
        // into filteredData.
        int tableSize = tableData.rows.size();
        for (int i = 0; i < tableSize; i++) {
            if (tableData.getValue(i, securityCodeColumnId).equals(securityCode)) {
                filteredData.rows.add(tableData.rows.get(i));
            }
        }
        // Opens frame 3842, with the collected rows passed as runtime parameter type 0.
        FrameRequest request = new FrameRequest(0, 3842);
        filteredData.isRzrq = rzrqEnabled;
        RequestParam param = new RequestParam(0,
                filteredData);
        request.setRuntimeParam(param);
        RequestManager.executeRequest(request);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shvote_chaxun_btn) {
            // The default target page id comes from resources, with a bundle of type 5 that
            // carries isXy.
            FrameRequest request = new FrameRequest(0, getResources().getInteger(
                    R.integer.shvote_tpcx_pageid));

            Bundle bundle = new Bundle();
            bundle.putBoolean("isXy", rzrqEnabled);
            ActionParam param = new ActionParam(5, bundle);
            // With the flag set to 10000, the request is replaced by frame 3884 with parameter
            // type 5 and value 3840, and the isXy bundle is not sent.
            if (wltpcxFlag == 10000) {
                request = new FrameRequest(0, 3884);
                request.setRuntimeParam(new RequestParam(5, 3840));
            } else {
                request.setRuntimeParam(param);
            }
            RequestManager.executeRequest(request);
        }
    }

    @Override
    public void request() {
        queryData();
    }

    private void queryData() {
        // Logged-out users get the login flow instead of the query.
        if (!AppContext.getInstance().getCurrentAccount().isLoggedIn()) {
            gotoLogin();
        } else {
            RequestBuilder2 builder = RequestBuilder.create();
            if (rzrqEnabled) {
                // Field 2016 is set only in the rzrq case; otherwise the request is built empty.
                builder.put(2016, "rzrq");
            }
            RequestManager.sendRequest(3840, pageId, getInstanceId(), builder.build(), true, false);
        }
    }

    private void gotoLogin() {
        // Posts the login message first, then opens frame 2602 without adding it to the back
        // stack.
        Message msg = new Message();
        msg.what = HANDLER_LOGIN_FIRST;
        loginHandler.sendMessage(msg);

        FrameRequest request = new FrameRequest(0, 2602);
        request.setAddToStack(false);
        RequestManager.executeRequest(request);
    }


    @Override
    public void onPageFinishInflate() {
        initViews();
    }

    @Override
    public void handleTableDataReply(TableDataMessage message) {
        super.handleTableDataReply(message);
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam data) {
        // After the superclass handles the parameter, a type-5 value refers to frame 3891 either
        // as a ResultItemData's frameId or as a plain Integer. Either form turns rzrq on, and any
        // other value leaves the flag as it is.
        super.parseRuntimeParam(data);

        if (data != null && data.getValueType() == 5) {
            if (data.getValue() instanceof ResultItemData) {
                ResultItemData resultItemData = (ResultItemData) data.getValue();
                if (resultItemData.frameId == 3891) {
                    rzrqEnabled = true;
                }
            } else if (data.getValue() instanceof Integer) {
                if ((Integer) data.getValue() == 3891) {
                    rzrqEnabled = true;
                }
            }
        }
    }

    @Override
    protected ComponentModel createModel(Context div) {
        // The model renders each row with the shvote_chaxun_listitem layout.
        return new ShvoteGddhListModel(this, getContext(), R.layout.shvote_chaxun_listitem);
    }

}
