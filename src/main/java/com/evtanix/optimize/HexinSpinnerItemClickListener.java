/*
 * Narrows SpinnerItemClickListener to the trade drop-down by redeclaring its one callback;
 * firstClassPosition comes along with the tapped row's position and id.
 */
package com.evtanix.optimize;

import android.widget.AdapterView;
import android.widget.LinearLayout;

/** Told of a tap on an option of a trade page's drop-down (HexinSpinnerExpandViewWeiTuo). */
public interface HexinSpinnerItemClickListener extends SpinnerItemClickListener {
    @Override
    void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout spinner, int position, long id,
            int firstClassPosition);
}
