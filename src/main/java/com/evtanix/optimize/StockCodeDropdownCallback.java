/*
 * Runs when the code box's filter finishes; with zero matches it closes the suggestion list of the
 * page's stockcode_et box.
 */
package com.evtanix.optimize;

import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import com.evtanix.android.weituo.component.rzrq.RzrqDbpTransaction;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The code box's suggestions have arrived: none found, the box drops its list. */
public class StockCodeDropdownCallback implements Filter.FilterListener {
    private final RzrqDbpTransaction page;

    public StockCodeDropdownCallback(RzrqDbpTransaction page) {
        this.page = page;
    }

    @Override
    public void onFilterComplete(int count) {
        AutoCompleteTextView box = page.findViewById(R.id.stockcode_et);
        // The null check skips pages whose layout has no stockcode_et view; a nonzero count leaves
        // the list open as it is.
        if (count == 0 && box != null) {
            box.dismissDropDown();
        }
    }
}
