/*
 * Checks ListBase against the server's orders: the request text it builds for a window of rows,
 * the model and list its refresh produces, and horizontal column scrolling. Each test places one
 * buy through a trader with no open orders, then cancels it and releases both the list and the
 * trader, so the single row asserted is always that buy.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import unnamed.NetWorkClinet;

/** The order list of the query pages asks the stand-in by window and shows what it holds. */
@RunWith(RobolectricTestRunner.class)
public class ListBaseTest {

    /**
     * Context for the lists; only the drag test attaches a list to it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        TradeServer.ensureRunning();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    /** 张三 with no open order. */
    private static StandInTrader traderWithoutOrders() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        trader.cancelAll();
        return trader;
    }

    @Test
    public void todaysOrdersListTheOrderTheServerHolds() throws Exception {
        StandInTrader trader = traderWithoutOrders();
        String contract = trader.buy("000001", "12.30", 100);

        ListBase list = new ListBase(activity);
        // For start 0 and 40 rows, the text has two controls joined by CRLF: 36694 carrying the
        // start and 36695 carrying the count.
        assertEquals("ctrlcount=2\r\nctrlid_0=36694\r\nctrlvalue_0=0\r\nctrlid_1=36695\r\nctrlvalue_1=40",
                list.buildRequestText(0, 40));
        // The wait below ends once the reply has set the list's model.
        list.requestRefresh(2604, 1806, 0, null);
        StandInTrader.await(() -> list.model != null);

        assertEquals(1, list.model.totalRows());
        assertEquals(contract, list.model.getValueById(0, 2135));
        assertEquals("平安银行", list.model.getValueById(0, 2103));
        assertEquals(1, list.listview.getAdapter().getCount());
        // With one row, the empty note must be gone.
        assertEquals(View.GONE, list.findViewById(com.evtanix.plat.android.R.id.empty_note).getVisibility());

        trader.cancel(contract);
        list.release();
        trader.release();
    }

    @Test
    public void aSidewaysDragFromTheFirstColumnScrollsTheColumns() throws Exception {
        StandInTrader trader = traderWithoutOrders();
        String contract = trader.buy("000001", "12.30", 100);

        ListBase list = new ListBase(activity);
        // Attached so the rows get laid out and have widths; without this the list has no children
        // and the wait below never succeeds.
        activity.setContentView(list);
        list.requestRefresh(2604, 1806, 0, null);
        StandInTrader.await(() -> list.model != null && list.listview.getChildCount() > 0);

        View row = list.listview.getChildAt(0);
        int width = ((ViewGroup) row).getChildAt(0).getWidth(); // the first column's cell, which takes no touch
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down 2 pixels inside the first cell's right edge, then moves to x = 2 and up there: a
        // leftward drag of width - 4 pixels.
        list.listview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 2, y, 0));
        list.listview.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, width / 2f, y, 0));
        list.listview.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 2, y, 0));
        list.listview.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 2, y, 0));
        // The columns must scroll by exactly that drag distance.
        assertEquals(width - 4, list.listview.getColumnScrollX());

        trader.cancel(contract);
        list.release();
        trader.release();
    }
}
