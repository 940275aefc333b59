/*
 * Lets HistoryDates.check judge the page's dates, then either refreshes the page or shows the
 * returned text in a dialog.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoHistoryWeituoQuery;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The query button of {@link WeituoHistoryWeituoQuery}: checks the two dates and queries the
 * range, or shows why the dates are wrong.
 */
public class ConfirmClickListener5 implements View.OnClickListener {

    private final WeituoHistoryWeituoQuery page;

    public ConfirmClickListener5(WeituoHistoryWeituoQuery page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // check returns null when the dates pass and otherwise the message to show, so null alone
        // decides the branch.
        String error = HistoryDates.check(page);
        if (error == null) {
            page.requestRefresh();
        } else {
            // The title comes from the system_info resource, and the body is the check's message
            // unchanged.
            page.showDialog(page.getResources().getString(R.string.system_info), error);
        }
    }
}
