/*
 * A click listener for the title button: every click, whatever view it comes from, asks the page
 * for its securities list through doRequestSxPage.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** The title's button (融资标的, or 担保品查询 on a collateral order): the list of securities the order can take. */
public class RzrqTitleClickListener implements View.OnClickListener {
    private final RzrqTransaction page;

    public RzrqTitleClickListener(RzrqTransaction page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        RzrqTransaction.doRequestSxPage(page);
    }
}
