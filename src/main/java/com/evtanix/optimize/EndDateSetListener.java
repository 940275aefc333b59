package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;
import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;

/**
 * The end-date picker of a collective wealth query (JhlcProductQuery) or of the margin delivery slips and
 * statements (RzrqJiaogedan): the chosen day becomes the end and shows in its field.
 */
public class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final JhlcProductQuery page;
    private final RzrqJiaogedan jiaogedan;

    public EndDateSetListener(JhlcProductQuery page) {
        this.page = page;
        this.jiaogedan = null;
    }

    public EndDateSetListener(RzrqJiaogedan jiaogedan) {
        this.page = null;
        this.jiaogedan = jiaogedan;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (jiaogedan != null) {
            RzrqJiaogedan.setEndDate(jiaogedan, RzrqJiaogedan.formatCompactDateFor(jiaogedan, year, month, dayOfMonth));
            RzrqJiaogedan.getEndDateEdit(jiaogedan).setText(RzrqJiaogedan.setEndDateText(jiaogedan,
                    RzrqJiaogedan.formatDisplayDateFor(jiaogedan, year, month, dayOfMonth)));
            return;
        }
        String date = JhlcProductQuery.setEndDate(page, JhlcProductQuery.formatDateFor(page, year, month, dayOfMonth));
        JhlcProductQuery.getEndDateEditText(page).setText(date);
    }
}
