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

    public ListHandler(HKTPQueryList list) {
        super(Looper.getMainLooper());
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == HKTPQueryList.UPDATE_TABLE_DATA) {
            HKTPQueryList.processTableData(list, (TableDataMessage) msg.obj);
        } else if (msg.what == HKTPQueryList.HANDLER_LOGIN_FIRST) {
            Toast.makeText(list.getContext(), "请先登录交易账户", Toast.LENGTH_SHORT).show();
        }
    }
}
