package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;

/** The start-date picker of {@link RzrqJiaogedan}: the day chosen becomes the query's start date and shows in its field. */
public class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final RzrqJiaogedan page;

    public StartDateSetListener(RzrqJiaogedan page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        RzrqJiaogedan.setStartDate(page, RzrqJiaogedan.formatCompactDateFor(page, year, month, dayOfMonth));
        RzrqJiaogedan.getStartDateEdit(page).setText(RzrqJiaogedan.setStartDateText(page,
                RzrqJiaogedan.formatDisplayDateFor(page, year, month, dayOfMonth)));
    }
}
