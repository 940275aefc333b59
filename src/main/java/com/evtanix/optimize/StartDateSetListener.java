package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;
import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;

/**
 * The start-date picker of a collective wealth query (JhlcProductQuery) or of the margin delivery slips and
 * statements (RzrqJiaogedan): the chosen day becomes the start and shows in its field.
 */
public class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final JhlcProductQuery page;
    private final RzrqJiaogedan jiaogedan;

    public StartDateSetListener(JhlcProductQuery page) {
        this.page = page;
        this.jiaogedan = null;
    }

    public StartDateSetListener(RzrqJiaogedan jiaogedan) {
        this.page = null;
        this.jiaogedan = jiaogedan;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (jiaogedan != null) {
            RzrqJiaogedan.setStartDate(jiaogedan, RzrqJiaogedan.formatCompactDateFor(jiaogedan, year, month, dayOfMonth));
            RzrqJiaogedan.getStartDateEdit(jiaogedan).setText(RzrqJiaogedan.setStartDateText(jiaogedan,
                    RzrqJiaogedan.formatDisplayDateFor(jiaogedan, year, month, dayOfMonth)));
            return;
        }
        String date = JhlcProductQuery.setStartDate(page, JhlcProductQuery.formatDateFor(page, year, month, dayOfMonth));
        JhlcProductQuery.getStartDateEditText(page).setText(date);
    }
}
