/*
 * Both methods are default, so an implementer overrides only the one its page uses. The spinner
 * form forwards its row id as the data type of the item form, which does nothing unless
 * overridden.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * Told which row of a drop-down list (HexinSpinnerExpandView, HexinSpinnerExpandViewWeiTuo) was tapped. The pages
 * answer in one of two forms: onHexinSpinnerItemClick, or (the first page's navigation bar) onItemClick with the
 * list's data type, which the first hands on to.
 */
public interface SpinnerItemClickListener {
    /**
     * row is a LinearLayout here but any View in onItemClick, so forwarding simply widens the
     * type.
     */
    default void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout row, int position, long id, int rowId) {
        onItemClick(parent, row, position, id, rowId);
    }

    default void onItemClick(AdapterView<?> parent, View row, int position, long id, int dataType) {
    }
}
