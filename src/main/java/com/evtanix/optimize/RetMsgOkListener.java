/*
 * Dismisses, resets the page's data, then notifies the pledge adapter. The notify comes last so
 * the list redraws from the reset data rather than the old choices.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;

/** OK of the add-pledge page's message (MicroLoanAddPledgeNew): closes it and clears the choices. */
public class RetMsgOkListener implements DialogInterface.OnClickListener {
    private final MicroLoanAddPledgeNew page;

    public RetMsgOkListener(MicroLoanAddPledgeNew page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        page.resetPageData();
        page.pledgeListAdapter.notifyDataSetChanged();
    }
}
