package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.DataReceiver2;
import unnamed.NetWorkClinet;

/** The cancel page lists the stand-in's open orders, cancels the one confirmed, and lists again. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawalsTest {

    /** Logs in and places orders on the page's connection, as the trade pages before it would. */
    static class Trader implements DataReceiver2 {
        final List<StuffBaseStruct> replies = new ArrayList<>();

        @Override
        public void receive(StuffBaseStruct struct) {
            replies.add(struct);
        }

        @Override
        public void request() {
        }
    }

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

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Trader login(String account, String password) throws Exception {
        Trader trader = new Trader();
        MiddlewareProxy.request(2602, 1803, MiddlewareProxy.getInstanceId(trader),
                "account=" + account + "\r\npassword=" + password);
        await(() -> trader.replies.size() == 1);
        return trader;
    }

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
        Trader trader = login("10001001", "123456");
        MiddlewareProxy.request(2617, 1820, MiddlewareProxy.getInstanceId(trader), "reqctrl=5113\r\nctrlcount=3"
                + "\r\nctrlid_0=2102\r\nctrlvalue_0=600000\r\nctrlid_1=2127\r\nctrlvalue_1=10.50"
                + "\r\nctrlid_2=36615\r\nctrlvalue_2=100");
        await(() -> trader.replies.size() == 2);
        String contract = ((StuffTextStruct) trader.replies.get(1)).getContent().replaceAll("\\D+", "");

        WithDrawals page = new WithDrawals(activity);
        page.onForeground();
        await(() -> page.getModel() != null);
        int row = rowOf(page, contract);
        assertTrue(row >= 0);
        assertEquals("浦发银行", page.getModel().getValueById(row, 2103));
        assertFalse(page.getNoMessageLayoutManager().isShown());

        page.onItemClick(page.listView, null, row, row);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        ColumnModelHolder before = new ColumnModelHolder(page);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> page.getModel() != before.model);
        assertEquals(-1, rowOf(page, contract));
        page.onRemove();
    }

    /** Cancels whatever orders the logged-in account still has, so it has none. */
    private void cancelAll(Trader trader) throws Exception {
        int id = MiddlewareProxy.getInstanceId(trader);
        int before = trader.replies.size();
        MiddlewareProxy.request(2619, 1806, id, "");
        await(() -> trader.replies.size() == before + 1);
        StuffTableStruct orders = (StuffTableStruct) trader.replies.get(before);
        String[] contracts = orders.getData(WithDrawals.ID_CONTRACT);
        int n = contracts == null ? 0 : orders.getRow();
        for (int i = 0; i < n; i++) {
            MiddlewareProxy.request(2619, 1806, id, "ctrlcount=1\r\nctrlid_0=2135\r\nctrlvalue_0=" + contracts[i]);
        }
        await(() -> trader.replies.size() == before + 1 + n);
    }

    @Test
    public void anAccountWithNoOpenOrdersShowsTheNoMessageNote() throws Exception {
        cancelAll(login("10001001", "123456"));
        WithDrawals page = new WithDrawals(activity);
        page.onForeground();
        await(() -> page.getModel() != null);
        assertEquals(0, page.getModel().totalRows());
        assertEquals(0, page.listView.getAdapter().getCount());
        assertTrue(page.getNoMessageLayoutManager().isShown());
        page.onRemove();
    }

    /** The model a page showed at one moment. */
    static final class ColumnModelHolder {
        final Object model;

        ColumnModelHolder(WithDrawals page) {
            this.model = page.getModel();
        }
    }
}
