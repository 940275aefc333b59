/*
 * Dispatches the lending-fee page's messages on a looper. Table replies go to the page's static
 * appliers, and a table missing its fields shows a dialog. A colon-joined contract row fills the
 * fee, interest and total fields and the repayment edit.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqGhrqfy;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.DecimalFormat;

/**
 * The lending fees' handler (RzrqGhrqfy, 归还融券费用): 2 the fees table (3703 the fees, 3699 their interest, 2116 the
 * cash) and 8 the contracts' flow table (3644, 3642) go to the page; 3 a fees table without its fields shows a notice;
 * 5 a row of the lending contracts handed on as "code:contract:fees:interest" shows its figures.
 */
public class DebtHandler extends Handler {
    private final RzrqGhrqfy page;

    public DebtHandler(RzrqGhrqfy page, Looper looper) {
        // A null looper falls back to the main looper, so by default the view updates below run on
        // the UI thread.
        super(looper != null ? looper : Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cases 2 and 8 require msg.obj to be a TableDataMessage; any other object fails the cast.
        switch (msg.what) {
            case 2:
                RzrqGhrqfy.applyDebtList(page, (TableDataMessage) msg.obj);
                break;
            case 8:
                RzrqGhrqfy.applyDebtInfo(page, (TableDataMessage) msg.obj);
                break;
            case 3:
                page.showMsgDialog(1, "没有融券费用数据");
                break;
            case 5:
                // String.valueOf turns a null obj into the text "null". That splits into one
                // field, so the length check skips it.
                String[] fields = String.valueOf(msg.obj).split(":");
                // Only fields 2 and 3 are read. For example, "a:b:1.5:0.25" shows fees 1.500,
                // interest 0.250 and a total of 1.750.
                if (fields.length >= 4) {
                    try {
                        double fees = Double.parseDouble(fields[2]);
                        double interest = Double.parseDouble(fields[3]);
                        // Values get three decimal places, rounded by DecimalFormat's default
                        // half-even mode.
                        DecimalFormat format = new DecimalFormat("0.000");
                        ((TextView) page.findViewById(R.id.tv_debt_money)).setText(format.format(fees));
                        ((TextView) page.findViewById(R.id.tv_debt_interest)).setText(format.format(interest));
                        ((TextView) page.findViewById(R.id.tv_debt_sum_money)).setText(format.format(fees + interest));
                        // The repayment edit is prefilled with the same total the summary shows.
                        RzrqGhrqfy.getRepaySumMoneyEdit(page).setText(format.format(fees + interest));
                    } catch (NumberFormatException e) {
                        // a row without figures leaves the page's
                    }
                }
                break;
            default:
                break;
        }
    }
}
