/*
 * Copies the dialog's entries into the page's stored values, mirrors them into the page's text
 * views, sets which of those views show, and closes the dialog. The two booleans fixed at
 * construction decide whether the account is taken and which lines are visible.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** OK of the transfer details (agreed number, counterparty seat and account): the page keeps and shows them. */
public class GzInfoOkListener implements View.OnClickListener {
    private final TransactionZxqygzStock page;
    private final EditText contractNo;
    private final EditText seat;
    private final EditText account;
    private final Dialog dialog;
    private final boolean seatOnly;
    private final boolean withAccount;

    public GzInfoOkListener(TransactionZxqygzStock page, EditText contractNo, EditText seat, EditText account, Dialog dialog,
            boolean seatOnly, boolean withAccount) {
        this.page = page;
        this.contractNo = contractNo;
        this.seat = seat;
        this.account = account;
        this.dialog = dialog;
        this.seatOnly = seatOnly;
        this.withAccount = withAccount;
    }

    @Override
    public void onClick(View v) {
        TransactionZxqygzStock.assignContractNoValue(page, contractNo.getText().toString());
        TransactionZxqygzStock.assignCounterpartySeatValue(page, seat.getText().toString());
        // Without the account option the stored account is set to empty, so an earlier account
        // does not linger.
        TransactionZxqygzStock.assignCounterpartyAccountValue(page, withAccount ? account.getText().toString() : "");
        // The views are filled from the values just stored, so after OK the views and values
        // agree.
        TransactionZxqygzStock.accessContractNoText(page).setText(TransactionZxqygzStock.accessContractNoValue(page));
        TransactionZxqygzStock.accessCounterpartySeatText(page).setText(TransactionZxqygzStock.accessCounterpartySeatValue(page));
        TransactionZxqygzStock.accessAccountText(page).setText(TransactionZxqygzStock.accessCounterpartyAccountValue(page));
        TransactionZxqygzStock.accessAccountText(page).setVisibility(withAccount ? View.VISIBLE : View.GONE);
        // The seat line shows when either option is on; with seatOnly false and withAccount true,
        // both seat and account show. The contract number line's visibility is left as it is.
        TransactionZxqygzStock.accessCounterpartySeatText(page).setVisibility(seatOnly || withAccount ? View.VISIBLE : View.GONE);
        // Dismissing last means anything run on dismissal already sees the new values.
        dialog.dismiss();
    }
}
