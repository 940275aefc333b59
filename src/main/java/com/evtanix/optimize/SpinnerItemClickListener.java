package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

/** Hears a tap on a row of a drop-down list (HexinSpinnerExpandView), with the list's data type. */
public interface SpinnerItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id, int dataType);
}
