/*
 * Routes the quota adjustment page's messages by their what code. The sender must put a matching
 * object in obj, a CtrlDataReply for 1 or a TextDataReply for 2, or the cast fails; unknown codes
 * are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;

/**
 * The margin quota adjustment's handler (RzrqEdtz): 1 a ctrl reply (the account's credit lines) and 2 a text reply
 * go to the page on the main thread; 4 (the credit log-in is opened) tells the user to log in first.
 */
public class RzrqEdtzHandler extends Handler {
    private final RzrqEdtz page;

    public RzrqEdtzHandler(RzrqEdtz page) {
        // Bound to the main looper, so page updates run on the UI thread from whatever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                RzrqEdtz.dispatchCtrlDataReply(page, (CtrlDataReply) msg.obj);
                break;
            case 2:
                RzrqEdtz.dispatchTextDataReply(page, (TextDataReply) msg.obj);
                break;
            case 4:
                CustomToast.makeText(page.getContext(), "请先登录", 2000, 0).show();
                break;
            default:
                break;
        }
    }
}
