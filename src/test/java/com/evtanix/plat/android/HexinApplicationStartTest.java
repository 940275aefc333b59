/*
 * Checks that the running application is the instance HexinApplication.getInstance() returns, that
 * MiddlewareProxy has a UI manager service, and that TabHelper reports page 2602 once
 * HXUIManager's resources are ready.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TabHelper;

/** The manifest's application starts: router, UI manager service and the frame table are set up. */
@RunWith(RobolectricTestRunner.class)
public class HexinApplicationStartTest {
    @Test
    public void applicationSetsUpTheRouterAndTheFrameTable() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), HexinApplication.getInstance());
        assertNotNull(MiddlewareProxy.getUiManagerService());
        // Readiness is polled every 20 ms up to a 5 s deadline, so a load that never finishes
        // fails the assert below instead of hanging the test.
        long end = System.currentTimeMillis() + 5000;
        while (!HXUIManager.isResourceReady() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(HXUIManager.isResourceReady());
        TabHelper.bind(null, null); // no activity here: forget a host that an earlier test in this JVM bound
        assertEquals(2602, TabHelper.getCurrentPageId());
    }
}
