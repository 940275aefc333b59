/*
 * Opens two read-only pages from the trade menu after a fresh login and checks what they show once
 * loaded: the OTC risk result label and the pledged shares table's column titles. Each test waits
 * for content because both pages fill in only after their requests return, and tearDown logs out
 * so the next login starts clean.
 */
package com.evtanix.android.weituo.component.otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.gfdb.DongHaiGflsPage;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the trade menu: the OTC products' risk-test result (OTC风险测评, 6834) and the shares pledged (股份质押, 3563).
 */
@RunWith(RobolectricTestRunner.class)
public class OtcAndPledgePagesTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    @Test
    public void theRiskTestResultShows() throws Exception {
        TradeSession.openFromTradeMenu(host, "OTC风险测评", 6834);
        OTCRiskTestResult page = TradeSession.find(host.getWindow().getDecorView(), OTCRiskTestResult.class);
        TextView result = page.findViewById(R.id.fengxian_jieguo);
        // The label stays empty until the result arrives, so any text at all means it has loaded.
        TradeSession.await(() -> result.getText().length() > 0);
        assertEquals("稳健型(C3)", result.getText().toString());
    }

    @Test
    public void thePledgedSharesTableShowsItsColumns() throws Exception {
        TradeSession.openFromTradeMenu(host, "股份质押", 3563);
        DongHaiGflsPage page = TradeSession.find(host.getWindow().getDecorView(), DongHaiGflsPage.class);
        // Waiting for one column title before asserting another ensures the table header has been
        // built.
        TradeSession.await(() -> TradeSession.texts(page).contains("质押数量"));
        assertTrue(TradeSession.texts(page).contains("到期日期"));
    }
}
