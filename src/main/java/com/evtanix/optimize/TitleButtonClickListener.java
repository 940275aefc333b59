/*
 * A tap calls the page's request(), so the page sends its query again; nothing is read from the
 * clicked view.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/** The 查询 title button of the bank wealth order page (YhlcRg): asks for the form (or the typed product's terms) again. */
public class TitleButtonClickListener implements View.OnClickListener {
    private final YhlcRg page;

    public TitleButtonClickListener(YhlcRg page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.request();
    }
}
