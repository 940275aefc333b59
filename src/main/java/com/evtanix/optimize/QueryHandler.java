/*
 * Routes the collateral query page's replies and code picks to the page on the given looper, or on
 * the main looper when none is given. Senders choose the action through what and must put the
 * matching object in obj.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AutoCompleteTextView;

import com.evtanix.android.weituo.component.rzrq.RzrqDbpQuery;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The collateral securities query's handler, on the main thread: a table reply (7) becomes the
 * list, a text reply (2) a message; a code picked from the suggestions or the log (6) or typed and
 * confirmed (8) asks for that stock's row.
 */
public class QueryHandler extends Handler {
    private final RzrqDbpQuery page;

    public QueryHandler(RzrqDbpQuery page, Looper looper) {
        // A null looper falls back to the main looper instead of failing.
        super(looper != null ? looper : Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                page.handleTableData((TableDataMessage) msg.obj);
                break;
            case 2:
                TextDataReply reply = (TextDataReply) msg.obj;
                page.showMsgDialog(reply.getId(), reply.getContent());
                break;
            case 6:
            case 8:
                String code = (String) msg.obj;
                AutoCompleteTextView box = page.findViewById(R.id.auto_dbp_query);
                // The box is rewritten only when its text differs, so a code that was typed and
                // confirmed is not set again and the box's text watchers do not fire for it.
                if (!code.equals(box.getText().toString())) {
                    box.setText(code);
                }
                // The request goes out either way, so picking the same code twice asks twice.
                page.requestByCode(code);
                break;
            // Any other what value is dropped.
            default:
                break;
        }
    }
}
