/*
 * One Handler class shared by three margin pages; the constructor used decides which page it
 * serves. handleMessage checks transaction first, then jiaogedan, and only otherwise treats the
 * message as the contract extension's, so just one page's code table applies. Every case casts
 * msg.obj to the type its sender must supply, and a mismatch throws a ClassCastException on the
 * main thread.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqHyzqApply;
import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;
import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/**
 * The margin pages' handler, on the main thread. For the contract extension (RzrqHyzqApply): a table
 * reply (UPDATE_TABLE_DATA) becomes its list, a ctrl reply (UPDATE_CTRL_DATA) its day limit and
 * notice, a text reply (UPDATE_TEXT_DATA) its answer; HANDLER_LOGIN_FIRST tells the user to log in.
 * For the delivery slip and statement page (RzrqJiaogedan): a table reply (7) is its list, a text
 * reply (1) its message.
 * For the margin orders (RzrqTransaction): 1 a stock's figures (ctrl reply), 2 the server's text, 3/6/8 a code to
 * ask the figures of, 4 an input error, 5 the log-in asked for (the form cleared), 7 the holdings list, 9 a
 * record's stock picked, 12 a price outside the day's limits to confirm.
 */
public class RzrqHandler extends Handler {
    /**
     * Each constructor sets one of these three fields and leaves the other two null.
     */
    private final RzrqHyzqApply apply;
    private final RzrqJiaogedan jiaogedan;
    private RzrqTransaction transaction;

    public RzrqHandler(RzrqHyzqApply apply) {
        super(Looper.getMainLooper());
        this.apply = apply;
        this.jiaogedan = null;
    }

    public RzrqHandler(RzrqJiaogedan jiaogedan) {
        super(Looper.getMainLooper());
        this.apply = null;
        this.jiaogedan = jiaogedan;
    }

    public RzrqHandler(RzrqTransaction transaction) {
        // Chains to the delivery-slip constructor with null, so apply and jiaogedan are both null
        // and the main looper is set by that chain; then it stores the order page.
        this((RzrqJiaogedan) null);
        this.transaction = transaction;
    }

    @Override
    public void handleMessage(Message msg) {
        if (transaction != null) {
            handleTransaction(msg);
            return;
        }
        if (jiaogedan != null) {
            // For the delivery-slip page only codes 7 and 1 are acted on; other codes are dropped.
            if (msg.what == 7) {
                RzrqJiaogedan.showTableDataFor(jiaogedan, (TableDataMessage) msg.obj);
            } else if (msg.what == 1) {
                jiaogedan.handleTextTip((TextDataReply) msg.obj);
            }
            return;
        }
        // Reached only when neither transaction nor jiaogedan is set, which the extension
        // constructor ensures.
        switch (msg.what) {
            case RzrqHyzqApply.UPDATE_TABLE_DATA:
                apply.setTableStruct((TableDataMessage) msg.obj);
                break;
            case RzrqHyzqApply.UPDATE_CTRL_DATA:
                apply.handleReplyData((CtrlDataReply) msg.obj);
                break;
            case RzrqHyzqApply.UPDATE_TEXT_DATA:
                apply.handleTextData((TextDataReply) msg.obj);
                break;
            case RzrqHyzqApply.HANDLER_LOGIN_FIRST:
                CustomToast.makeText(apply.getContext(), "请先登录", 2000, 0).show();
                break;
            default:
                break;
        }
    }

    private void handleTransaction(Message msg) {
        switch (msg.what) {
            case 1:
                RzrqTransaction.doSetCtrlStruct(transaction, (CtrlDataReply) msg.obj);
                break;
            case 2:
                RzrqTransaction.doShowConfirmResult(transaction, (TextDataReply) msg.obj);
                break;
            case 3:
            // Codes 3, 6 and 8 share one path: msg.obj must be the code string, e.g. "600000",
            // whose figures are then requested.
            case 6:
            case 8:
                RzrqTransaction.doRequestStockData(transaction, (String) msg.obj);
                break;
            case 4:
                RzrqTransaction.doShowErrorDialog(transaction, (RzrqDialogMessage) msg.obj);
                break;
            case 5:
                // The form is cleared with clear(true) before the quote data is cleared.
                transaction.clear(true);
                RzrqTransaction.doClearQuoteData(transaction);
                break;
            case 7:
                RzrqTransaction.doUpdateChicangList(transaction, (TableDataMessage) msg.obj);
                break;
            case 9:
                // Code 9 carries no object: the stock code is read from the page, and a null code
                // leaves the input unchanged.
                String code = RzrqTransaction.getClickedStockCode(transaction);
                if (code != null) {
                    RzrqTransaction.getStockCodeInput(transaction).setText(code);
                }
                break;
            case 12:
                RzrqTransaction.doShowConfirmErrorDialog(transaction, (RzrqDialogMessage) msg.obj);
                break;
            default:
                break;
        }
    }
}
