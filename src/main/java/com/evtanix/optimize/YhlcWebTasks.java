/*
 * Two static helpers that switch the page between its form and its web view by visibility alone.
 * Neither view is rebuilt, so both keep their state.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;
import com.evtanix.plat.android.R;

/** What the bank wealth order page's (YhlcRg) web tasks share: the web view with its 返回/同意 keys, or the form. */
final class YhlcWebTasks {
    private YhlcWebTasks() {
    }

    static void showWeb(YhlcRg page) {
        page.contentLayout.setVisibility(View.GONE);
        page.webView.setVisibility(View.VISIBLE);
        View keys = page.findViewById(R.id.yhlc_web_buttons);
        keys.setVisibility(View.VISIBLE);
        // The page itself listens to both keys, so its onClick decides what 返回 and 同意 do.
        page.findViewById(R.id.btnFh).setOnClickListener(page);
        page.findViewById(R.id.btnAgree).setOnClickListener(page);
    }

    static void showForm(YhlcRg page) {
        page.contentLayout.setVisibility(View.VISIBLE);
        page.webView.setVisibility(View.GONE);
        page.findViewById(R.id.yhlc_web_buttons).setVisibility(View.GONE);
        // showForm resets webShown; showWeb leaves the flag unchanged.
        page.webShown = false;
    }
}
