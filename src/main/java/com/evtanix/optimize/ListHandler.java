/*
 * One handler serves two pages, chosen by which constructor ran. For the pre-public page, every
 * message carries the day's rows and replaces the list's adapter, whatever its code. For the vote
 * list, the message code chooses between filling the table and showing a toast.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.weituo.component.hkstock.HKTPQueryList;

/**
 * The HK vote and corporate-action lists' handler on the main thread: a table to show
 * (UPDATE_TABLE_DATA), or the notice that the trade log-in comes first (HANDLER_LOGIN_FIRST).
 */
public class ListHandler extends Handler {
    private final HKTPQueryList list;
    /**
     * Null for the vote list; when it is set, it decides the branch taken in handleMessage.
     */
    private com.evtanix.android.component.zheshang.NewStockPrePublic prePublic;

    public ListHandler(HKTPQueryList list) {
        super(Looper.getMainLooper());
        this.list = list;
    }

    /** The Zheshang pre-public page's list: a message's obj, the day's new shares (the broker's JSON rows), fills it. */
    public ListHandler(com.evtanix.android.component.zheshang.NewStockPrePublic prePublic) {
        this((HKTPQueryList) null);
        this.prePublic = prePublic;
    }

    @Override
    public void handleMessage(Message msg) {
        // This branch ignores msg.what, so the pre-public page must send only row lists to this
        // handler.
        if (prePublic != null) {
            @SuppressWarnings("unchecked")
            java.util.List<java.util.Map<String, String>> stocks = (java.util.List<java.util.Map<String, String>>) msg.obj;
            // A fresh SimpleAdapter is built each time: STOCKNAME fills the first line and FXJG
            // the second line of Android's two-line row.
            com.evtanix.android.component.zheshang.NewStockPrePublic.getStockListView(prePublic).setAdapter(
                    new android.widget.SimpleAdapter(prePublic.getContext(), stocks, android.R.layout.simple_list_item_2,
                            new String[]{"STOCKNAME", "FXJG"}, new int[]{android.R.id.text1, android.R.id.text2}));
            return;
        }
        // Only the vote list reaches this point, where list is non-null.
        if (msg.what == HKTPQueryList.UPDATE_TABLE_DATA) {
            HKTPQueryList.processTableData(list, (TableDataMessage) msg.obj);
        } else if (msg.what == HKTPQueryList.HANDLER_LOGIN_FIRST) {
            Toast.makeText(list.getContext(), "请先登录交易账户", Toast.LENGTH_SHORT).show();
        }
    }
}
