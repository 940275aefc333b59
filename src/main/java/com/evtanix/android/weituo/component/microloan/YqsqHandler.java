/*
 * Runs page updates on the main thread whatever thread sends the message, because the handler is
 * bound to the main looper. msg.what picks the update, and any code not listed is ignored.
 */
package com.evtanix.android.weituo.component.microloan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.optimize.TableDataMessage;

/**
 * The extension page's UI handler (WeituoMicroloanYqsq): 1 the contract list, 2 a log-in is
 * needed, 3 the delay periods arrived (the first one is shown), 4 no contracts, 5 the delay rate
 * arrived (the period chosen is shown with it).
 */
public class YqsqHandler extends Handler {
    private final WeituoMicroloanYqsq page;

    public YqsqHandler(WeituoMicroloanYqsq page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // For case 1, msg.obj must be a TableDataMessage, or the cast throws.
            case 1:
                page.handleQueryResult((TableDataMessage) msg.obj);
                break;
            // Cases 3 and 5 read the page's selectedItem, delayPeriod and interestRate only when
            // the message is handled, so those fields must be set before the message is sent.
            case 3:
                page.updateView(page.selectedItem, null, null);
                break;
            case 4:
                page.showRetMsgDialog("没有可申请延期的合约", 0);
                break;
            case 5:
                page.updateView(page.selectedItem, page.delayPeriod, page.interestRate);
                break;
            default:
                break;
        }
    }
}
