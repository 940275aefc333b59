package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

/** Told of a tap on an option of a drop-down list (HexinSpinnerExpandView); clickFrom 0 is the list itself. */
public interface SpinnerItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id, int clickFrom);
}
