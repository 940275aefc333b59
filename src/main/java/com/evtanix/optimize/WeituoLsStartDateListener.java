/*
 * Passes the picked day to the page's parseDateToString, stores the result in both mStartTimeStr
 * and displayStartDate, then writes it into the start-date field, which is fetched through a
 * static accessor.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.WeituoLsQueryComponentBase;

/**
 * The start-date picker of {@link WeituoLsQueryComponentBase}: keeps the day for the request
 * (yyyyMMdd) and shows it in the start-date field.
 */
public class WeituoLsStartDateListener implements DatePickerDialog.OnDateSetListener {

    private final WeituoLsQueryComponentBase page;

    public WeituoLsStartDateListener(WeituoLsQueryComponentBase page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based (0 is January) and are handed on unchanged;
        // parseDateToString gets them as given.
        page.mStartTimeStr = page.parseDateToString(year, month, dayOfMonth);
        page.displayStartDate = page.mStartTimeStr;
        WeituoLsQueryComponentBase.getStartDateEdit(page).setText(page.displayStartDate);
    }
}
