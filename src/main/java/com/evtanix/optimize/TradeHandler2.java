/*
 * A main-looper handler. For each msg.what it casts msg.obj to the type that code implies and
 * calls the matching method on the reserved order page. An object of the wrong type for a code
 * throws ClassCastException, and codes not listed are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/**
 * The reserved order page's messages, on the main thread: 1 the stock's ctrl data, 2 a text (a placed order's
 * 3004 as the result, else a notice), 3/6/8 the stock to ask the order terms of (a code picked or typed),
 * 4 a check's notice, 7 the holdings, 9 a risk notice.
 */
public class TradeHandler2 extends Handler {
    private final OrderTransaction page;

    public TradeHandler2(OrderTransaction page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                page.setCtrlStruct((CtrlDataReply) msg.obj);
                break;
            case 2:
                TextDataReply reply = (TextDataReply) msg.obj;
                // Reply id 3004 becomes a TradeMessage of type 3 holding the reply's content,
                // shown in the result dialog; any other id goes to the plain text dialog.
                if (reply.getId() == 3004) {
                    TradeMessage result = new TradeMessage(page);
                    TradeMessage.setType(result, 3);
                    TradeMessage.setMessage(result, reply.getContent());
                    page.showResultDialog(result);
                } else {
                    page.showTextDialog(reply);
                }
                break;
            case 3:
            case 6:
            case 8:
                String code = (String) msg.obj;
                // msg.obj must be a non-null String here. The field is rewritten only when its
                // text differs, so a code the user typed, such as 000001 already in the field, is
                // left as it stands. The terms are requested in both cases.
                if (!code.equals(page.stockCodeInput.getText().toString())) {
                    page.stockCodeInput.setText(code);
                }
                page.requestTransactionInfo(code);
                break;
            case 4:
                page.showAlert((TradeMessage) msg.obj);
                break;
            case 7:
                page.updateChicangList((TableDataMessage) msg.obj);
                break;
            case 9:
                page.showDangerDialog((TextDataReply) msg.obj);
                break;
            default:
                break;
        }
    }
}
