/*
 * When run, writes the title into the page's titleView and, when present, its riskTitleView.
 * titleView must be non-null; riskTitleView may be null.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJRiskTest;

/** The risk test's title for the entry it was opened with (its navigation title and the title bar's). */
public class TitleUpdater implements Runnable {
    private final KFSJJRiskTest page;
    private final String title;

    public TitleUpdater(KFSJJRiskTest page, String title) {
        this.page = page;
        this.title = title;
    }

    @Override
    public void run() {
        page.titleView.setText(title);
        if (page.riskTitleView != null) {
            page.riskTitleView.setText(title);
        }
    }
}
