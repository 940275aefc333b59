/*
 * Keeps the page's submit button in step with the agreement tick box: every check turns the button
 * on and every uncheck turns it off.
 */
package com.evtanix.optimize;

import android.widget.CompoundButton;

import com.evtanix.android.component.qs.huafu.StockOptionAuthToSimulation;

/** The tick under the option permission page's step: 下一步 can be tapped only while it is ticked. */
public class StockOptionAuthCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final StockOptionAuthToSimulation page;

    public StockOptionAuthCheckListener(StockOptionAuthToSimulation page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This runs only when the box changes, so the button's state before the first change is
        // whatever the page set up.
        page.submitButton.setEnabled(isChecked);
    }
}
