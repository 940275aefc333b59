/*
 * Passes a tap on the title's exit button to ListParentPage.triggerExit for the page the listener
 * was built with.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.huafu.ListParentPage;

/** The title's 退出 of a Huafu menu page: asks to leave the trade session. */
public class ExitButtonClickListener implements View.OnClickListener {
    private final ListParentPage page;

    public ExitButtonClickListener(ListParentPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ListParentPage.triggerExit(page);
    }
}
