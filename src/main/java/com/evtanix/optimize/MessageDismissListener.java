/*
 * Reacts to a dialog being dismissed, in one of two modes chosen by the constructor used. With a
 * lend page set, only caller 1 resets the page's edited flag and rereads its stock info. Without
 * one, the contract signing page's progress bar is dismissed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;
import com.evtanix.android.weituo.component.yhlc.YhlcContractSign;

/**
 * The bank wealth contract signing's message closed: the wait (if any) ends. The reverse repo lend
 * page's notice of a placed lend (caller 1) closed: the page reads its funds and yield afresh.
 */
public class MessageDismissListener implements DialogInterface.OnDismissListener {
    private final YhlcContractSign page;
    private GuoZhaiJiaoYiPage lendPage;
    private int caller;

    public MessageDismissListener(YhlcContractSign page) {
        this.page = page;
    }

    public MessageDismissListener(GuoZhaiJiaoYiPage page, int caller) {
        // The chained call leaves page null, so onDismiss must return in the lend branch before
        // page is used.
        this((YhlcContractSign) null);
        this.lendPage = page;
        this.caller = caller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A set lendPage takes precedence; the contract page path runs only when the first
        // constructor was used.
        if (lendPage != null) {
            // Any caller other than 1 closes with no refresh.
            if (caller == 1) {
                lendPage.resetInputEdited();
                lendPage.refreshStockInfo();
            }
            return;
        }
        page.dismissProgressBar();
    }
}
