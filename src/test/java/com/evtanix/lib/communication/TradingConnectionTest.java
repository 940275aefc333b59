/*
 * Checks that a request made before the trading connection is ready still gets its reply once the
 * connection is up. The test starts TradeServer and initialises the shared NetWorkClinet, then
 * checks that the connection it hands out is an HqConnectionManager that is not yet active. It
 * records every status the connection reports and registers a DataReceiver whose registry id goes
 * with the request. It then runs the main looper until a reply arrives. Finally it checks the
 * reply, that the connection is now active, and that status 7 came before status 4; tearDown
 * disconnects the shared client so the connection does not carry into another test.
 */
package com.evtanix.lib.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evtanix.lib.communication.connections.hq.HqConnectionManager;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.RequestManager;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Connection;
import unnamed.NetWorkClinet;

/**
 * The trading connection (HqConnectionManager) logs itself in to the server after connecting;
 * a page's request made before that waits and goes once the server has answered the log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TradingConnectionTest {

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    @Test
    public void requestWaitsForTheConnectionLogIn() throws Exception {
        TradeServer.ensureRunning();
        NetWorkClinet.getInstance().init(ApplicationProvider.getApplicationContext());
        Connection trading = NetWorkClinet.getInstance().getConnection();
        assertTrue(trading instanceof HqConnectionManager);
        // Status callbacks write to this list while the test thread reads it afterwards; a
        // copy-on-write list lets both use it without locking.
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        // The manager's names are swapped: this one registers the listener.
        trading.removeListenerAndSetFlag((id, status) -> statuses.add(status), false);
        // Checked before any request, so the later isActive check shows that sending the request
        // brought the connection up.
        assertFalse(trading.isActive());

        List<DataMessage> replies = new CopyOnWriteArrayList<>();
        DataReceiver page = new DataReceiver() {
            @Override
            public void receive(DataMessage message) {
                replies.add(message);
            }

            @Override
            public void request() {
            }
        };
        // The id ties replies to this receiver; the page is unregistered at the end so the
        // registry does not keep it.
        int id = InstanceRegistry.getInstanceId(page);
        RequestManager.sendRequest(2605, 1808, id, "ctrlcount=1\r\nctrlid_0=2102\r\nctrlvalue_0=600000");
        // Every 20 ms the main looper is idled so replies posted to it reach receive; after 10000
        // ms the loop gives up, and replies.get(0) below then fails with IndexOutOfBoundsException
        // rather than an assertion message.
        long end = System.currentTimeMillis() + 10000;
        while (replies.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("浦发银行", replies.get(0).getCtrlContent(2103));
        assertTrue(trading.isActive());
        // 7 connecting, then 4 ready: the server's answer to the connection's log-in packet
        assertTrue(statuses.toString(), statuses.indexOf(7) >= 0 && statuses.indexOf(7) < statuses.indexOf(4));
        InstanceRegistry.unregister(page);
    }
}
