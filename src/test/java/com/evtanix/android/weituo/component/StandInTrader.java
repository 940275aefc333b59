/*
 * Trades on the tests' connection without any page. The constructor registers with MiddlewareProxy
 * to get an instance id and logs in with it. send posts a request under that id and blocks until
 * receive has appended a reply, and buy, cancel and cancelAll only build the control texts for
 * those requests. Every instance must be released to drop its registration.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.DataReceiver2;

/**
 * Logs in to the stand-in and places or cancels orders on the tests' connection, as the trade
 * pages before the order pages would.
 */
final class StandInTrader implements DataReceiver2 {
    /**
     * send takes the entry at the size it saw before asking, so it counts on one reply per request
     * and on nothing else arriving in between.
     */
    final List<StuffBaseStruct> replies = new ArrayList<>();
    private final int id;

    StandInTrader(String account, String password) throws Exception {
        id = MiddlewareProxy.getInstanceId(this);
        send(2602, 1803, "account=" + account + "\r\npassword=" + password);
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        replies.add(struct);
    }

    @Override
    public void request() {
    }

    /**
     * Polls every 20 ms for up to 20000 ms, about 1000 rounds, and idles the main looper each
     * round so that posted UI work and callbacks run; the final assertion fails the test if the
     * condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Sends a request and waits for its reply. */
    StuffBaseStruct send(int frameId, int pageId, String text) throws Exception {
        int before = replies.size();
        MiddlewareProxy.request(frameId, pageId, id, text);
        // The reply is recognised only by the list growing past its size before the request.
        await(() -> replies.size() > before);
        return replies.get(before);
    }

    /** Buys and returns the contract number of the order. */
    String buy(String code, String price, int quantity) throws Exception {
        StuffTextStruct reply = (StuffTextStruct) send(2617, 1820, "reqctrl=5113\r\nctrlcount=3\r\nctrlid_0=2102\r\nctrlvalue_0="
                + code + "\r\nctrlid_1=2127\r\nctrlvalue_1=" + price + "\r\nctrlid_2=36615\r\nctrlvalue_2=" + quantity);
        // The reply must name a contract, and the whole reply text becomes the failure message if
        // it does not.
        assertTrue(reply.getContent(), reply.getContent().contains("合同编号"));
        // Every run of non-digits is removed, so a reply of "合同编号: 12" gives "12"; digits anywhere
        // else in the text would be joined in as well.
        return reply.getContent().replaceAll("\\D+", "");
    }

    void cancel(String contract) throws Exception {
        send(2619, 1806, "ctrlcount=1\r\nctrlid_0=2135\r\nctrlvalue_0=" + contract);
    }

    /** Cancels every open order of the account. */
    void cancelAll() throws Exception {
        StuffTableStruct orders = (StuffTableStruct) send(2619, 1806,
                "ctrlcount=2\r\nctrlid_0=36694\r\nctrlvalue_0=0\r\nctrlid_1=36695\r\nctrlvalue_1=1000");
        // With a null column the loop cancels nothing, so an account with no open orders passes
        // through unchanged.
        String[] contracts = orders.getData(WithDrawals.ID_CONTRACT);
        // Each cancel is a separate request that waits for its own reply before the next one is
        // sent.
        for (int i = 0; contracts != null && i < orders.getRow(); i++) {
            cancel(contracts[i]);
        }
    }

    void release() {
        MiddlewareProxy.removeInstance(this);
    }
}
