package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.component.wt.exchangefund.query.HistoryOrderQueryPage;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The exchange-fund menu (场内基金 6870, from the trade menu) and its queries' menu (6871): today's orders (6872)
 * list the account's fund order, the holdings (6874) its fund shares, and a past date range (6873) lists none.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFundQueryTest {
    private TabFrameHostTest.FrameHost host;
    private StandInTrader trader;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.start();
        trader = new StandInTrader("10001002", "654321");
        // The buy of 100 is placed before log-in, so today's orders already hold it when 6872
        // first queries; the quantity reappears as 100 in column 2.
        trader.buy("508000", "3.10", 100);
        TradeSession.logIn(host, "10001002", "654321");
        TradeSession.openFromTradeMenu(host, "场内基金", 6870);
        tap("场内基金查询", 6871);
    }

    @After
    public void tearDown() throws Exception {
        trader.cancelAll();
        trader.release();
        TradeSession.logOut();
    }

    /** Taps the menu page's entry of that title and waits for its frame. */
    private void tap(String title, int frame) throws Exception {
        RecyclerView list = TradeSession.find(host.getWindow().getDecorView(), RecyclerView.class);
        // The children exist only once the list has laid out its rows; reading earlier would find
        // none, and nothing would be tapped.
        TradeSession.await(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The TextView that find returns from each row is compared with the title, and every
            // matching row is clicked.
            if (title.equals(TradeSession.find(row, TextView.class).getText().toString())) {
                row.performClick();
            }
        }
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
    }

    private HXBaseQueryView list(int rows) throws Exception {
        HXBaseQueryView list = TradeSession.find(host.getWindow().getDecorView(), HXBaseQueryView.class);
        // The count must match exactly, not merely be reached, so list(0) needs the model to have
        // been replaced by an empty one.
        TradeSession.await(() -> list.getModel() != null && list.getModel().getRowCount() == rows);
        return list;
    }

    @Test
    public void todaysOrdersListTheFundOrder() throws Exception {
        tap("当日委托", 6872);
        HXBaseQueryView orders = list(1);
        assertEquals("张江REIT", orders.getModel().getCell(0, 0).getString("cellData1", null));
        assertEquals("100", orders.getModel().getCell(0, 2).getString("cellData1", null));
    }

    @Test
    public void theHoldingsListTheFundShares() throws Exception {
        tap("持仓查询", 6874);
        HXBaseQueryView holdings = list(1);
        assertEquals("张江REIT", holdings.getModel().getCell(0, 0).getString("cellData1", null));
        assertEquals("10000", holdings.getModel().getCell(0, 3).getString("cellData1", null));
    }

    @Test
    public void aDateRangeWithoutTodayListsNoOrder() throws Exception {
        tap("历史委托", 6873);
        // The page's first load must show today's order, so the later list(0) proves that the
        // range replaced that result rather than that the page never loaded.
        list(1);
        ((HistoryOrderQueryPage) MiddlewareProxy.getCurrentPage()).loadDataByRange("20200101", "20200131");
        list(0);
    }
}
