package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

/** The debt query page's start-date picker: the chosen day becomes the query's start and shows in its field. */
public class StartDateListener implements DatePickerDialog.OnDateSetListener {
    private final RzrqDebtQueryPage page;

    public StartDateListener(RzrqDebtQueryPage page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        RzrqDebtQueryPage.setStartDateParam(page, RzrqDebtQueryPage.formatCompactDate(page, year, month, day));
        RzrqDebtQueryPage.setStartDisplayText(page, RzrqDebtQueryPage.formatDisplayDate(page, year, month, day));
        RzrqDebtQueryPage.getStartDateEdit(page).setText(RzrqDebtQueryPage.getStartDisplayText(page));
    }
}
