package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;

/** The end-date picker of a collective wealth query (JhlcProductQuery): the chosen day becomes the end. */
public class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final JhlcProductQuery page;

    public EndDateSetListener(JhlcProductQuery page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String date = JhlcProductQuery.setEndDate(page, JhlcProductQuery.formatDateFor(page, year, month, dayOfMonth));
        JhlcProductQuery.getEndDateEditText(page).setText(date);
    }
}
