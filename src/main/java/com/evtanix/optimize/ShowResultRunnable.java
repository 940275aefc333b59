/*
 * Shows a dialog with a single OK button, built on the page's context from the header and message
 * given at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhzz.YhzzFirstPage;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Shows a reply of the server on the transfer home. */
public class ShowResultRunnable implements Runnable {
    private final YhzzFirstPage page;
    private final String header;
    private final String message;

    public ShowResultRunnable(YhzzFirstPage page, String header, String message) {
        this.page = page;
        this.header = header;
        this.message = message;
    }

    @Override
    public void run() {
        // This builds and shows a dialog, so the runnable has to run on the UI thread. The button
        // label comes from the page's string resources.
        unnamed.DialogFactory.createSingleButtonDialog(page.getContext(), header, message,
                page.getContext().getString(R.string.button_ok)).show();
    }
}
