/*
 * Tests HongKongStockTable, which no page hosts, by adding it directly to a session's window. The
 * table loads its rows itself; the test waits for the adapter to fill and then reads rows built by
 * the adapter. It checks the code, name, change and coloured price of the first row, calls request
 * again to see the price change, and taps a row to check the stock passed to page 2264. tearDown
 * disconnects NetWorkClinet instead of ending a session.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.StockInfo;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.NetWorkClinet;

/**
 * The HK market table (HongKongStockTable, 2276/1304; no page of the tree hosts it, so it is shown
 * here on its own over the app's frames): the HK shares from the quote stand-in, whose prices move
 * when they are asked again; a row opens the stock page 2264 with that stock.
 */
@RunWith(RobolectricTestRunner.class)
public class HongKongStockTableTest {

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theTableListsTheHkSharesAndARowOpensTheStock() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        // The table takes the host, and it is attached to the decor view at 1080 by 1600 px so
        // that it lays out inside a window.
        HongKongStockTable table = new HongKongStockTable(host);
        ((ViewGroup) host.getWindow().getDecorView()).addView(table, new FrameLayout.LayoutParams(1080, 1600));
        TradeSession.await(() -> table.getAdapter().getCount() > 0);

        // getView with a null view builds a fresh row, so each read shows the adapter's current
        // data.
        View first = table.getAdapter().getView(0, null, table);
        assertEquals("00005", text(first, R.id.stock_code));
        assertEquals("汇丰控股", text(first, R.id.stock_name));
        assertTrue(text(first, R.id.stock_zf).endsWith("%"));
        // A colour other than 0 shows that the price text was coloured.
        assertNotEquals(0, ((TextView) first.findViewById(R.id.stock_price)).getCurrentTextColor());
        String price = text(first, R.id.stock_price);
        // A second request must bring different prices, and the wait polls freshly built rows
        // until the first price changes.
        table.request();
        TradeSession.await(() -> !price.equals(text(table.getAdapter().getView(0, null, table), R.id.stock_price)));

        int row = 2;
        View tapped = table.getAdapter().getView(row, null, table);
        // The row is built by the adapter and passed to the click, so its code is the one expected
        // in the payload.
        table.performItemClick(tapped, row, row);
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2264);
        // The page opened for the row carries the chosen stock as a StockInfo payload.
        StockInfo stock = (StockInfo) MiddlewareProxy.getCurrentPage().getPageInfo().getParam().getPayload();
        assertEquals(text(tapped, R.id.stock_code), stock.stockCode);
        assertEquals("腾讯控股", stock.stockName);
    }
}
