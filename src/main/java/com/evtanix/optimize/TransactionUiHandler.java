/*
 * Runs on the main looper and routes each message the collateral transfer page posts to the
 * matching page method by msg.what; the type of msg.obj depends on that code. Only the clear case
 * depends on the order of its steps: it empties the form, then sets waitingRequest, then writes
 * the stock code. That way the flag is already true when the code box changes and its watcher
 * fires.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqDbpTransaction;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The collateral transfer page's handler, on the main thread: a ctrl reply (UPDATE_CTRL_DATA) fills
 * the form, a text reply (UPDATE_TEXT_DATA) is its answer, a table reply (7) its list;
 * CLEAR_DATA empties the form and puts the picked stock's code in the code box (whose watcher asks
 * for the stock); HIDE_/SHOW_TWO_EDITTEXT hide or show the seat and account inputs.
 */
public class TransactionUiHandler extends Handler {
    private final RzrqDbpTransaction page;

    public TransactionUiHandler(RzrqDbpTransaction page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case RzrqDbpTransaction.UPDATE_CTRL_DATA:
                page.applyQueryResult((CtrlDataReply) msg.obj);
                break;
            case RzrqDbpTransaction.UPDATE_TEXT_DATA:
                page.handleResponseMessage((TextDataReply) msg.obj);
                break;
            case RzrqDbpTransaction.HANDLER_LOGIN_FIRST:
                // Shows a fixed toast for 2000 ms without touching the form.
                CustomToast.makeText(page.getContext(), "请先登录", 2000, 0).show();
                break;
            case RzrqDbpTransaction.CLEAR_DATA:
                clearForm();
                // Must be set before the setText below, because changing the code box triggers its
                // watcher.
                page.waitingRequest = true;
                ((EditText) page.findViewById(R.id.stockcode_et)).setText((String) msg.obj);
                break;
            case RzrqDbpTransaction.HIDE_TWO_EDITTEXT:
                page.hideEditors();
                break;
            case RzrqDbpTransaction.SHOW_TWO_EDITTEXT:
                page.showEditors();
                break;
            // Table replies use the literal 7 rather than one of the page's named constants.
            case 7:
                page.setTableStruct((TableDataMessage) msg.obj);
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }

    /** Empties the stock's name, the amount that can be moved and the typed amount. */
    void clearForm() {
        ((TextView) page.findViewById(R.id.stockname_tv)).setText("");
        ((TextView) page.findViewById(R.id.tv_charge_amount_content)).setText("");
        ((EditText) page.findViewById(R.id.ghsl_et)).setText("");
    }
}
