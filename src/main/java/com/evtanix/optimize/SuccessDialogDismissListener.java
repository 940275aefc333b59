/*
 * Clears the code, amount and count boxes and the page's stored stock info each time the success
 * dialog closes. A dismiss listener fires on every dismissal, whether by button, back press or
 * touching outside, so the form is always reset.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.EditText;

import com.evtanix.android.weituo.component.rzrq.RzrqPrepayAdd;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The pre-set order added (RzrqPrepayAdd), its notice closed: the form is cleared for the next one. */
public class SuccessDialogDismissListener implements DialogInterface.OnDismissListener {
    private final RzrqPrepayAdd page;

    public SuccessDialogDismissListener(RzrqPrepayAdd page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((EditText) page.findViewById(R.id.auto_stockcode)).setText("");
        ((EditText) page.findViewById(R.id.stockamount)).setText("");
        ((EditText) page.findViewById(R.id.et_wt_counts)).setText("");
        page.clearStockInfo();
    }
}
