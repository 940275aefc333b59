/*
 * Listens to the pre-set order form's price keyboard and writes each new price type into the label
 * beside the price.
 */
package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.weituo.component.PriceKeyboard;
import com.evtanix.android.weituo.component.rzrq.RzrqPrepayAdd;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The pre-set order form's price keyboard (RzrqPrepayAdd): its price type shows beside the price. */
public class KeyboardListener implements PriceKeyboard.OnPriceTypeListener {
    private final RzrqPrepayAdd page;

    public KeyboardListener(RzrqPrepayAdd page) {
        this.page = page;
    }

    /**
     * Looks the label up on every change instead of keeping a reference to it.
     */
    @Override
    public void onPriceTypeChanged(String type) {
        ((TextView) page.findViewById(R.id.tv_show_sj_type)).setText(type);
    }
}
