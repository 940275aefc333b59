/*
 * Wires the calendar's close button to the page's dismissCalendar, so the page alone decides how
 * the popup closes.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/** The lend page's calendar: its close button closes it. */
public class CalendarCloseClickListener implements View.OnClickListener {
    private final GuoZhaiJiaoYiPage page;

    public CalendarCloseClickListener(GuoZhaiJiaoYiPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.dismissCalendar();
    }
}
