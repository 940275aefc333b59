package com.evtanix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evtanix.optimize.RequestManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.NetWorkClinet;
import unnamed.PlatformInit;
import unnamed.ServerInfo;

/**
 * The trading connection dials the servers of the broker's configuration (QsConfigManager's
 * qsconfig.dat) that the start path loads: the shipped one names the stand-in, another port moves
 * the app there.
 */
@RunWith(RobolectricTestRunner.class)
public class QsConfigServersTest {

    @After
    public void tearDown() throws Exception {
        // The connection is dropped both before and after re-initialising, so the next test starts
        // without an open connection.
        NetWorkClinet.getInstance().disconnect();
        // back to the shipped config for the tests after this one
        Application app = ApplicationProvider.getApplicationContext();
        File config = new File(app.getFilesDir(), "qsconfig.dat");
        // Removing the written file is what lets the init below fall back to the shipped
        // configuration.
        config.delete();
        PlatformInit.init(app);
        NetWorkClinet.getInstance().disconnect();
    }

    @Test
    public void shippedConfigNamesTheStandIn() {
        PlatformInit.init(ApplicationProvider.getApplicationContext());
        ServerInfo server = QsConfigManager.getInstance().getServers().get(0);
        assertEquals("127.0.0.1", server.getHost());
        assertEquals(18603, server.getPort());
    }

    @Test
    public void connectionDialsTheConfiguredPort() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (ServerSocket other = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // A short accept timeout lets the loop below alternate between pumping the main looper
            // and checking for a dial.
            other.setSoTimeout(200);
            // The chosen port is written as a JSON string under tcp_port, next to the server's
            // name and ip.
            Files.write(new File(app.getFilesDir(), "qsconfig.dat").toPath(),
                    ("{\"servers\":[{\"name\":\"trade\",\"ip\":\"127.0.0.1\",\"tcp_port\":\""
                            + other.getLocalPort() + "\"}]}").getBytes(StandardCharsets.US_ASCII));
            PlatformInit.init(app);
            // Sending a request is what makes the connection dial. The assertion checks only that
            // the dial arrives, not any reply.
            RequestManager.sendRequest(2605, 1808, 0, "ctrlcount=1\r\nctrlid_0=2102\r\nctrlvalue_0=600000");
            Socket dialled = null;
            // Tries for up to ten seconds. Each pass idles the main looper so queued connect work
            // runs, then waits up to 200 ms on accept. A timeout only means another pass.
            long end = System.currentTimeMillis() + 10000;
            while (dialled == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    dialled = other.accept();
                } catch (java.net.SocketTimeoutException e) {
                    // not yet
                }
            }
            // A null socket means the ten seconds ran out without a connection on the configured
            // port.
            assertNotNull("the connection did not dial the configured port", dialled);
            dialled.close();
        }
    }
}
