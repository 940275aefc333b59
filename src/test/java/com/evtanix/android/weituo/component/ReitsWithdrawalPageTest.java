/*
 * Opens frame 6811 through an HXUIManager on a bare Robolectric activity, not through a log-in
 * host. It checks the page's BaseQueryView against orders placed through StandInTrader. Tests
 * place an order for code 508000, one for 600000, or both, so the listing must keep only 508000.
 * The third test cancels through the page's view model and then asks the server what is left.
 * setUp and tearDown both clear orders and drop the network client's connection, so each test
 * opens the page from a disconnected client.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtanix.component.base.page.query.TableModel;
import com.evtanix.component.base.page.query.v2.BaseQueryView;
import com.evtanix.component.wt.reitsfund.withdrawal.WithdrawalPage;
import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXDialog;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.FrameIntent;
import unnamed.HexinDialog;
import unnamed.NetWorkClinet;
import unnamed.PageSwitchListener;

/**
 * The REITs order-cancel page (frame 6811, a v2 query page over BaseQueryView) lists the
 * exchange-fund orders the stand-in holds, and shows its empty note when there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class ReitsWithdrawalPageTest {
    private Activity activity;
    private StandInTrader trader;

    @Before
    public void setUp() throws Exception {
        TradeServer.ensureRunning();
        NetWorkClinet.getInstance().disconnect();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        trader = new StandInTrader("10001001", "123456");
        trader.cancelAll();
    }

    @After
    public void tearDown() throws Exception {
        trader.cancelAll();
        trader.release();
        NetWorkClinet.getInstance().disconnect();
    }

    private WithdrawalPage open() {
        // A one-slot array lets the anonymous listener pass the displayed controller back out of
        // this method.
        HXUIController[] shown = new HXUIController[1];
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
        manager.onResume();
        manager.navigateTo(new FrameIntent(6811));
        // The cast assumes frame 6811 is shown by a WithdrawalPage. shown[0] stays null if the
        // manager displayed nothing.
        return (WithdrawalPage) shown[0];
    }

    @Test
    public void listsTheReitsOrderTheStandInHolds() throws Exception {
        String contract = trader.buy("508000", "3.20", 100);
        // A share order next to the REITs one: the row count of 1 below shows the page lists only
        // the 508000 order.
        trader.buy("600000", "10.50", 100);

        BaseQueryView queryView = open().getDefaultQueryView();
        StandInTrader.await(() -> queryView.getModel() != null && queryView.getModel().getRowCount() > 0);

        TableModel model = queryView.getModel();
        assertEquals(1, model.getRowCount());
        assertEquals(contract, model.getValueById(2135, 0));
        // Column id 2102 holds the security code.
        assertEquals("508000", model.getValueById(2102, 0));
        assertFalse(queryView.isEmptyViewShown());
    }

    @Test
    public void withoutFundOrdersThePageShowsItsEmptyNote() throws Exception {
        trader.buy("600000", "10.50", 100);

        WithdrawalPage page = open();
        BaseQueryView queryView = page.getDefaultQueryView();
        // The row count is 0 both before and after an empty reply, so the wait also asks for a
        // non-empty id list as the sign that a reply has been applied.
        StandInTrader.await(() -> queryView.getModel() != null && queryView.getModel().getTotalCount() == 0
                && queryView.getModel().getIds().length > 0);

        assertTrue(queryView.isEmptyViewShown());
        // The empty view shows the page's own no-data tip text.
        assertEquals(page.getNoDataTip(), queryView.getNoDataTip().toString());
    }

    @Test
    public void aConfirmedCancelTakesTheOrderOffTheStandInsList() throws Exception {
        String contract = trader.buy("508000", "3.20", 100);
        WithdrawalPage page = open();
        BaseQueryView queryView = page.getDefaultQueryView();
        StandInTrader.await(() -> queryView.getModel() != null && queryView.getModel().getRowCount() == 1);

        // what the table's row click does
        page.getViewModel().handleTableRowClick(0);
        // Running queued main-thread work lets the confirmation dialog show before it is read.
        ShadowLooper.idleMainLooper();
        HexinDialog confirm = (HexinDialog) ShadowDialog.getLatestDialog();
        // The confirmation names the contract of the row clicked.
        assertTrue(confirm.getContent().toString().contains(contract));
        confirm.getOkButton().performClick();
        // The answer shows as a new dialog in place of the confirmation.
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != confirm);

        assertTrue(((HexinDialog) ShadowDialog.getLatestDialog()).getContent().toString().contains("撤单已提交"));
        // A direct request through the trader; the test takes a reply table with no rows as the
        // order being gone on the server.
        StuffTableStruct left = (StuffTableStruct) trader.send(2633, 20622, "");
        assertEquals(0, left.getRow());
    }
}
