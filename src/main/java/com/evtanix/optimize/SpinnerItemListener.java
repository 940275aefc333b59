/*
 * Overrides only the spinner form of SpinnerItemClickListener: the tapped position becomes the
 * page's filter, then the page's popup closes if it exists.
 */
package com.evtanix.optimize;

import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.rzrq.RzrqPrepay;

/** A type picked in the pre-set orders' filter (RzrqPrepay): the list shows that type, and the drop-down closes. */
public class SpinnerItemListener implements SpinnerItemClickListener {
    private final RzrqPrepay page;

    public SpinnerItemListener(RzrqPrepay page) {
        this.page = page;
    }

    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout row, int position, long id, int rowId) {
        // The position is passed unchanged, so the filter order must match the drop-down's row
        // order.
        RzrqPrepay.selectFilter(page, position);
        PopupWindow popup = RzrqPrepay.getPopupWindow(page);
        // The popup may be null; in that case only the filter changes.
        if (popup != null) {
            popup.dismiss();
        }
    }
}
