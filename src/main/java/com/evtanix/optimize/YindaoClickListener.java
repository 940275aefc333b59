/*
 * Click listener that passes every tap to the page's hideYindaoTip, whichever view was tapped.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/** A tap on the lend page's guide tip closes it. */
public class YindaoClickListener implements View.OnClickListener {
    private final GuoZhaiJiaoYiPage page;

    public YindaoClickListener(GuoZhaiJiaoYiPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.hideYindaoTip();
    }
}
