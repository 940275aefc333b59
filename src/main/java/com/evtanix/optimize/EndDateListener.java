/*
 * Handles a picked end date for one of two pages, chosen by which constructor built the listener.
 * The day is stored as the query's end in compact form and shown in the page's end-date field in
 * display form.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.hkstock.HKTPQueryList;
import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

/** The debt query page's end-date picker: the chosen day becomes the query's end and shows in its field. */
public class EndDateListener implements DatePickerDialog.OnDateSetListener {
    private final RzrqDebtQueryPage page;
    private final HKTPQueryList list;

    /**
     * Leaves list null, so onDateSet takes the debt page branch.
     */
    public EndDateListener(RzrqDebtQueryPage page) {
        this.page = page;
        this.list = null;
    }

    /** The HK vote and corporate-action lists' end date. */
    public EndDateListener(HKTPQueryList list) {
        this.page = null;
        this.list = list;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The list branch must return early, since page is null for it. The picker's zero-based
        // month goes to the page's formatters unchanged.
        if (list != null) {
            HKTPQueryList.setEndDate(list, HKTPQueryList.callFormatCompactDate(list, year, month, day));
            HKTPQueryList.getEndDateEdit(list).setText(HKTPQueryList.setEndDateText(list,
                    HKTPQueryList.callFormatDashDate(list, year, month, day)));
            return;
        }
        // The display text is stored on the page before being read back into the field, so the
        // field and the stored value always match.
        RzrqDebtQueryPage.setEndDateParam(page, RzrqDebtQueryPage.formatCompactDate(page, year, month, day));
        RzrqDebtQueryPage.setEndDisplayText(page, RzrqDebtQueryPage.formatDisplayDate(page, year, month, day));
        RzrqDebtQueryPage.getEndDateEdit(page).setText(RzrqDebtQueryPage.getEndDisplayText(page));
    }
}
