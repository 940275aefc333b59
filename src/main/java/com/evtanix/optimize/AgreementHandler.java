package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.GGTPermissionOpenAgreement;

/**
 * The HK permission agreement page's handler on the main thread: what 0 an agreement page from the
 * server (a ctrl reply), what 1 the opening's result (3004), after which the page goes back to the
 * permission first page, what 2 a refusal (3005), after which it stays.
 */
public class AgreementHandler extends Handler {
    private final GGTPermissionOpenAgreement page;

    public AgreementHandler(GGTPermissionOpenAgreement page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            page.handleCtrlData((CtrlDataReply) msg.obj);
        } else if (msg.what == 1) {
            page.showRetMsgDialog(String.valueOf(msg.obj), true);
        } else if (msg.what == 2) {
            page.showRetMsgDialog(String.valueOf(msg.obj));
        }
    }
}
