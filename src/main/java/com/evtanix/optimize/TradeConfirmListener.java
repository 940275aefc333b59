/*
 * On 确定, reads the code and amount fields through the page's static accessors and trims
 * surrounding spaces. It then passes both to the data model's placeOrder and closes the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjFenChaiHeBing;

/** The split/merge confirmation's 确定: places the order with the code and amount typed. */
public class TradeConfirmListener implements DialogInterface.OnClickListener {
    private final FjjjFenChaiHeBing page;

    public TradeConfirmListener(FjjjFenChaiHeBing page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is checked here; an empty field goes on as an empty string.
        FjjjFenChaiHeBing.getDataModel(page).placeOrder(FjjjFenChaiHeBing.getCodeEdit(page).getText().toString().trim(),
                FjjjFenChaiHeBing.getAmountEdit(page).getText().toString().trim());
        dialog.dismiss();
    }
}
