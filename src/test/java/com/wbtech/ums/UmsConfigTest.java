/*
 * Calls UmsConfig.configurate twice. The first call targets port 1 on loopback, where nothing
 * answers, so the client data and user id are written to the history file. The second call targets
 * UmsServer, which receives the history on /uploadLog; the file is then gone and the new client
 * data and user id follow.
 */
package com.wbtech.ums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtanix.stub.UmsServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Usage analytics: UmsConfig.configurate sends the client data and the user id to the address it
 * is given; while no server answers they are kept in the history file, which the next
 * configurate posts to the analytics stand-in before the new records.
 */
@RunWith(RobolectricTestRunner.class)
public class UmsConfigTest {
    @Test
    public void recordsWaitInTheHistoryFileUntilTheServerTakesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UmsAgent.globalContext = app;
        File history = new File(UmsAgent.historyFile(app));

        // withIdentifier sets the user id; the second configurate does not set it again, yet
        // /postUserid is still posted.
        UmsConfig.getInstance().withUrlPrefix("http://127.0.0.1:1/ums").withIdentifier("10001001").configurate();
        String kept = new String(Files.readAllBytes(history.toPath()), StandardCharsets.UTF_8);
        assertTrue(kept, kept.contains("clientData") && kept.contains("\"userid\":\"10001001\""));

        UmsServer.ensureRunning();
        // UmsServer keeps every request of the run, so only the records after this index belong to
        // this test.
        int before = UmsServer.received().size(); // what other tests in this run sent
        UmsConfig.getInstance().withUrlPrefix(UmsServer.URL_PREFIX).configurate();
        assertFalse(history.exists());
        List<String> paths = new ArrayList<>();
        List<String> received = UmsServer.received().subList(before, UmsServer.received().size());
        for (String record : received) {
            // Each record starts with its path, and the first space ends it.
            paths.add(record.substring(0, record.indexOf(' ')));
        }
        assertEquals("[/uploadLog, /postClientData, /postUserid]", paths.toString());
        String upload = received.get(0);
        assertTrue(upload, upload.contains("clientData") && upload.contains("10001001")
                && upload.contains("\"appkey\":\"" + app.getPackageName() + "\""));
    }
}
