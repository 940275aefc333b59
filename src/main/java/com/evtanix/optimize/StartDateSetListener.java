package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;

/** The start-date picker of a collective wealth query (JhlcProductQuery): the chosen day becomes the start. */
public class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final JhlcProductQuery page;

    public StartDateSetListener(JhlcProductQuery page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String date = JhlcProductQuery.setStartDate(page, JhlcProductQuery.formatDateFor(page, year, month, dayOfMonth));
        JhlcProductQuery.getStartDateEditText(page).setText(date);
    }
}
