/*
 * Checks the contract extension rules page: with the rules switch set in the config manager, the
 * test inflates the page, shows and foregrounds it, and waits until its list holds two rule rows.
 * tearDown clears the switch so later tests run without it.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.ListView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.RzrqHyzqHintPage;
import com.evtanix.optimize.RequestManager;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The contract extension's rules (RzrqHyzqHintPage, which no frame or code opens: the test shows it from the margin
 * first page as the host shows a page), asked with the broker switch rzrq_hyzq_need_request_rules (2618/20047): the
 * days a contract may be extended and the rate, a row each.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqHyzqHintPageTest {
    /**
     * The config key that makes the page request the rules.
     */
    private static final String SWITCH = "rzrq_hyzq_need_request_rules";

    @After
    public void tearDown() {
        // Putting null clears the switch so it cannot leak into other tests.
        RequestManager.getConfigManager().put(SWITCH, null);
        TradeSession.logOut();
    }

    @Test
    public void theRulesAreListed() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
        // The switch is set before the page is inflated and foregrounded, so the page already sees
        // it when it asks.
        RequestManager.getConfigManager().put(SWITCH, 10000);
        RzrqHyzqHintPage page = (RzrqHyzqHintPage) LayoutInflater.from(host).inflate(R.layout.page_rzrq_hyzq_hint, null);
        host.showViewPage(page);
        page.onForeground();
        ListView list = TradeSession.find(page, ListView.class);
        // Two child views mean both rule rows, the days and the rate, have been laid out.
        TradeSession.await(() -> list.getChildCount() == 2);
        String rules = TradeSession.texts(list);
        assertTrue(rules, rules.contains("展期天数") && rules.contains("每次1到180天") && rules.contains("8.35%"));
    }
}
