/*
 * Passes results from the background fetch to the page's handler. Data is appended to the page's
 * items and message 1 asks for a redraw. An error goes as message 0 with its text, or with the
 * page's default error text when none is given.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

import java.util.List;

/** Takes the XiNan customer-service lines for JDZKhfwXiNan: they join the page's items and the list is redrawn; an error is shown. */
public class DataCallback {
    private final JDZKhfwXiNan page;

    public DataCallback(JDZKhfwXiNan page, Object unused) {
        this.page = page;
    }

    public void onData(List<ListItem> lines) {
        page.items.addAll(lines);
        JDZKhfwXiNan.getHandler(page).sendEmptyMessage(1);
    }

    public void onError(String message) {
        JDZKhfwXiNan.getHandler(page).obtainMessage(0, message != null ? message : JDZKhfwXiNan.getErrorText()).sendToTarget();
    }
}
