/*
 * Reacts to a day picked in the structured-fund list's start-date dialog by storing it on the page
 * twice. The compact form goes through setStartDateCompact, and the dash form through
 * setStartDateText, whose returned text is what the start-date box then shows.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjListLayoutLForWL;

/** The start-date picker of the structured-fund list (FjjjListLayoutLForWL): the day picked is the range's start. */
public class StartDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    private final FjjjListLayoutLForWL page;

    public StartDateSetListener2(FjjjListLayoutLForWL page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month arrives zero-based, as DatePickerDialog reports it, and goes unchanged to both
        // formatters.
        FjjjListLayoutLForWL.setStartDateCompact(page, FjjjListLayoutLForWL.formatCompactDateFor(page, year, month, dayOfMonth));
        page.startDateEdit.setText(FjjjListLayoutLForWL.setStartDateText(page,
                FjjjListLayoutLForWL.formatDashDateFor(page, year, month, dayOfMonth)));
    }
}
