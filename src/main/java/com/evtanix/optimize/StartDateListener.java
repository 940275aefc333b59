/*
 * Serves two kinds of page. When built for an HK list it updates only that list; otherwise it
 * updates the debt page. In both cases the picked day is formatted twice: compact form for the
 * query and display form for the field. The month arrives zero-based from the picker and goes
 * unchanged to the page's formatters.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.hkstock.HKTPQueryList;
import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

/** The debt query page's start-date picker: the chosen day becomes the query's start and shows in its field. */
public class StartDateListener implements DatePickerDialog.OnDateSetListener {
    private final RzrqDebtQueryPage page;
    private final HKTPQueryList list;

    public StartDateListener(RzrqDebtQueryPage page) {
        this.page = page;
        this.list = null;
    }

    /** The HK vote and corporate-action lists' start date. */
    public StartDateListener(HKTPQueryList list) {
        this.page = null;
        this.list = list;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // list is non-null only when built from the HKTPQueryList constructor. This branch returns
        // early, so the debt page is never touched.
        if (list != null) {
            HKTPQueryList.setStartDate(list, HKTPQueryList.callFormatCompactDate(list, year, month, day));
            // Whatever setStartDateText returns is what the field shows.
            HKTPQueryList.getStartDateEdit(list).setText(HKTPQueryList.setStartDateText(list,
                    HKTPQueryList.callFormatDashDate(list, year, month, day)));
            return;
        }
        // The query start and the display text are both stored before the field is written. The
        // field then reads back the stored display text instead of formatting again.
        RzrqDebtQueryPage.setStartDateParam(page, RzrqDebtQueryPage.formatCompactDate(page, year, month, day));
        RzrqDebtQueryPage.setStartDisplayText(page, RzrqDebtQueryPage.formatDisplayDate(page, year, month, day));
        RzrqDebtQueryPage.getStartDateEdit(page).setText(RzrqDebtQueryPage.getStartDisplayText(page));
    }
}
