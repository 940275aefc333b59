/*
 * Routes taps on the list page's date controls: the submit button reruns the page's foreground
 * load, and any other view opens a DatePickerDialog. That dialog starts on the start or end day
 * and reports to the matching date-set listener.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.view.View;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjListLayoutLForWL;

/**
 * The structured-fund list's date range (FjjjListLayoutLForWL): the start or end field opens a picker on its day;
 * 查询 asks the list for the range (36633 start, 36634 end, yyyyMMdd).
 */
public class DateClickListener implements View.OnClickListener {
    private final FjjjListLayoutLForWL page;

    public DateClickListener(FjjjListLayoutLForWL page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The submit button is checked first, so it never opens a picker.
        if (v == page.submitButton) {
            page.onForeground();
            return;
        }
        // Any view that is not one of the start controls is treated as the end field.
        boolean start = v == page.startDateLayout || v == page.startDateEdit || v.getId() == com.evtanix.plat.android.ChenghaoSecurity.R.id.start_date_iv;
        String day = start ? FjjjListLayoutLForWL.getStartDateCompact(page) : FjjjListLayoutLForWL.getEndDateCompact(page);
        // The compact day is read by position: characters 0-4 are the year, 4-6 the month less one
        // for the picker's zero-based month, 6-8 the day. So month 03 opens as index 2. A day
        // shorter than eight digits, or one that is not numeric, throws here.
        new DatePickerDialog(v.getContext(), start ? FjjjListLayoutLForWL.getStartDateSetListener(page)
                : FjjjListLayoutLForWL.getEndDateSetListener(page), Integer.parseInt(day.substring(0, 4)),
                Integer.parseInt(day.substring(4, 6)) - 1, Integer.parseInt(day.substring(6, 8))).show();
    }
}
