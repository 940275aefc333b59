/*
 * Drives the UI framework's page manager directly, with no frame host. A buy placed through
 * StandInTrader must show as the single open order on frame 2619. After a cancel and a tap on the
 * refresh button it must be gone from that list, and frame 2611 must then open its own page. The
 * anonymous PageSwitchListener stores each controller the manager displays in shown, so every
 * navigateTo is read back through that field. tearDown drops the network client's connection.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXDialog;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FrameIntent;
import unnamed.NetWorkClinet;
import unnamed.PageSwitchListener;

/** The order frames of the frame table open their pages, which ask the stand-in when shown. */
@RunWith(RobolectricTestRunner.class)
public class OrderFramesTest {
    /**
     * Set only by the displayer callback and null until a navigateTo displays a page, so each
     * assertion after a navigation reads the page just shown.
     */
    private HXUIController shown;

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    @Test
    public void cancelFrameListsTheOpenOrderAndItsRefreshButtonListsAgain() throws Exception {
        TradeServer.ensureRunning();
        StandInTrader trader = new StandInTrader("10001001", "123456");
        // Clearing every open order first is what lets the later count of exactly one row hold.
        trader.cancelAll();
        String contract = trader.buy("600000", "10.50", 300);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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
                        shown = controller;
                    }
                })
                .build();
        manager.onResume();
        manager.navigateTo(new FrameIntent(2619));
        assertEquals(2619, shown.getPageId());

        assertTrue(shown.getRootView() instanceof WithDrawalsContainer);
        WithDrawals page = (WithDrawals) shown.getRootView().findViewById(R.id.include1);
        // The list fills from the server reply after navigateTo returns, so the test polls until a
        // model exists.
        StandInTrader.await(() -> page.getModel() != null);
        assertEquals(1, page.getModel().totalRows());
        assertEquals(contract, page.getModel().getValueById(0, WithDrawals.ID_CONTRACT));

        trader.cancel(contract);
        // The current model is kept so the wait below can spot the refresh by identity: the
        // refresh tap must put a new model object in place.
        Object listed = page.getModel();
        shown.getRootView().findViewById(R.id.refresh_buttom).performClick();
        StandInTrader.await(() -> page.getModel() != listed);
        assertEquals(0, page.getModel().totalRows());
        assertTrue(page.getNoMessageLayoutManager().isShown());

        manager.navigateTo(new FrameIntent(2611));
        assertEquals(2611, shown.getPageId());
        assertTrue(shown.getRootView() instanceof WeituoHistoryQueryguangzhou);
        // Reached only when every assertion above passed.
        trader.release();
    }
}
