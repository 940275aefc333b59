/*
 * Lets a trade panel act on the holdings page around it. Showing and hiding map to the page's
 * title bar calls, and a reset runs the page's initRequest again.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjRelativeWithCCList;

/** What a structured-fund trade panel asks of the holdings page around it: hide the list while it searches, show it again, refresh it. */
public class FjjjViewsController implements ViewsController {
    private final FjjjRelativeWithCCList page;

    public FjjjViewsController(FjjjRelativeWithCCList page) {
        this.page = page;
    }

    @Override
    public void showViews() {
        FjjjRelativeWithCCList.showTitleBarOf(page);
    }

    @Override
    public void hideViews() {
        FjjjRelativeWithCCList.hideTitleBarOf(page);
    }

    @Override
    public void onReset() {
        page.initRequest();
    }
}
