/*
 * Ties the submit button's enabled state to the tick: each change enables or disables it. The
 * first state is not set here, so the button keeps what it had until the tick first changes.
 */
package com.evtanix.optimize;

import android.widget.CompoundButton;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQAuto;

/** The agreement's tick on the automatic exercise page: 签署 can be tapped only while it is ticked. */
public class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final StockOptionXQAuto page;

    public AgreementCheckListener(StockOptionXQAuto page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        StockOptionXQAuto.getSubmitButton(page).setEnabled(isChecked);
    }
}
