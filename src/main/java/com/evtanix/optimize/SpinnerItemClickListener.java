package com.evtanix.optimize;

import android.widget.AdapterView;
import android.widget.LinearLayout;

/** Told which row of a drop-down list (HexinSpinnerExpandViewWeiTuo) was tapped. */
public interface SpinnerItemClickListener {
    void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout row, int position, long id, int rowId);
}
