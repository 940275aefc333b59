/*
 * Relays a tapped row of the page's spinner list to the page's static pickNumber, handing over the
 * adapter's item at that position as text.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.widget.AdapterView;
import android.widget.LinearLayout;

/** A row of the HK vote declaration page's notice or proposal list (HKtpsbAll): the number picked fills its field. */
class SpinnerItemClickListener implements com.evtanix.optimize.SpinnerItemClickListener {
    private final HKtpsbAll page;

    SpinnerItemClickListener(HKtpsbAll page) {
        this.page = page;
    }

    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout row, int position, long id, int rowId) {
        // String.valueOf turns a null item into the text "null" instead of throwing.
        HKtpsbAll.pickNumber(page, String.valueOf(parent.getItemAtPosition(position)));
    }
}
