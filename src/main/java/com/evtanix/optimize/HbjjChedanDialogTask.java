/*
 * A Runnable that builds and shows a one-button dialog with the title and message it was given,
 * using the page only for its context and resources.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hbjj.HbjjWtChedan;
import com.evtanix.plat.android.R;

import unnamed.DialogFactory;

/** Posted by the money-market fund cancel (HbjjWtChedan): shows a reply's title and text in a one-button dialog. */
public class HbjjChedanDialogTask implements Runnable {
    private final HbjjWtChedan page;
    private final String title;
    private final String message;

    public HbjjChedanDialogTask(HbjjWtChedan page, String title, String message) {
        this.page = page;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // This has to run on the UI thread because it creates and shows a dialog. The OK label
        // comes from the platform's resources, not from the page's own.
        DialogFactory.createOneButtonDialog(page.getContext(), title, message,
                page.getResources().getString(R.string.button_ok)).show();
    }
}
