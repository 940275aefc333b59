package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;

/** The end-date picker of {@link RzrqJiaogedan}: the day chosen becomes the query's end date and shows in its field. */
public class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final RzrqJiaogedan page;

    public EndDateSetListener(RzrqJiaogedan page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        RzrqJiaogedan.setEndDate(page, RzrqJiaogedan.formatCompactDateFor(page, year, month, dayOfMonth));
        RzrqJiaogedan.getEndDateEdit(page).setText(RzrqJiaogedan.setEndDateText(page,
                RzrqJiaogedan.formatDisplayDateFor(page, year, month, dayOfMonth)));
    }
}
