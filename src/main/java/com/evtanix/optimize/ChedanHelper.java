/*
 * Follows the same DataReceiver pattern as ChaxunHelper. request sends the stock code as control
 * 2102, receive scans the level column (2109) against the price column (2127), and release drops
 * the registry entry.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/**
 * The lend page's order yield (2605/1809, the repo's five levels): the best bid's rate (买一) goes
 * into the annual yield, unless the yield was set on the page meanwhile.
 */
public class ChedanHelper implements DataReceiver {
    public static final int FRAME_ID = 2605;
    public static final int PAGE_ID = 1809;

    private final GuoZhaiJiaoYiPage page;

    public ChedanHelper(GuoZhaiJiaoYiPage page) {
        this.page = page;
    }

    @Override
    public void request() {
        // Without a selected stock nothing is sent, because the body needs its code.
        if (page.stockInfo == null) {
            return;
        }
        try {
            RequestManager.sendRequest(FRAME_ID, PAGE_ID, InstanceRegistry.getInstanceId(this),
                    "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + page.stockInfo.stockCode);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(DataMessage message) {
        // Once inputEdited is set, later replies no longer overwrite the yield, even if they are
        // tables.
        if (!(message instanceof TableDataMessage) || page.inputEdited) {
            return;
        }
        String[] levels = ((TableDataMessage) message).getData(2109);
        String[] prices = ((TableDataMessage) message).getData(2127);
        // The loop stops at the end of the shorter column, and does not run at all if either
        // column is missing.
        for (int i = 0; levels != null && prices != null && i < levels.length && i < prices.length; i++) {
            // Matches the text "买1" exactly, and the first such row wins. For example, levels [卖1,
            // 买1] with prices [2.10, 2.05] sets 2.05.
            if ("买1".equals(levels[i])) {
                page.annualYieldEdit.setText(prices[i]);
                return;
            }
        }
    }

    public void release() {
        InstanceRegistry.removeInstance(this);
    }
}
