/*
 * Forwards the title button's tap to the page's own onClick, as if its refresh button had been
 * pressed.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcContractSign;
import com.evtanix.plat.android.R;

/** The 同意 title button of the bank wealth contract signing: during the steps, agrees to the one shown (as 阅读完毕 does). */
public class AgreeClickListener implements View.OnClickListener {
    private final YhlcContractSign page;

    public AgreeClickListener(YhlcContractSign page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // At step 0 or below the tap does nothing, so the button acts only while a step is shown.
        if (YhlcContractSign.getStep(page) > 0) {
            page.onClick(page.findViewById(R.id.refreshButton));
        }
    }
}
