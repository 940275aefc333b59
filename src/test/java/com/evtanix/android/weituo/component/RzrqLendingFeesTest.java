/*
 * Checks paying the lending fees: open goes from the trade menu through the credit log-in to frame
 * 2685 and keeps the page. In the first test a second trader on the account first creates a
 * lending debt, so a fee is owed; paying it and confirming leaves zero. In the second test nothing
 * is owed, and the tap stops at a toast.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.RzrqGhrqfy;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 归还融券费用 (2685, RzrqGhrqfy) from the margin first page, after the credit log-in it asks for: the lending fees
 * owed; paid, confirmed, from the cash, none are left; with none owed the page pays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqLendingFeesTest {
    /**
     * Set by each test's log-in before open runs, because open and text use it.
     */
    private TabFrameHostTest.FrameHost host;
    /**
     * Set by open and read by text; it is null before open.
     */
    private RzrqGhrqfy page;

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Needs host set; the page is found only after frame 2685 is current.
     */
    private void open() throws Exception {
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
        RzrqCreditLoginTest.creditLogIn(host, "归还融券费用", "10001001", "123456");
        RzrqCreditLoginTest.tapEntry(host, "归还融券费用");
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2685);
        page = TradeSession.find(host.getWindow().getDecorView(), RzrqGhrqfy.class);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theLendingFeesPaidLeaveNoneOwed() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        // A separate trader on the same account sends two requests before the page opens; the
        // first carries code 600000, price 10.50 and 1000 shares, which is 1000 × 10.50 =
        // 10500.00.
        StandInTrader trader = new StandInTrader("10001001", "123456");
        trader.send(2604, 1952, "reqctrl=5113\r\nctrlcount=3\r\nctrlid_0=2102\r\nctrlvalue_0=600000\r\nctrlid_1=2127\r\nctrlvalue_1=10.50\r\nctrlid_2=36621\r\nctrlvalue_2=1000");
        trader.send(2604, 1952, "reqctrl=2021");
        // The trader is released before the page is opened.
        trader.release();
        open();
        // 10500.00 lent for a day at 8.35% a year
        TradeSession.await(() -> "2.440".equals(text(R.id.tv_debt_sum_money)));
        page.findViewById(R.id.btn_ghrqfy).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation repeats the owed amount in three decimals, as the page shows it.
        assertTrue(TradeSession.texts(confirm.getWindow().getDecorView()).contains("2.440"));
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        String done = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The success text gives the paid amount in two decimals, 2.44 for the 2.440 shown.
        assertTrue(done, done.contains("归还融券费用成功，归还金额2.44"));
        // Both the fee total and the amount owed read zero only after the page has reloaded, hence
        // the wait.
        TradeSession.await(() -> "0.000".equals(text(R.id.tv_debt_sum_money)) && "0.00".equals(text(R.id.tv_debt_money)));
    }

    @Test
    public void withNoFeesOwedNothingIsPaid() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        open();
        TradeSession.await(() -> "0.00".equals(text(R.id.tv_debt_money)));
        // The dialog before the tap is kept to prove that the tap opens none.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_ghrqfy).performClick();
        assertEquals("没有需要归还的融券费用", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
