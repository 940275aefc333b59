/*
 * A dialog click listener that splits on the market id the same way the dialog task does, so which
 * indexes the list that was shown. It updates the page's type index, type code and spinner text,
 * then dismisses the dialog. The int argument is not stored.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/**
 * The market-order type picked in the list of the stock's market (0 or 1, the log-in's marketdeicde0/1 lists):
 * its name on the spinner, its code sent with the order (ctrl 2213).
 */
public class RzrqShijiaSelector implements DialogInterface.OnClickListener {
    private final RzrqTransaction page;

    public RzrqShijiaSelector(RzrqTransaction page, int unused) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean market1 = "1".equals(RzrqTransaction.getMarketId(page));
        String[] names = market1 ? RzrqTransaction.getMarket1Names(page) : RzrqTransaction.getMarket0Names(page);
        java.util.Vector<?> codes = market1 ? RzrqTransaction.getMarket1Codes(page) : RzrqTransaction.getMarket0Codes(page);
        // A which outside the names, or beyond the shorter of names and codes (for example -1),
        // changes nothing, but the dialog is still dismissed.
        if (names != null && which >= 0 && which < names.length && which < codes.size()) {
            RzrqTransaction.setShijiaTypeIndex(page, which);
            RzrqTransaction.setShijiaTypeCode(page, (String) codes.get(which));
            RzrqTransaction.getShijiaSpinner(page).setText(names[which]);
        }
        dialog.dismiss();
    }
}
