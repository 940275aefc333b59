/*
 * Stores a date picked on the structured-fund list on the page in two forms. The compact form
 * becomes the range's end, and the dashed form is stored and then shown in the end-date field.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjListLayoutLForWL;

/** The end-date picker of the structured-fund list (FjjjListLayoutLForWL): the day picked is the range's end. */
public class EndDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    private final FjjjListLayoutLForWL page;

    public EndDateSetListener2(FjjjListLayoutLForWL page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's zero-based month goes to the page's formatters as is. The compact value is
        // set before the field text changes.
        FjjjListLayoutLForWL.setEndDateCompact(page, FjjjListLayoutLForWL.formatCompactDateFor(page, year, month, dayOfMonth));
        page.endDateEdit.setText(FjjjListLayoutLForWL.setEndDateText(page,
                FjjjListLayoutLForWL.formatDashDateFor(page, year, month, dayOfMonth)));
    }
}
