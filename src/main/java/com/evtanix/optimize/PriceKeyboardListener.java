/*
 * The keyboard reports a price type as a string: empty means a limit price, and anything else is a
 * market kind.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.PriceKeyboard;
import com.evtanix.android.weituo.component.rzrq.DbpplTransaction;

/**
 * The batch collateral order's price keyboard (DbpplTransaction): a market-order kind puts the order in decision-price
 * mode (its code sent in place of a price) and shows beside the price; a limit price takes it out.
 */
public class PriceKeyboardListener implements PriceKeyboard.OnPriceTypeListener {
    private final DbpplTransaction page;

    public PriceKeyboardListener(DbpplTransaction page) {
        this.page = page;
    }

    @Override
    public void onPriceTypeChanged(String type) {
        // type must not be null, or isEmpty throws. The mode flag is set before the label, and the
        // text is shown as given, so an empty string clears the label.
        DbpplTransaction.setDecisionPriceMode(page, !type.isEmpty());
        DbpplTransaction.getOrderTypeText(page).setText(type);
    }
}
