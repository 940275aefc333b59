/*
 * Shared by several pages' confirmation dialogs; every constructor keeps only the dialog, so a
 * click behaves the same whichever page built it. The click closes the dialog and touches nothing
 * on the page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.shvote.ShvoteVote;
import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclareAll;
import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;
import com.evtanix.android.weituo.component.microloan.MicroLoanNew;

/**
 * Cancel of a confirmation (the loan of MicroLoanNew, the vote of ShvoteVote): closes the dialog;
 * nothing is sent.
 */
public class ConfirmCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public ConfirmCancelListener(MicroLoanNew page, Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The added-pledge page's cancel works the same way.
     */
    public ConfirmCancelListener(MicroLoanAddPledgeNew page, Dialog dialog) {
        this.dialog = dialog;
    }

    /** The older HK behaviour declaration's question (ComBehaviourDeclareAll): nothing is declared. */
    public ConfirmCancelListener(ComBehaviourDeclareAll page, Dialog dialog) {
        this.dialog = dialog;
    }

    /** The batch collateral order's question (DbpplTransaction): nothing is sent. */
    public ConfirmCancelListener(com.evtanix.android.weituo.component.rzrq.DbpplTransaction page, Dialog dialog) {
        this.dialog = dialog;
    }

    public ConfirmCancelListener(ShvoteVote page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A listener built with a null dialog ignores the click.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
