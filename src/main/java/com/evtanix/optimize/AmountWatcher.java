/*
 * Works out the cost tip again on every change to the shares field, reading the price from the
 * page's price input at that moment.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.DbpplTransaction;

import java.text.DecimalFormat;

/** The batch collateral order's shares (DbpplTransaction): with a price, what the shares cost shows below. */
public class AmountWatcher implements TextWatcher {
    private final DbpplTransaction page;

    public AmountWatcher(DbpplTransaction page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        TextView tip = DbpplTransaction.getCostTipText(page);
        try {
            double price = Double.parseDouble(DbpplTransaction.getPriceInput(page).getText().toString());
            // Shares must be a whole number. "100.5", empty text or a price that does not parse
            // throws NumberFormatException, and the tip is hidden.
            int amount = Integer.parseInt(s.toString());
            // A price of 12.5 and 300 shares give 3750, shown as "约3750.00元".
            tip.setText("约" + new DecimalFormat("0.00").format(price * amount) + "元");
            tip.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            // INVISIBLE keeps the tip's space in the layout, so the views below it do not shift.
            tip.setVisibility(View.INVISIBLE);
        }
    }
}
