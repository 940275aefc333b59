/*
 * Handles a tap in the market list. The tapped position indexes parallel arrays of market codes
 * and accounts, so those arrays must share order and length with the list shown. Afterwards the
 * old security is cleared, the popup closes and a fresh securities request goes out.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.shvote.ShvotePasswordManager;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** A market picked on the vote password page: its code and account show, the security is cleared and asked anew. */
public class ShvoteMarketClickListener implements AdapterView.OnItemClickListener {
    private final ShvotePasswordManager page;

    public ShvoteMarketClickListener(ShvotePasswordManager page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is stored first because the request at the end reads it back through
        // getSelectedIndex to choose the market name and account.
        ShvotePasswordManager.setSelectedIndex(page, position);
        ShvotePasswordManager.updateViewText(page, R.id.marketview, ShvotePasswordManager.getMarketCodes(page)[position]);
        ShvotePasswordManager.updateViewText(page, R.id.gdzhview, ShvotePasswordManager.getAccounts(page)[position]);
        // The previous security belonged to the old market, so both the stored code and its field
        // are emptied.
        ShvotePasswordManager.setStockCode(page, "");
        ShvotePasswordManager.updateViewText(page, R.id.stockcode, "");
        ShvotePasswordManager.closePopup(page);
        // Sends the securities request for the newly chosen market; its reply refills the security
        // list.
        ShvotePasswordManager.getRequestListener(page).request();
    }
}
