/*
 * Tests the v2 time query base through OrderHistoryPage, a small subclass that counts its requests
 * and queries order history 2611 over the range it is given. setUp makes sure the test trade
 * server is running, closes any earlier connection, builds a plain activity and clears the
 * account's open orders through a StandInTrader; tearDown clears them again and disconnects. show
 * builds an HXUIManager whose displayer shows nothing, attaches the page and sends the foreground
 * event. One test buys and expects that contract in the first row. The other gives the time view
 * an end before its start and expects the base's toast, no new request and an unchanged end.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.evtanix.component.base.page.query.TableModel;
import com.evtanix.component.base.page.query.TimeSetViewStyle2;
import com.evtanix.component.base.page.query.v2.BaseQueryView;
import com.evtanix.component.base.page.query.v2.CommonTimeQueryStyle2Page2;
import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXDialog;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.FrameIntent;
import unnamed.NetWorkClinet;
import unnamed.PageContext;
import unnamed.PageSwitchListener;

/**
 * The v2 time query base (CommonTimeQueryStyle2Page2): the page asks for the range its time view
 * shows (the order history, 2611, of the stand-in), and a range that starts after it ends is
 * refused with the base's message and asks nothing. The page here is a small test page.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeQueryPage2Test {
    private Activity activity;
    private StandInTrader trader;

    public static class OrderHistoryPage extends CommonTimeQueryStyle2Page2<com.evtanix.component.base.page.query.BaseQueryViewModel> {
        /**
         * Counting calls lets a test prove that the base asked nothing for a refused range.
         */
        int requests;

        @Override
        public void requestTimeData(int startRow, int rowCount, String startTime, String endTime) {
            requests++;
            getViewModel().query(2611, 2032, startTime, endTime, startRow, rowCount);
        }

        @Override
        public void requestMoreTimeData(int startRow, int rowCount, String startTime, String endTime) {
            // Paging goes through the same query, so a request for more rows also adds to the
            // count.
            requestTimeData(startRow, rowCount, startTime, endTime);
        }
    }

    @Before
    public void setUp() throws Exception {
        TradeServer.ensureRunning();
        // Any connection left by an earlier test is closed first, so the trader's log-in starts
        // from no connection.
        NetWorkClinet.getInstance().disconnect();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        trader = new StandInTrader("10001001", "123456");
        // Clearing open orders first keeps orders of earlier tests from filling the rows the first
        // test reads.
        trader.cancelAll();
    }

    @After
    public void tearDown() throws Exception {
        trader.cancelAll();
        trader.release();
        NetWorkClinet.getInstance().disconnect();
    }

    private OrderHistoryPage show() {
        // The resources are loaded before the builder, which reads the main stack id from the
        // resource manager.
        HXUIManager.init(activity.getApplication());
        HXUIManager.loadResources();
        HXUIManager manager = new HXUIManager.HXUIManagerBuilder()
                .setActivity(activity)
                .setStackType(HXUIManager.TYPE_SINGLE)
                .setStackNodeId(HXUIManager.getResourceManager().getMainStackId())
                .setDisplayer(new PageSwitchListener() {
                    @Override
                    public void showDialog(HXDialog dialog) {
                    }

                    @Override
                    public void showController(HXUIController controller, HXUIController last) {
                    }
                })
                .build();
        OrderHistoryPage page = new OrderHistoryPage();
        page.initWithCreatedView(manager, new PageContext(9002), new FrameIntent(9002), null);
        // The first test waits for rows right after this call, so this foreground event is what
        // starts the first query.
        page.dispatchEvent(HXUIController.EVENT_FOREGROUND, null);
        return page;
    }

    @Test
    public void theRangeShownListsTheOrdersInIt() throws Exception {
        String contract = trader.buy("600000", "10.50", 300);

        OrderHistoryPage page = show();
        BaseQueryView queryView = page.getDefaultQueryView();
        StandInTrader.await(() -> queryView.getModel() != null && queryView.getModel().getRowCount() > 0);

        TableModel model = queryView.getModel();
        // Column 2135 of row 0 must hold the contract number that buy returned.
        assertEquals(contract, model.getValueById(2135, 0));
    }

    @Test
    public void aRangeThatStartsAfterItEndsIsRefused() throws Exception {
        OrderHistoryPage page = show();
        // The count is taken after show, so the query from the foreground event is left out of the
        // comparison.
        int asked = page.requests;
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

        // Today as the start and 20200101 as the end gives a start after the end, so changeTime
        // must return false.
        boolean taken = ((TimeSetViewStyle2) page.getTimeView()).changeTime(today, "20200101");
        // Idling runs the posted toast before its text is read.
        ShadowLooper.idleMainLooper();

        assertFalse(taken);
        assertEquals(asked, page.requests);
        assertEquals(activity.getString(R.string.hx_base_check_time_error2), ShadowToast.getTextOfLatestToast());
        assertNotEquals("20200101", page.getEndTime());
    }
}
