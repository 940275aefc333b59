/*
 * A tap on the title button only asks the margin first page to show its logout dialog. Leaving
 * trading itself is not done here.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

/** The margin first page's 退出委托 title button: asks whether to leave trading. */
public class ExitEntrustListener implements View.OnClickListener {
    private final RzrqFirstPage page;

    public ExitEntrustListener(RzrqFirstPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.showLogoutDialog();
    }
}
