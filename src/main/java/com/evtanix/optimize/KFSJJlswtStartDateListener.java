package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.kfsjj.KFSJJlswt;

/** The fund history orders' start date picked: kept for the query (yyyyMMdd) and shown (yyyy-MM-dd). */
public class KFSJJlswtStartDateListener implements DatePickerDialog.OnDateSetListener {
    private final KFSJJlswt page;

    public KFSJJlswtStartDateListener(KFSJJlswt page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        page.startDate = page.formatCompactDate(year, month, dayOfMonth);
        page.startDisplayDate = page.formatDisplayDate(year, month, dayOfMonth);
        page.lswtstartDateTV.setText(page.startDisplayDate);
    }
}
