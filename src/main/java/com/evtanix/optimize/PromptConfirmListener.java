/*
 * On the confirm button of a withdrawal prompt, dismisses the dialog and sends a cancel request
 * built from the three reservation keys.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;

/**
 * The 确定 of a collective wealth withdrawal cancel (JhlcProductCheDan): sends the cancel of that
 * reservation (its keys: date or code, number, company) with the page's cancel request type.
 */
public class PromptConfirmListener implements DialogInterface.OnClickListener {
    private final JhlcProductCheDan page;
    private final String key1;
    private final String key2;
    private final String key3;

    public PromptConfirmListener(JhlcProductCheDan page, String key1, String key2, String key3) {
        this.page = page;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // When key3 is empty, key2 fills both the first and the third place. Keys (A, B, "") give
        // (B, A, B), while (A, B, C) give (A, A, C).
        RequestManager.sendRequest(page.functionId, page.getCancelRequestType(1), page.cachedInstanceId,
                page.buildWithdrawCancelRequest(key3.isEmpty() ? key2 : key1, key1, key3.isEmpty() ? key2 : key3));
    }
}
