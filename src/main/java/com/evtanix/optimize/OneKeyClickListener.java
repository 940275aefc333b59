/*
 * Click listener that only opens the page's one-key subscription dialog through
 * showOneKeySGDialog. Nothing is sent from this class.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRule;

/** The title bar's 一键申购 of the batch subscription page: asks to subscribe every share at its allowed amount. */
public class OneKeyClickListener implements View.OnClickListener {
    private final XgsgPLNewRule page;

    public OneKeyClickListener(XgsgPLNewRule page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.showOneKeySGDialog();
    }
}
