/*
 * A main-looper Handler that routes three kinds of message to the contract query page.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.weituo.component.yhlc.YhlcContractQuery;
import com.evtanix.plat.android.R;

/**
 * The bank wealth contract query's (YhlcContractQuery) handler: its table and text replies both come
 * as UPDATE_TABLE_DATA, told apart by type (a table fills the list, a text shows as a notice).
 */
public class ContractMessageHandler extends Handler {
    private final YhlcContractQuery page;

    public ContractMessageHandler(YhlcContractQuery page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // The table and text branches test the same what, so only the instanceof check on obj
        // picks between them; an obj of any other type is dropped.
        if (msg.what == YhlcContractQuery.UPDATE_TABLE_DATA && msg.obj instanceof TableDataMessage) {
            page.updateTableData((TableDataMessage) msg.obj);
        } else if (msg.what == YhlcContractQuery.UPDATE_TABLE_DATA && msg.obj instanceof TextDataReply) {
            page.showRevisedNotice((TextDataReply) msg.obj);
        } else if (msg.what == YhlcContractQuery.HANDLER_LOGIN_FIRST) {
            Toast.makeText(page.getContext(), R.string.kfsjj_login_first, Toast.LENGTH_SHORT).show();
        }
    }
}
