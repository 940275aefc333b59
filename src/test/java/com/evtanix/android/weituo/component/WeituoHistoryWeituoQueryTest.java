/*
 * Checks the order-history page against the TradeServer in two ways: by typing a date range into
 * the inflated page, and by opening frame 4643 through the app's own navigation with no dates
 * typed. Each test first makes a StandInTrader clear the account and place one buy order. It then
 * waits until the page's ListBase holds a model and reads the contract through column id 2135. The
 * shared NetWorkClinet singleton is disconnected before and after each test, so that no test
 * starts on a connection an earlier one left open.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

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

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.FrameIntent;
import unnamed.NetWorkClinet;
import unnamed.PageSwitchListener;

/** The order history (frame 4643) over a date range lists the stand-in's orders of that range. */
@RunWith(RobolectricTestRunner.class)
public class WeituoHistoryWeituoQueryTest {

    private Activity activity;

    @Before
    public void setUp() {
        // The server must be running before the connection is dropped, so that the page's first
        // request opens a new connection to it.
        TradeServer.ensureRunning();
        NetWorkClinet.getInstance().disconnect();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    /** Opens a frame of the frame table as the app's navigation does; returns the page's root view. */
    static View openFrame(Activity activity, int frameId) {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals; showController stores the controller the manager puts on screen.
        HXUIController[] shown = new HXUIController[1];
        // The manager is initialised and its resources loaded before the builder runs, because
        // setStackNodeId reads the main stack id from the resource manager.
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
                        shown[0] = controller;
                    }
                })
                .build();
        // The manager is resumed before navigateTo is called; if showController is never reached,
        // shown[0] stays null and the next line fails with a NullPointerException.
        manager.onResume();
        manager.navigateTo(new FrameIntent(frameId));
        assertEquals(frameId, shown[0].getPageId());
        return shown[0].getRootView();
    }

    /**
     * Fills in both date fields, which use yyyyMMdd text, then clicks confirm so the page sends
     * its query with that range.
     */
    private static void query(WeituoHistoryWeituoQuery page, String begin, String end) {
        ((EditText) page.findViewById(R.id.history_begin)).setText(begin);
        ((EditText) page.findViewById(R.id.history_end)).setText(end);
        page.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void historyOrdersOverARangeListTheOrdersOfThatRange() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        // Clearing the account's orders first leaves exactly one order in the range, which is why
        // one row is expected.
        trader.cancelAll();
        String contract = trader.buy("000001", "12.30", 200);

        WeituoHistoryWeituoQuery page = (WeituoHistoryWeituoQuery) LayoutInflater.from(activity)
                .inflate(R.layout.page_weituo_history_order, null);
        ListBase list = (ListBase) page.findViewById(R.id.page_list_base);
        // Today in the same eight-digit yyyyMMdd form as the range start, so that a range ending
        // today includes the order just placed.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

        query(page, "20200101", today);
        StandInTrader.await(() -> list.model != null);
        assertEquals(1, list.model.totalRows());
        assertEquals(contract, list.model.getValueById(0, 2135));

        // The model now on show is kept so that the wait below ends only when a new model object
        // arrives; waiting for non-null would end at once on the old one.
        Object shown = list.model;
        query(page, "20200101", "20200131");
        StandInTrader.await(() -> list.model != shown);
        // A range that closes long before today holds no orders, so the list gets zero rows and
        // shows its empty note.
        assertEquals(0, list.model.totalRows());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_note).getVisibility());

        trader.cancel(contract);
        list.release();
        trader.release();
    }

    @Test
    public void frame4643ShowsTheHistoryOfTheLastWeekOnOpening() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        trader.cancelAll();
        String contract = trader.buy("600000", "10.50", 300);

        // No dates are typed here, so the order can only be listed if the range the page sets on
        // opening includes today.
        View root = openFrame(activity, 4643);
        ListBase list = (ListBase) root.findViewById(R.id.page_list_base);
        StandInTrader.await(() -> list.model != null);
        assertEquals(1, list.model.totalRows());
        assertEquals(contract, list.model.getValueById(0, 2135));

        trader.cancel(contract);
        list.release();
        trader.release();
    }
}
