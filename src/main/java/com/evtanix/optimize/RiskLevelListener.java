/*
 * Clears page.isRiskLevel first, whatever the answer, then either asks for the holdings or shows
 * the tip through the page's riskLevelQuery.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** The risk level known on entering the conversion page: a valid one lets it ask for the holdings, else the tip shows. */
public class RiskLevelListener {
    private final KFSJJjjzh page;

    public RiskLevelListener(KFSJJjjzh page) {
        this.page = page;
    }

    public void onRiskLevel(boolean valid) {
        page.isRiskLevel = false;
        if (valid) {
            page.quAccountRequest();
        } else {
            page.riskLevelQuery.showRiskLevelTip();
        }
    }
}
