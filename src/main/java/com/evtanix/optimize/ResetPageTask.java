/*
 * Resets the loan form in three steps: it empties the amount, rewrites the maximum-loan label and
 * tells the product adapter to redraw.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.microloan.MicroLoan;

/** Posted by the older loan page (MicroLoan) with new holdings: the list shows them, nothing ticked or borrowed yet. */
public class ResetPageTask implements Runnable {
    private final MicroLoan page;

    public ResetPageTask(MicroLoan page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.loanAmountEdit.setText("");
        // The label is the kjje string with a fixed 0.00元 suffix, not a figure from a reply.
        MicroLoan.getMaxLoanTextView(page).setText(page.getContext().getString(
                com.evtanix.plat.android.R.string.micro_loan_kjje) + "0.00元");
        MicroLoan.getProductAdapter(page).notifyDataSetChanged();
    }
}
