/*
 * Reads the page's selected page id when it runs, not when it is built, so the latest choice
 * opens. It sends that id in a FrameRequest with the fixed first argument 7501.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhzz.YhzzFirstPage;

/** The transfer agreement is signed: the page chosen before the check opens. */
public class AgreementSignedRunnable implements Runnable {
    private final YhzzFirstPage page;

    public AgreementSignedRunnable(YhzzFirstPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        RequestManager.executeRequest(new FrameRequest(7501, YhzzFirstPage.getSelectedPageId(page)));
    }
}
