/*
 * On a tap in the security list, takes the code at that position from the page's stock names,
 * stores it, writes it into the stockcode field, and closes the popup.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.shvote.ShvotePasswordManager;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** A security picked on the vote password page. */
public class ShvoteStockClickListener implements AdapterView.OnItemClickListener {
    private final ShvotePasswordManager page;

    public ShvoteStockClickListener(ShvotePasswordManager page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes getStockNames, the same array the adapter was built from in the
        // request reply, so the tapped row and the stored code match.
        String code = ShvotePasswordManager.getStockNames(page)[position];
        ShvotePasswordManager.setStockCode(page, code);
        ShvotePasswordManager.updateViewText(page, R.id.stockcode, code);
        ShvotePasswordManager.closePopup(page);
    }
}
