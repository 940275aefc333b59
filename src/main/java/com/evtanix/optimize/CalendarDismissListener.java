/*
 * Clears the page's calendarPopup once the popup is gone, however it closed, so the page can tell
 * that no calendar is open; the calendar view argument is not kept.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.view.CalenderView;
import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/** The lend page's calendar closed (its close button or a tap outside): the page lets it go. */
public class CalendarDismissListener implements PopupWindow.OnDismissListener {
    private final GuoZhaiJiaoYiPage page;

    public CalendarDismissListener(GuoZhaiJiaoYiPage page, CalenderView calendarView) {
        this.page = page;
    }

    @Override
    public void onDismiss() {
        page.calendarPopup = null;
    }
}
