/*
 * Forwards the day picked in the entrust history query's start-date dialog to
 * HistoryDates.setStart with the page, sharing that helper with StartDateSetListener3.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.WeituoHistoryWeituoQuery;

/** The start-date picker of {@link WeituoHistoryWeituoQuery}: writes the chosen day into the start-date field. */
public class StartDateSetListenerAlt implements DatePickerDialog.OnDateSetListener {

    private final WeituoHistoryWeituoQuery page;

    public StartDateSetListenerAlt(WeituoHistoryWeituoQuery page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month stays zero-based, as the dialog reports it.
        HistoryDates.setStart(page, year, month, dayOfMonth);
    }
}
