/*
 * Passes the picked day to the page's parseDateToString, stores the result in both mEndTimeStr and
 * displayEndDate, then writes it into the end-date field, which is fetched through a static
 * accessor.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.WeituoLsQueryComponentBase;

/**
 * The end-date picker of {@link WeituoLsQueryComponentBase}: keeps the day for the request
 * (yyyyMMdd) and shows it in the end-date field.
 */
public class WeituoLsEndDateListener implements DatePickerDialog.OnDateSetListener {

    private final WeituoLsQueryComponentBase page;

    public WeituoLsEndDateListener(WeituoLsQueryComponentBase page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based (0 is January) and are handed on unchanged;
        // parseDateToString gets them as given.
        page.mEndTimeStr = page.parseDateToString(year, month, dayOfMonth);
        page.displayEndDate = page.mEndTimeStr;
        WeituoLsQueryComponentBase.getEndDateEdit(page).setText(page.displayEndDate);
    }
}
