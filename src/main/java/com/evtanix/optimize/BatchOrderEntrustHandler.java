/*
 * Moves dialog requests from the page's callbacks onto the main thread, mapping each message code
 * to one of the page's dialogs. msg.obj carries the content: a String for the cancel-all count and
 * the result texts, and a TextDataReply for a cancel's confirmation.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.plxd.BatchOrderTodayEntrust;

/**
 * Today's batch orders page's replies, on the main thread: no order to cancel, the cancel-all confirmation with the
 * number that can be cancelled, a final result, a cancel's confirmation, a cancel's result.
 */
public class BatchOrderEntrustHandler extends Handler {
    private final BatchOrderTodayEntrust page;

    public BatchOrderEntrustHandler(BatchOrderTodayEntrust page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BatchOrderTodayEntrust.CREATE_DIALOG_NODATA:
                page.showAlertDialog("全部撤单", "当前没有可撤的委托");
                break;
            case BatchOrderTodayEntrust.CREATE_DIALOG_DATA:
                page.showCancelAllDialog((String) msg.obj);
                break;
            case BatchOrderTodayEntrust.CONFIRM_DIALOG:
                page.showCancelConfirm((TextDataReply) msg.obj);
                break;
            case BatchOrderTodayEntrust.CONFIRM_SUC_DIALOG:
                page.showAlertDialog("撤单结果", (String) msg.obj);
                break;
            // Any other code, including a cancel's result, shows obj as a system message, so obj
            // must be a String for them.
            default:
                page.showAlertDialog("系统信息", (String) msg.obj);
                break;
        }
    }
}
