package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.GuoJinTransactionNew;
import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;

/**
 * The UI thread side of the buy/sell page ({@link GuoJinTransactionNew}): its replies and its own
 * events come in as messages. 1 a ctrl reply (the stock's trade info), 2 a text reply, 9 a text
 * reply that warns (3047), 7 a table (the holdings), 3/6/8 a stock code to load the trade info of,
 * 4 a result to report, 5 the log-in frame was asked for.
 */
public class MessageHandler extends Handler {

    private final GuoJinTransactionNew page;
    private KFSJJdqde regularList;

    public MessageHandler(GuoJinTransactionNew page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    /** The regular-investment list's messages: 3 a table to show, 6 log in first, 7 a done order (the list again). */
    public MessageHandler(KFSJJdqde regularList) {
        super(Looper.getMainLooper());
        this.page = null;
        this.regularList = regularList;
    }

    private com.evtanix.android.weituo.component.hkstock.HkStockPermissionOpen permissionOpen;

    /** The HK permission opening variant's messages (HkStockPermissionOpen): 0 the conditions to show, 1 a message. */
    public MessageHandler(com.evtanix.android.weituo.component.hkstock.HkStockPermissionOpen permissionOpen) {
        super(Looper.getMainLooper());
        this.page = null;
        this.permissionOpen = permissionOpen;
    }

    @Override
    public void handleMessage(Message msg) {
        if (permissionOpen != null) {
            if (msg.what == 0 && msg.obj instanceof CtrlDataReply) {
                permissionOpen.updateView((CtrlDataReply) msg.obj);
            } else if (msg.what == 1) {
                permissionOpen.showDialog(String.valueOf(msg.obj));
            }
            return;
        }
        if (regularList != null) {
            if (msg.what == KFSJJdqde.UPDATE_TABLE_DATA) {
                regularList.fillTable((TableDataMessage) msg.obj);
            } else if (msg.what == KFSJJdqde.HANDLER_LOGIN_FIRST) {
                new RequestFallbackTask(regularList).run();
            } else if (msg.what == KFSJJdqde.CLEAR_DATA) {
                regularList.request();
            }
            return;
        }
        switch (msg.what) {
            case 1:
                page.setCtrlStruct((CtrlDataReply) msg.obj);
                break;
            case 2:
                page.showTradeConfirm((TextDataReply) msg.obj);
                break;
            case 9:
                page.showTradeWarning((TextDataReply) msg.obj);
                break;
            case 7:
                page.updateHoldings((TableDataMessage) msg.obj);
                break;
            case 3:
            case 6:
            case 8:
                page.onStockInputChanged((String) msg.obj);
                break;
            case 4:
                page.showResultDialog((TradeResult) msg.obj);
                break;
            case 5:
                page.clear(true);
                break;
            default:
                break;
        }
    }
}
