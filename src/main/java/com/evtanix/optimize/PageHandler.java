/*
 * Routes messages for three pages through one handler: the reverse repo lend page, the margin
 * first page, or the HK connect test page. Which one depends on which constructor ran. The lend
 * page is checked first. Without it, only the margin page's what codes act, and with neither page
 * the messages do nothing here.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;
import com.evtanix.android.weituo.component.hkstock.GGTHtmlTest;
import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

/**
 * The margin first page's handler (what 1: the ordinary-account log-in dialog; 2: the text in obj as a
 * notice; 3: the contract-confirm check of the ctrl reply in obj), on the given looper or the main one.
 * The HK connect test page's handler only runs what its tasks post. The reverse repo lend page's shows
 * (1) and hides (2) its guide tip.
 */
public class PageHandler extends Handler {
    private final RzrqFirstPage page;
    private GuoZhaiJiaoYiPage lendPage;

    public PageHandler(RzrqFirstPage page, Looper looper) {
        // A null looper falls back to the main one, so handleMessage then runs on the UI thread.
        super(looper != null ? looper : Looper.getMainLooper());
        this.page = page;
    }

    public PageHandler(GuoZhaiJiaoYiPage page, Looper looper) {
        // The cast picks the margin constructor, which leaves page null; lendPage is set
        // afterwards, so only the lend branch acts.
        this((RzrqFirstPage) null, looper);
        this.lendPage = page;
    }

    public PageHandler(GGTHtmlTest test, Looper looper) {
        // Both pages stay null and handleMessage does nothing; tasks posted with post still run,
        // because Handler runs a message's callback instead of handleMessage.
        this((RzrqFirstPage) null, looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Checked before the margin codes because the lend page reuses what 1 and 2 for its tip.
        if (lendPage != null) {
            if (msg.what == 1) {
                lendPage.showYindaoTip();
            } else if (msg.what == 2) {
                lendPage.hideYindaoTip();
            }
            return;
        }
        // This branch is reached only through the GGTHtmlTest constructor.
        if (page == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                page.showLoginDialog();
                break;
            case 2:
                // An obj that is not a String reaches the dialog as null.
                page.showRetMsgDialog(0, msg.obj instanceof String ? (String) msg.obj : null);
                break;
            case 3:
                // Any other obj is ignored, so no check runs.
                if (msg.obj instanceof CtrlDataReply) {
                    page.checkHtConfirm((CtrlDataReply) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
