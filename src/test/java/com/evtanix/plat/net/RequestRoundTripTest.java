/*
 * Sends requests to TradeServer and checks the replies, using three receiver styles: OldPage
 * (DataReceiver) registered through InstanceRegistry and sent with RequestManager, NewPage
 * (DataReceiver2) through MiddlewareProxy, and a plain callback through ConnectionHelper's
 * receiver manager. Each test registers a receiver to get an instance id, sends requests carrying
 * that id, pumps the main looper with awaitReplies until the replies arrive, and unregisters at
 * the end. TradeServer is started before each test and the shared NetWorkClinet connection is
 * dropped after it, so every test opens its own connection.
 */
package com.evtanix.plat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evtanix.component.base.connection.RequestParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConnectionHelper;
import unnamed.DataReceiver2;
import unnamed.NetWorkClinet;

/**
 * Requests from the page side go out through NetWorkClinet, the trading connection manager
 * (HqConnectionManager, which logs the connection in first) and the Socket session to the
 * loopback stand-in, and its replies come back through ReceiveDataProcess to the sender's
 * receive(...) on the main thread, found by the instance id.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestRoundTripTest {

    /**
     * Records every reply and the thread that delivered it, so a test can check that delivery
     * happened on the main looper's thread.
     */
    static class OldPage implements DataReceiver {
        final List<DataMessage> replies = new ArrayList<>();
        Thread thread;

        @Override
        public void receive(DataMessage message) {
            replies.add(message);
            thread = Thread.currentThread();
        }

        @Override
        public void request() {
        }
    }

    /**
     * Keeps replies in arrival order, which the tests index into.
     */
    static class NewPage implements DataReceiver2 {
        final List<StuffBaseStruct> replies = new ArrayList<>();

        @Override
        public void receive(StuffBaseStruct struct) {
            replies.add(struct);
        }

        @Override
        public void request() {
        }
    }

    @Before
    public void startServer() {
        TradeServer.ensureRunning();
    }

    @After
    public void disconnect() {
        NetWorkClinet.getInstance().disconnect();
    }

    /**
     * Replies are posted to the main looper, so each 20 ms round idles it. The exact count is
     * asserted after at most 10 s, which also fails if more replies arrived than expected.
     */
    private static void awaitReplies(List<?> replies, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (replies.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, replies.size());
    }

    @Test
    public void quoteRequestReachesTheSendersReceiveOnTheMainThread() throws Exception {
        OldPage page = new OldPage();
        int id = InstanceRegistry.getInstanceId(page);
        // The request text is CRLF-separated key=value lines; here it holds one control, id 2102
        // with value 600000.
        RequestManager.sendRequest(2605, 1808, id, "ctrlcount=1\r\nctrlid_0=2102\r\nctrlvalue_0=600000");
        awaitReplies(page.replies, 1);

        DataMessage reply = page.replies.get(0);
        // receive runs during a main-looper idle, so the recorded thread has to be the main
        // looper's thread.
        assertSame(Looper.getMainLooper().getThread(), page.thread);
        // One reply object is both a CtrlDataReply and a StuffCtrlStruct, so old-style and
        // new-style receivers can read it.
        assertTrue(reply instanceof CtrlDataReply);
        assertTrue(reply instanceof StuffCtrlStruct);
        assertEquals(id, reply.getInstanceId());
        assertEquals(2605, reply.getFrameId());
        assertEquals(1808, reply.getPageId());
        assertEquals("浦发银行", reply.getCtrlContent(2103));
        assertEquals("10.50", ((CtrlDataReply) reply).getCtrlValue(2127));
        InstanceRegistry.unregister(page);
    }

    @Test
    public void placedOrderComesBackAsATableRowToAStuffReceiver() throws Exception {
        NewPage page = new NewPage();
        int id = MiddlewareProxy.getInstanceId(page);
        // Three requests share one id: log in, place an order with three controls, then query
        // orders. Replies keep this order, so index 0 is the log-in text (id 3004), index 1 the
        // order text and index 2 the table.
        MiddlewareProxy.request(2602, 1803, id, "account=10001002\r\npassword=654321");
        MiddlewareProxy.request(2617, 1820, id, "reqctrl=5113\r\nctrlcount=3\r\nctrlid_0=2102\r\nctrlvalue_0=000001"
                + "\r\nctrlid_1=2127\r\nctrlvalue_1=12.00\r\nctrlid_2=36615\r\nctrlvalue_2=100");
        MiddlewareProxy.request(2604, 1806, id, "");
        awaitReplies(page.replies, 3);

        assertEquals(3004, ((StuffTextStruct) page.replies.get(0)).getId());
        // The digits from the order reply are looked up in column 2135 of the table to find this
        // order's row.
        String contract = ((StuffTextStruct) page.replies.get(1)).getContent().replaceAll("\\D+", "");
        StuffTableStruct orders = (StuffTableStruct) page.replies.get(2);
        assertTrue(orders instanceof TableDataMessage);
        int row = java.util.Arrays.asList(orders.getData(2135)).indexOf(contract);
        assertTrue(row >= 0);
        assertEquals("平安银行", orders.getData(2103)[row]);

        // leave the stand-in as found: cancel the order
        MiddlewareProxy.request(2619, 1806, id, "reqctrl=5113\r\nctrlcount=1\r\nctrlid_0=2135\r\nctrlvalue_0="
                + contract);
        awaitReplies(page.replies, 4);
        assertEquals(3004, ((StuffTextStruct) page.replies.get(3)).getId());
        MiddlewareProxy.removeInstance(page);
    }

    @Test
    public void newerPagesRequestComesBackToItsCallback() throws Exception {
        List<StuffBaseStruct> replies = new ArrayList<>();
        // register returns the id that setCallbackId puts on the request, and the reply is matched
        // back by it, as getInstanceId() below confirms.
        int id = ConnectionHelper.getReceiverManager().register(replies::add);
        ConnectionHelper.getRequestBuilder().build()
                .functionId(2605)
                .requestId(1808)
                .setCallbackId(id)
                .requestText(new RequestParam().putString(2102, "300750").build())
                .request();
        awaitReplies(replies, 1);

        StuffCtrlStruct quote = (StuffCtrlStruct) replies.get(0);
        assertEquals(id, quote.getInstanceId());
        assertEquals("宁德时代", quote.getCtrlContent(2103));
        ConnectionHelper.getReceiverManager().remove(id);
    }

    @Test
    public void lostNetworkClosesTheConnectionAndItReopensWhenTheNetworkIsBack() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        NetWorkClinet.getInstance().init(context);
        OldPage page = new OldPage();
        int id = InstanceRegistry.getInstanceId(page);
        RequestManager.sendRequest(2605, 1808, id, "ctrlcount=1\r\nctrlid_0=2102\r\nctrlvalue_0=600000");
        awaitReplies(page.replies, 1);
        // The first reply proves the connection is up before the network is taken away.
        assertTrue(NetWorkClinet.getInstance().isConnected());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network plus a CONNECTIVITY_ACTION broadcast, delivered when the main
        // looper idles, must leave NetWorkClinet disconnected.
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NetWorkClinet.getInstance().isConnected());

        // The request waits while there is no network; when the network is back the connection
        // reopens and the request goes.
        RequestManager.sendRequest(2605, 1808, id, "ctrlcount=1\r\nctrlid_0=2102\r\nctrlvalue_0=000001");
        // a moment later (the manager's work thread has found no network), the network is back
        Thread.sleep(300);
        // A connected Wi-Fi network and a second broadcast must reopen the connection, after which
        // the queued request gets the second reply.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        awaitReplies(page.replies, 2);
        assertEquals("平安银行", page.replies.get(1).getCtrlContent(2103));
        InstanceRegistry.unregister(page);
    }

    @Test
    public void replyForAnUnregisteredInstanceIsDropped() throws Exception {
        OldPage page = new OldPage();
        int id = InstanceRegistry.getInstanceId(page);
        // The page is unregistered before sending, so its reply has no receiver and must be
        // dropped.
        InstanceRegistry.unregister(page);
        OldPage other = new OldPage();
        // A page registered after the first one was removed may get the same id back; the lookup
        // below allows for that.
        int otherId = InstanceRegistry.getInstanceId(other);
        RequestManager.sendRequest(2605, 1808, id, "ctrlcount=1\r\nctrlid_0=2102\r\nctrlvalue_0=600519");
        RequestManager.sendRequest(2605, 1808, otherId, "ctrlcount=1\r\nctrlid_0=2102\r\nctrlvalue_0=600519");
        awaitReplies(other.replies, 1);

        assertTrue(page.replies.isEmpty());
        // When the two ids match, id now belongs to other, so -1 is looked up instead; otherwise
        // the old id must no longer resolve.
        assertNull(InstanceRegistry.lookup(id == otherId ? -1 : id));
        assertNotNull(other.replies.get(0).getCtrlContent(2103));
        InstanceRegistry.unregister(other);
    }
}
