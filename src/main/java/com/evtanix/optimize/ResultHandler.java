/*
 * Serves one of two pages, chosen by the constructor, and always delivers on the main looper. In
 * quota mode page is null and every message stops in the quotaPage branch; otherwise the message
 * codes are matched against the permission page.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.SgtPermissionOpen;
import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;

/**
 * The Shenzhen permission opening variant's handler on the main thread (SgtPermissionOpen): what 0 the
 * account's conditions (a ctrl reply) to show, what 1 a server message (its text) in a notice. On the broker's quota
 * adjustment (RzrqEdtzForAboss): 1 its figures (a ctrl reply), 2 the server's text, 4 the log-in it waits for.
 */
public class ResultHandler extends Handler {
    private final SgtPermissionOpen page;
    /**
     * Not final, because the delegating constructor sets it after this(...) has run.
     */
    private RzrqEdtzForAboss quotaPage;

    public ResultHandler(SgtPermissionOpen page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    public ResultHandler(RzrqEdtzForAboss page) {
        this((SgtPermissionOpen) null);
        this.quotaPage = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (quotaPage != null) {
            // Casts without checking: for what 1 the obj must be a CtrlDataReply, and for what 2 a
            // TextDataReply.
            if (msg.what == 1) {
                quotaPage.postTradeResult((CtrlDataReply) msg.obj);
            } else if (msg.what == 2) {
                quotaPage.handleNotice((TextDataReply) msg.obj);
            } else if (msg.what == 4) {
                CustomToast.makeText(quotaPage.getContext(), "请先登录", 2000, 0).show();
            }
            return;
        }
        // With what 0, an obj of any other type is dropped silently; with what 1, any obj is
        // turned into text with String.valueOf.
        if (msg.what == 0 && msg.obj instanceof CtrlDataReply) {
            page.updateView((CtrlDataReply) msg.obj);
        } else if (msg.what == 1) {
            page.showDialog(String.valueOf(msg.obj));
        }
    }
}
