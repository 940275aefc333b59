/*
 * Shows a short toast saying the bank wealth cancel reply held no rows.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;
import com.evtanix.plat.android.R;

/** Posted by the bank wealth cancel page (YhlcCd) when a reply has no rows: says so. */
public class RefreshRunnable3 implements Runnable {
    private final YhlcCd page;

    public RefreshRunnable3(YhlcCd page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The text comes from the platform R, not from the app-specific one.
        Toast.makeText(page.getContext(), R.string.yhlc_cd_no_data, Toast.LENGTH_SHORT).show();
    }
}
