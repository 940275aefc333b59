/*
 * Passes the picked row's position to the pre-set order form, then closes the form's drop-down.
 */
package com.evtanix.optimize;

import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.rzrq.RzrqPrepayAdd;

/** A type picked for the pre-set order (RzrqPrepayAdd): the form takes it and the drop-down closes. */
public class TypeSelectListener implements SpinnerItemClickListener {
    private final RzrqPrepayAdd page;

    public TypeSelectListener(RzrqPrepayAdd page) {
        this.page = page;
    }

    @Override
    public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout row, int position, long id, int rowId) {
        page.selectType(position);
        // A null popup is skipped, and the type has already been taken either way.
        if (page.popupWindow != null) {
            page.popupWindow.dismiss();
        }
    }
}
