/*
 * Passes the day picked in the history query's start-date dialog, together with the page, to
 * HistoryDates.setStart, the same helper StartDateSetListenerAlt uses for its own page.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.WeituoHistoryQueryguangzhou;

/** The start-date picker of {@link WeituoHistoryQueryguangzhou}: writes the chosen day into the start-date field. */
public class StartDateSetListener3 implements DatePickerDialog.OnDateSetListener {

    private final WeituoHistoryQueryguangzhou page;

    public StartDateSetListener3(WeituoHistoryQueryguangzhou page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is still zero-based here, as DatePickerDialog delivers it.
        HistoryDates.setStart(page, year, month, dayOfMonth);
    }
}
