/*
 * Registers a DataReceiver2 under instance id 70024, builds log-in bytes with LoginRecorder, sends
 * them through MiddlewareProxy to TradeServer, and waits for the single text reply. setUp starts
 * the server and registers the receiver; tearDown unregisters it and disconnects, so each test
 * logs in over a fresh connection.
 */
package com.evtanix.plat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataReceiver2;
import unnamed.LoginRecorder;
import unnamed.LoginRequest;
import unnamed.NetWorkClinet;

/**
 * The trade log-in request as WeituoLogin sends it (LoginRecorder's request data to frame 2682,
 * page 1803, the fixed instance 70024), answered by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginRequestTest {
    /**
     * JUnit builds a new instance for each test, so the list starts empty every time; it is filled
     * when login idles the main looper.
     */
    private final List<StuffBaseStruct> replies = new ArrayList<>();
    private final DataReceiver2 loginReceiver = new DataReceiver2() {
        @Override
        public void receive(StuffBaseStruct struct) {
            replies.add(struct);
        }

        @Override
        public void request() {
        }
    };

    @Before
    public void setUp() {
        TradeServer.ensureRunning();
        InstanceRegistry.register(70024, loginReceiver);
    }

    @After
    public void tearDown() {
        InstanceRegistry.unregister(loginReceiver);
        NetWorkClinet.getInstance().disconnect();
    }

    private StuffTextStruct login(String account, String password) throws InterruptedException {
        LoginRequest request = new LoginRequest(account, password, "", "0", "0", "", "", "", "");
        // Only the account, password, branch index and account type index come from the request;
        // every other argument is null.
        byte[] data = LoginRecorder.getInstance(null).buildRequestData(request.account, request.password, null,
                request.yybIndex, request.accountTypeIndex, null, null, null, null, null, null, null);
        // Offset 0 and the full length send the whole buffer.
        MiddlewareProxy.request(2682, 1803, 70024, data, 0, data.length, false, false, true);
        long end = System.currentTimeMillis() + 10000;
        while (replies.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one reply is expected; a reply of the wrong type fails here rather than with a
        // cast error.
        assertEquals(1, replies.size());
        assertTrue(replies.get(0) instanceof StuffTextStruct);
        return (StuffTextStruct) replies.get(0);
    }

    @Test
    public void knownAccountIsAccepted() throws Exception {
        StuffTextStruct reply = login("10001001", "123456");
        assertEquals(3004, reply.getId());
        assertEquals(70024, reply.getInstanceId());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        StuffTextStruct reply = login("10001001", "000000");
        // A refused log-in comes back as id 3008 with the server's message as content, against
        // 3004 for an accepted one.
        assertEquals(3008, reply.getId());
        assertEquals("交易密码错误", reply.getContent());
    }
}
