/*
 * Passes a date picked on the Guangzhou history query page to HistoryDates.setEnd, which does the
 * storing and showing, so this listener holds only the page.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.WeituoHistoryQueryguangzhou;

/** The end-date picker of {@link WeituoHistoryQueryguangzhou}: writes the chosen day into the end-date field. */
public class EndDateSetListener3 implements DatePickerDialog.OnDateSetListener {

    private final WeituoHistoryQueryguangzhou page;

    public EndDateSetListener3(WeituoHistoryQueryguangzhou page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The year, zero-based month and day are passed on unchanged.
        HistoryDates.setEnd(page, year, month, dayOfMonth);
    }
}
