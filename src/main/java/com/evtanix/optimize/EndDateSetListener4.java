/*
 * Fills the contract history page's fields directly when a date is picked. endDate gets the
 * compact form for the query, displayEndDate gets the display form, and the end-date field shows
 * displayEndDate.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.yhlc.YhlcContractQuery;

/** The end-date picker of the bank wealth contract history (YhlcContractQuery): the chosen day becomes the end. */
public class EndDateSetListener4 implements DatePickerDialog.OnDateSetListener {
    private final YhlcContractQuery page;

    public EndDateSetListener4(YhlcContractQuery page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        page.endDate = page.formatCompactDate(year, month, dayOfMonth);
        page.displayEndDate = page.formatDisplayDate(year, month, dayOfMonth);
        // displayEndDate is read back after being set, so the field always matches the stored
        // display value.
        page.endDateEdit.setText(page.displayEndDate);
    }
}
