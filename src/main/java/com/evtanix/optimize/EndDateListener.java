package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

/** The debt query page's end-date picker: the chosen day becomes the query's end and shows in its field. */
public class EndDateListener implements DatePickerDialog.OnDateSetListener {
    private final RzrqDebtQueryPage page;

    public EndDateListener(RzrqDebtQueryPage page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        RzrqDebtQueryPage.setEndDateParam(page, RzrqDebtQueryPage.formatCompactDate(page, year, month, day));
        RzrqDebtQueryPage.setEndDisplayText(page, RzrqDebtQueryPage.formatDisplayDate(page, year, month, day));
        RzrqDebtQueryPage.getEndDateEdit(page).setText(RzrqDebtQueryPage.getEndDisplayText(page));
    }
}
