/*
 * Built on the main looper, so replies that arrive on other threads reach the page's UI methods on
 * the main thread. Exactly one of page and variant is set, depending on the constructor used, and
 * handleMessage branches on which one it is.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.GGTPermissionOpenAgreement;
import com.evtanix.android.weituo.component.hkstock.HkStockPermissionOpenAgreement;

/**
 * The HK permission agreement page's handler on the main thread: what 0 an agreement page from the
 * server (a ctrl reply), what 1 the opening's result (3004), after which the page goes back to the
 * permission first page, what 2 a refusal (3005), after which it stays. The broker's variant
 * ({@link HkStockPermissionOpenAgreement}) numbers them its own way: 2 the result (3004), 3 the
 * refusal (3005), 4 the server's result with its title (32661), 5 an agreement page.
 */
public class AgreementHandler extends Handler {
    private final GGTPermissionOpenAgreement page;
    private final HkStockPermissionOpenAgreement variant;

    public AgreementHandler(GGTPermissionOpenAgreement page) {
        super(Looper.getMainLooper());
        this.page = page;
        this.variant = null;
    }

    public AgreementHandler(HkStockPermissionOpenAgreement variant) {
        super(Looper.getMainLooper());
        this.page = null;
        this.variant = variant;
    }

    @Override
    public void handleMessage(Message msg) {
        // The variant's codes are checked first. In either branch a what value that is not listed
        // is ignored.
        if (variant != null) {
            if (msg.what == 2) {
                // The true flag marks the result case, after which the page goes back; the
                // one-argument call is the refusal, after which it stays.
                variant.showRetMsgDialog(String.valueOf(msg.obj), true);
            } else if (msg.what == 3) {
                variant.showRetMsgDialog(String.valueOf(msg.obj));
            } else if (msg.what == 4) {
                // msg.obj must be the reply type that its code expects; any other object throws
                // ClassCastException at this cast.
                variant.showResultDialog((TextDataReply) msg.obj);
            } else if (msg.what == 5) {
                variant.handleCtrlData((CtrlDataReply) msg.obj);
            }
        } else if (msg.what == 0) {
            page.handleCtrlData((CtrlDataReply) msg.obj);
        } else if (msg.what == 1) {
            page.showRetMsgDialog(String.valueOf(msg.obj), true);
        } else if (msg.what == 2) {
            page.showRetMsgDialog(String.valueOf(msg.obj));
        }
    }
}
