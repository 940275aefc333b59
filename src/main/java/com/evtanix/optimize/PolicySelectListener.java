/*
 * Turns a tap on a row of the split-policy list into the chosen policy on the DbpplTransaction
 * page, then closes the popup that holds the list.
 */
package com.evtanix.optimize;

import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.rzrq.DbpplTransaction;

/** A split policy picked for the batch collateral order (DbpplTransaction): the form takes it and the list closes. */
public class PolicySelectListener implements SpinnerItemClickListener {
    private final DbpplTransaction page;

    public PolicySelectListener(DbpplTransaction page) {
        this.page = page;
    }

    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout row, int position, long id, int rowId) {
        // The row's position is stored as the policy type, so the list's row order must match the
        // page's policy numbering.
        DbpplTransaction.setPolicyType(page, position);
        PopupWindow popup = DbpplTransaction.getPolicyPopup(page);
        // The popup may already be gone, so dismiss runs only while the page still holds one.
        if (popup != null) {
            popup.dismiss();
        }
    }
}
