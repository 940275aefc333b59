/*
 * Runs on every dismissal of the dialog it is attached to, however that dialog closes. It blanks
 * the password and transfer-amount fields so the next transfer starts empty.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.EditText;

import com.evtanix.android.weituo.component.CapitalOutflows;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Once the capital page's message closes, the password and the amount typed are cleared. */
public class CapitalOutflowsDismissListener implements DialogInterface.OnDismissListener {
    private final CapitalOutflows page;

    public CapitalOutflowsDismissListener(CapitalOutflows page) {
        this.page = page;
    }

    /**
     * Both ids must resolve to EditText views on the page, because the casts assume it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((EditText) page.findViewById(R.id.transaction_password)).setText("");
        ((EditText) page.findViewById(R.id.transfer_money)).setText("");
    }
}
