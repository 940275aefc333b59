/*
 * Wraps one call so it can be posted: the page's showShortSellDialog gets a fixed title and a
 * fixed message naming the 15-day window.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

/** Shows, on the UI thread, the margin first page's notice that a contract ends within 15 days. */
public class ShortSellPrompt implements Runnable {
    private final RzrqFirstPage page;

    public ShortSellPrompt(RzrqFirstPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.showShortSellDialog("合约到期提示", "您有融资融券合约将在15天内到期，请及时了结或申请展期。");
    }
}
