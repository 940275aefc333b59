/*
 * Builds and shows the loan confirmation when run on the page's thread. For each row from
 * MicroLoan.getLoanRows it makes a vertical line of three empty TextViews with fixed ids and hands
 * the line to bindRow to fill. The lines are stacked into one vertical layout, which becomes the
 * view of a two-button dialog. OK closes the dialog and hands off to the page's loan requester,
 * while 取消 only closes it.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.microloan.MicroLoan;
import com.evtanix.plat.android.R;

import unnamed.DialogFactory;

/**
 * Posted by the older loan page (MicroLoan) on 借款: the confirmation, a line for each ticked row
 * (stock, shares pledged, repayment); its OK sends the loans.
 */
public class DialogPostTask implements Runnable {
    private final MicroLoan page;

    public DialogPostTask(MicroLoan page) {
        this.page = page;
    }

    @Override
    public void run() {
        LinearLayout rows = new LinearLayout(page.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        for (Object row : MicroLoan.getLoanRows(page)) {
            LinearLayout line = new LinearLayout(page.getContext());
            line.setOrientation(LinearLayout.VERTICAL);
            // The three TextViews carry these ids before bindRow runs, placed top to bottom:
            // stock, shares pledged, repayment.
            for (int id : new int[]{R.id.loan_title_zyzq, R.id.loan_title_zygs, R.id.loan_title_yhje}) {
                TextView text = new TextView(page.getContext());
                text.setId(id);
                line.addView(text);
            }
            // Each row must be a LoanRow; anything else throws ClassCastException here.
            MicroLoan.bindRow(page, line, (LoanRow) row);
            rows.addView(line);
        }
        // An empty row list still shows the dialog, just with no lines in it.
        Dialog dialog = DialogFactory.createViewDialog(page.getContext(), "借款确认", rows, "取消", "确定", true);
        // Replaces the factory's default button handling. Closing first means sendFirstLoan runs
        // with the dialog already gone.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            dialog.dismiss();
            MicroLoan.getLoanRequester(page).sendFirstLoan();
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
