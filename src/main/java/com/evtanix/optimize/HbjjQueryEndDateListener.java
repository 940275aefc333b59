/*
 * Turns a picked date into the query page's end date, both as the value sent with the query and as
 * the text shown in its field.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.hbjj.HbjjWtQuery;

import java.util.Locale;

/** The money-market fund query's end date picked: kept for the query (yyyyMMdd) and shown (yyyy-MM-dd). */
public class HbjjQueryEndDateListener implements DatePickerDialog.OnDateSetListener {
    private final HbjjWtQuery page;

    public HbjjQueryEndDateListener(HbjjWtQuery page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, hence month + 1: (2023, 11, 31) gives "20231231" and
        // "2023-12-31". Locale.ROOT keeps the digits ASCII whatever the device locale is.
        page.endDate = String.format(Locale.ROOT, "%04d%02d%02d", year, month + 1, dayOfMonth);
        page.endDateText = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
        page.endDateEdit.setText(page.endDateText);
    }
}
