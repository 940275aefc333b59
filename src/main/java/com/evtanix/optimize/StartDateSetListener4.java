/*
 * Stores the picked start day on the contract history page in two forms and shows one. The compact
 * form goes to startDate, the display form to displayStartDate, and the box is set from that
 * second field.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.yhlc.YhlcContractQuery;

/** The start-date picker of the bank wealth contract history (YhlcContractQuery): the chosen day becomes the start. */
public class StartDateSetListener4 implements DatePickerDialog.OnDateSetListener {
    private final YhlcContractQuery page;

    public StartDateSetListener4(YhlcContractQuery page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        page.startDate = page.formatCompactDate(year, month, dayOfMonth);
        page.displayStartDate = page.formatDisplayDate(year, month, dayOfMonth);
        // The box is set from the field just written, so its text and displayStartDate always
        // match after a pick.
        page.startDateEdit.setText(page.displayStartDate);
    }
}
