/*
 * Walks the new-issues page (frame 3058) opened from the trade menu through the frame host of
 * TradeSession.start. The test uses helpers from XgsgPLNewRuleTest to open the page, find views
 * and read their texts. Changing the list's tab changes how many children it has, and openRow
 * clicks a row and waits for the detail page (3021) and its field list. Leaving a detail goes back
 * through the title bar's back button, and 申购 on a detail of today leads to page 3848.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRuleTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 新股发行 of the new-share menu lists the stand-in's issues (today's tab, then all); a share of
 * today opens its details with 申购, which opens the subscription page; an earlier one's 申购 is off.
 */
@RunWith(RobolectricTestRunner.class)
public class XinGuFaXingTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() {
        host = TradeSession.start();
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Clicks the row, waits until frame 3021 is current, finds its XinGuInfo view and waits until
     * its field list has children, so that the caller can read the details.
     */
    private XinGuInfo openRow(ListView list, int row) throws Exception {
        list.performItemClick(list.getChildAt(row), row, row);
        XgsgPLNewRuleTest.await(() -> MiddlewareProxy.getCurrentPageId() == 3021);
        XinGuInfo info = XgsgPLNewRuleTest.find(host.getWindow().getDecorView(), XinGuInfo.class);
        ListView fields = info.findViewById(R.id.xg_info);
        XgsgPLNewRuleTest.await(() -> fields.getChildCount() > 0);
        return info;
    }

    @Test
    public void theNewIssuesListTodaysAndAllAndADetailOpensTheSubscription() throws Exception {
        XgsgPLNewRuleTest.openFromTradeMenu(host, "新股发行", 3058);
        XinGuFaXing page = XgsgPLNewRuleTest.find(host.getWindow().getDecorView(), XinGuFaXing.class);
        ListView list = page.findViewById(android.R.id.list);
        // Today's tab shows three children; child 0 holds the column headings and child 1 the
        // first issue.
        XgsgPLNewRuleTest.await(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertTrue(XgsgPLNewRuleTest.texts(list.getChildAt(0)).startsWith("名称\n代码\n发行价"));
        assertTrue(XgsgPLNewRuleTest.texts(list.getChildAt(1)).startsWith("新股甲\n732001\n15.20\n12000"));

        // Switching to the all-issues tab grows the list to five children; child 3 is an issue
        // that is not of today.
        page.findViewById(R.id.newstocks).performClick();
        XgsgPLNewRuleTest.await(() -> list.getChildCount() == 5);
        assertTrue(XgsgPLNewRuleTest.texts(list.getChildAt(3)).startsWith("新股丙\n732010"));

        // an earlier issue: its details, with 申购 off
        XinGuInfo info = openRow(list, 3);
        // The page's texts are passed as the failure message so that a mismatch shows what was on
        // screen.
        assertTrue(XgsgPLNewRuleTest.texts(info), XgsgPLNewRuleTest.texts(info).contains("证券名称\n新股丙"));
        assertFalse(info.findViewById(R.id.xg_apply).isClickable());
        host.findViewById(R.id.title_bar_back).performClick();
        XgsgPLNewRuleTest.await(() -> MiddlewareProxy.getCurrentPageId() == 3058);

        // Back on 3058 the tab is switched to today's again and the looper is run, so that row 1
        // is again a share of today before it is opened.
        page.findViewById(R.id.todaynewstock).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        info = openRow(list, 1);
        assertTrue(XgsgPLNewRuleTest.texts(info).contains("申购代码\n732001"));
        info.findViewById(R.id.xg_apply).performClick();
        XgsgPLNewRuleTest.await(() -> MiddlewareProxy.getCurrentPageId() == 3848);
        assertEquals(3848, MiddlewareProxy.getCurrentPageId());
    }
}
