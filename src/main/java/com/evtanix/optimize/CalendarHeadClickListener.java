/*
 * Does the same as the close button: a tap on the calendar's head calls the page's
 * dismissCalendar.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/** The lend page's calendar: its head (the month's title bar) closes it. */
public class CalendarHeadClickListener implements View.OnClickListener {
    private final GuoZhaiJiaoYiPage page;

    public CalendarHeadClickListener(GuoZhaiJiaoYiPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.dismissCalendar();
    }
}
