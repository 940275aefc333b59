package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinTransactionNew;

/**
 * The buy/sell page's notice is gone: the page stopped the stock's quote before showing it, so the
 * stock's quote and trade info are asked again.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

    private final GuoJinTransactionNew page;

    public DialogDismissListener(GuoJinTransactionNew page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        page.request4codeinfo();
    }
}
