/*
 * Runs the today's-orders page against a running trade stub. The nested Trader sends raw
 * middleware requests and blocks until each reply arrives. The test uses it to send the account
 * and password and then an order request, and keeps the digits of that reply as the contract. Next
 * it builds the page in a Robolectric activity, sets the click listener before inflating and
 * foregrounding it, and waits until the page has a model. It then finds the contract's row, taps
 * it and checks that the listener receives that row's field 2135. The shared await helper drives
 * both the Trader's waits and the page's waits by idling the main looper.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.optimize.ListDataAdapter;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.DataReceiver2;
import unnamed.NetWorkClinet;

/** The today's-orders base asks for its table when shown and hands a tapped row to its listener. */
@RunWith(RobolectricTestRunner.class)
public class WeituoDrwtQueryComponentBaseTest {

    /**
     * Collects every reply in arrival order. Its request() does nothing because the test issues
     * each request itself through send.
     */
    static final class Trader implements DataReceiver2 {
        final List<StuffBaseStruct> replies = new ArrayList<>();

        @Override
        public void receive(StuffBaseStruct struct) {
            replies.add(struct);
        }

        @Override
        public void request() {
        }

        /**
         * Notes the reply count before sending, waits until the count grows, then returns the
         * reply at that old index. A reply left over from an earlier send is therefore never
         * returned, and if two replies arrive, the first new one wins.
         */
        StuffBaseStruct send(int frameId, int pageId, String text) throws Exception {
            int before = replies.size();
            MiddlewareProxy.request(frameId, pageId, MiddlewareProxy.getInstanceId(this), text);
            await(() -> replies.size() > before);
            return replies.get(before);
        }
    }

    @After
    public void tearDown() {
        // Drops the client connection after each test so the next test does not reuse it.
        NetWorkClinet.getInstance().disconnect();
    }

    /**
     * Polls every 20 ms for up to 20 s. Each round idles Robolectric's main looper so that work
     * posted to the main thread (reply callbacks, UI updates) actually runs. The final assert
     * turns a timeout into a test failure instead of a silent return.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void todaysOrdersListTheOrderAndATapGivesItsRow() throws Exception {
        TradeServer.ensureRunning();
        Trader trader = new Trader();
        trader.send(2602, 1803, "account=10001001\r\npassword=123456");
        // Strips every run of non-digits from the reply text, so a text such as "no. 0042" gives
        // "0042". The result is compared with field 2135 of the table rows.
        String contract = ((StuffTextStruct) trader.send(2617, 1820, "reqctrl=5113\r\nctrlcount=3\r\nctrlid_0=2102"
                + "\r\nctrlvalue_0=600000\r\nctrlid_1=2127\r\nctrlvalue_1=10.40\r\nctrlid_2=36615\r\nctrlvalue_2=100"))
                .getContent().replaceAll("\\D+", "");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeituoDrwtQueryComponentBase page = new WeituoDrwtQueryComponentBase(activity);
        final String[] tapped = new String[1];
        // The one-element array lets the lambda write the tapped value where the test can read it
        // after the click.
        page.setOnComponentListItemClickListener((ListDataAdapter rows, int position) ->
                tapped[0] = rows.getValue(position, 2135));
        page.onPageFinishInflate();
        page.onForeground();
        await(() -> page.model != null);

        int row = -1;
        // Keeps the last row whose field 2135 equals the contract. If no row matches, row stays -1
        // and the next assert fails.
        for (int r = 0; r < page.model.loadedRows(); r++) {
            if (contract.equals(page.model.getValueById(r, 2135))) {
                row = r;
            }
        }
        assertTrue(row >= 0);
        // The adapter is sized to the model's total row count, not to the rows loaded so far.
        assertEquals(page.model.totalRows(), page.listview.getAdapter().getCount());
        // Calls the page's click handler directly with a null view, passing the row as both
        // position and id.
        page.onItemClick(page.listview, null, row, row);
        assertEquals(contract, tapped[0]);

        trader.send(2619, 1806, "ctrlcount=1\r\nctrlid_0=2135\r\nctrlvalue_0=" + contract);
        page.onRemove();
        MiddlewareProxy.removeInstance(trader);
    }
}
