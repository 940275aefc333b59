/*
 * A TextWatcher on the volume box. While the page's could-buy view is shown, it replaces that
 * view's text with price times volume to two decimals, and it hides the view when either box does
 * not parse.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** The volume typed on a margin order page: where the broker shows it (couldbuy_volumn), the order's amount at the price. */
public class RzrqVolumeWatcher implements TextWatcher {
    private final RzrqTransaction page;

    public RzrqVolumeWatcher(RzrqTransaction page) {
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
        // While the view is not shown, nothing is computed or changed.
        if (!RzrqTransaction.isCouldBuyVolumeVisible(page)) {
            return;
        }
        String price = RzrqTransaction.getPriceInput(page).getText().toString();
        try {
            // For example, price 10.5 and volume 300 give 金额3150.00. A volume such as 1.5, or an
            // empty price, throws and hides the view.
            double amount = Double.parseDouble(price) * Integer.parseInt(s.toString());
            // Locale.US keeps the decimal separator a dot whatever the device's locale.
            RzrqTransaction.getCouldBuyVolumeView(page).setText(String.format(java.util.Locale.US, "金额%.2f", amount));
            RzrqTransaction.getCouldBuyVolumeView(page).setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            RzrqTransaction.getCouldBuyVolumeView(page).setVisibility(View.INVISIBLE);
        }
    }
}
