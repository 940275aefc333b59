package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * Told which row of a drop-down list (HexinSpinnerExpandView) was tapped: as the tapped row and the
 * list's row id, or as the row's view with where the tap came from (0, the list itself). A page
 * takes the one it implements.
 */
public interface SpinnerItemClickListener {
    default void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout row, int position, long id, int rowId) {
    }

    default void onItemClick(AdapterView<?> parent, View view, int position, long id, int clickFrom) {
    }
}
