/*
 * Checks the cancel page WithDrawals against the TradeServer: onForeground asks for the open
 * orders, and the tests wait for the model before looking for a contract with rowOf. A row click
 * opens a confirmation AlertDialog; its positive button sends the cancel, after which a new model
 * arrives, detected by comparing object identity with the previous one. The second test refreshes
 * the list while the dialog is open, to show that the cancel goes to the order that was confirmed
 * and not to whatever order now sits at the row index that was clicked.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.NetWorkClinet;

/** The cancel page lists the stand-in's open orders, cancels the one confirmed, and lists again. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawalsTest {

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

    /**
     * Scans only the loaded rows for the contract in column WithDrawals.ID_CONTRACT; returns -1
     * when it is absent.
     */
    private static int rowOf(WithDrawals page, String contract) {
        for (int row = 0; row < page.getModel().loadedRows(); row++) {
            if (contract.equals(page.getModel().getValueById(row, WithDrawals.ID_CONTRACT))) {
                return row;
            }
        }
        return -1;
    }

    @Test
    public void confirmedCancelRemovesTheOrderAndTheListIsAskedAgain() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        // Clearing open orders first means that, after the cancel, the list is empty and the
        // no-message note shows.
        trader.cancelAll();
        String contract = trader.buy("600000", "10.50", 100);

        WithDrawals page = new WithDrawals(activity);
        page.onForeground();
        StandInTrader.await(() -> page.getModel() != null);
        int row = rowOf(page, contract);
        assertTrue(row >= 0);
        assertEquals("浦发银行", page.getModel().getValueById(row, 2103));
        // While the list has a row, the no-message note is hidden.
        assertFalse(page.getNoMessageLayoutManager().isShown());

        // The row index is passed as both position and id; a null view is enough to reach the
        // dialog.
        page.onItemClick(page.listView, null, row, row);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // The model listed before the cancel, kept so that the wait ends only on the list sent
        // after it.
        Object listed = page.getModel();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInTrader.await(() -> page.getModel() != listed);
        assertEquals(-1, rowOf(page, contract));
        assertTrue(page.getNoMessageLayoutManager().isShown());
        page.onRemove();
        trader.release();
    }

    @Test
    public void aListArrivingWhileConfirmingStillCancelsTheOrderConfirmed() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        trader.cancelAll();
        String first = trader.buy("600000", "10.50", 100);
        String confirmed = trader.buy("600000", "10.40", 100);
        String last = trader.buy("600000", "10.30", 100);

        WithDrawals page = new WithDrawals(activity);
        page.onForeground();
        StandInTrader.await(() -> page.getModel() != null);
        int row = rowOf(page, confirmed);
        page.onItemClick(page.listView, null, row, row);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();

        // The first order is cancelled behind the open dialog and the list is refreshed; with the
        // first order gone, the confirmed order moves up a row, so its old index now points
        // elsewhere.
        trader.cancel(first);
        Object shown = page.getModel();
        page.refreshRequest();
        StandInTrader.await(() -> page.getModel() != shown);
        assertTrue(rowOf(page, confirmed) != row);
        Object listed = page.getModel();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInTrader.await(() -> page.getModel() != listed);
        assertEquals(-1, rowOf(page, confirmed));
        // The order that was not confirmed must still be listed, so the cancel hit only the
        // confirmed order.
        assertTrue(rowOf(page, last) >= 0);
        // Clears what is left so later tests start with no open orders.
        trader.cancelAll();
        page.onRemove();
        trader.release();
    }

    @Test
    public void anAccountWithNoOpenOrdersShowsTheNoMessageNote() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        trader.cancelAll();
        WithDrawals page = new WithDrawals(activity);
        page.onForeground();
        StandInTrader.await(() -> page.getModel() != null);
        assertEquals(0, page.getModel().totalRows());
        // The adapter holds no rows at all, not just an empty model.
        assertEquals(0, page.listView.getAdapter().getCount());
        assertTrue(page.getNoMessageLayoutManager().isShown());
        page.onRemove();
        trader.release();
    }
}
