/*
 * Stores the picked end date of the fund order history range on the page, in compact form for the
 * query and in dashed form for the label.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.kfsjj.KFSJJlswt;

/** The fund history orders' end date picked: kept for the query (yyyyMMdd) and shown (yyyy-MM-dd). */
public class KFSJJlswtEndDateListener implements DatePickerDialog.OnDateSetListener {
    private final KFSJJlswt page;

    public KFSJJlswtEndDateListener(KFSJJlswt page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, and it goes to both formatters unchanged.
        page.endDate = page.formatCompactDate(year, month, dayOfMonth);
        page.endDisplayDate = page.formatDisplayDate(year, month, dayOfMonth);
        page.lswtendDateTV.setText(page.endDisplayDate);
    }
}
