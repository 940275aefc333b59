/*
 * Checks the today's-orders page (layout page_weituo_today_order, frame 2608). One test inflates
 * the page directly and calls onPageFinishInflate and then request; another opens it through the
 * frame table and clicks its query button; a third checks the page with no trade account set.
 * Results are read from the page's model through cell, which maps a column id to its index in
 * model.ids. The AccountManager account and the NetWorkClinet connection are reset after each
 * test.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.NetWorkClinet;

/** Today's orders (frame 2608, 当日委托 of the trade menu) list the orders the stand-in holds for the logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class WeituoLsQueryComponentBaseTest {

    private Activity activity;

    @Before
    public void setUp() {
        TradeServer.ensureRunning();
        NetWorkClinet.getInstance().disconnect();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        NetWorkClinet.getInstance().disconnect();
    }

    /**
     * Finds the column whose id matches and returns that row's value from it; returns null when no
     * column has the id.
     */
    private static String cell(ColumnDragableTableWeiTuo.TableDataModel model, int row, int id) {
        for (int c = 0; c < model.ids.length; c++) {
            if (model.ids[c] == id) {
                return model.values[row][c];
            }
        }
        return null;
    }

    @Test
    public void todaysOrdersListAnOrderTheStandInHolds() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        String contract = trader.buy("000001", "12.30", 200);
        // the trade log-in page records the account it logged in
        AccountManager.getInstance().setCurrentAccount(new AccountInfo("10001001"));

        WeituoLsQueryComponentBase page = (WeituoLsQueryComponentBase) LayoutInflater.from(activity)
                .inflate(R.layout.page_weituo_today_order, null);
        // onPageFinishInflate is called before request, as the page expects after inflation.
        page.onPageFinishInflate();
        page.request();
        StandInTrader.await(() -> page.model != null);

        // No orders are cleared first, so other orders may be listed; every row is scanned for
        // this contract rather than assuming a position.
        boolean listed = false;
        for (int r = 0; r < page.model.rows; r++) {
            if (contract.equals(cell(page.model, r, 2135))) {
                listed = true;
                // The order placed was for 200, so the row that holds the contract must show 200
                // in column 2126.
                assertEquals("200", cell(page.model, r, 2126));
            }
        }
        assertTrue(listed);

        trader.cancel(contract);
        page.onRemove();
        trader.release();
    }

    @Test
    public void withoutATradeLogInThePageAsksForTheLogInAndQueriesNothing() throws Exception {
        WeituoLsQueryComponentBase page = (WeituoLsQueryComponentBase) LayoutInflater.from(activity)
                .inflate(R.layout.page_weituo_today_order, null);
        page.onPageFinishInflate();
        // With no account set, request should only show the log-in toast; the looper is run, 300
        // ms pass, and it is run again, so that a reply, if one were sent, would have had time to
        // fill the model.
        page.request();
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.weituo_login_first), ShadowToast.getTextOfLatestToast());
        assertNull(page.model);
        page.onRemove();
    }

    @Test
    public void frame2608OpensTodaysOrdersAndItsQueryButtonListsThem() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        String contract = trader.buy("600000", "10.50", 300);

        WeituoLsQueryComponentBase page = (WeituoLsQueryComponentBase)
                WeituoHistoryWeituoQueryTest.openFrame(activity, 2608);
        // Clicking the page's query button is what sends the request here; opening the frame alone
        // is not awaited.
        page.findViewById(R.id.btn_cx).performClick();
        StandInTrader.await(() -> page.model != null);
        boolean listed = false;
        for (int r = 0; r < page.model.rows; r++) {
            listed |= contract.equals(cell(page.model, r, 2135));
        }
        assertTrue(listed);

        trader.cancel(contract);
        page.onRemove();
        trader.release();
    }
}
