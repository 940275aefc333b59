/*
 * Checks the Stock Connect home and its quota query, and provides openFromHome, which the other
 * page tests in this package use to reach any entry of the home's menu from a logged-in host.
 */
package com.evtanix.component.wt.hkstockconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 港股通 in the trade menu opens the Stock Connect home (6840) with each market's status and quota. */
@RunWith(RobolectricTestRunner.class)
public class HKConnectHomeTest {
    /**
     * Window the logged-in session renders into; the status and quota views are looked up under
     * it.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        // Logs in afresh for each test; tearDown logs out.
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    @Test
    public void theHomeShowsEachMarketsTradeStatusAndQuota() throws Exception {
        TradeSession.openFromTradeMenu(host, "港股通", 6840);
        TextView hgtQuota = host.getWindow().getDecorView().findViewById(R.id.tv_hgt_quota);
        // Status and quota fill in once the server answers, so both are polled before any value is
        // read.
        TradeSession.await(() -> hgtQuota.getText().length() > 0);
        TradeSession.await(() -> ((TextView) host.findViewById(R.id.tv_sgt_status)).getText().length() > 0);
        assertEquals("交易中", ((TextView) host.findViewById(R.id.tv_hgt_status)).getText().toString());
        assertEquals("420.00亿", hgtQuota.getText().toString());
        assertTrue(TradeSession.texts(host.getWindow().getDecorView()).contains("深港通"));
    }

    /** 港股通 in the trade menu (unless the home shows), then the home's entry of that title. */
    static void openFromHome(TabFrameHostTest.FrameHost host, String title, int frame) throws Exception {
        // Skips the trade menu when the home already shows, so a caller on the home can open an
        // entry directly.
        if (MiddlewareProxy.getCurrentPageId() != 6840) {
            TradeSession.openFromTradeMenu(host, "港股通", 6840);
        }
        ViewGroup menu = host.getWindow().getDecorView().findViewById(R.id.ll_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // An entry's text starts with its title then a line break; matching on both stops a
            // title from matching a longer one that begins with it.
            if (TradeSession.texts(menu.getChildAt(i)).startsWith(title + "\n")) {
                menu.getChildAt(i).performClick();
            }
        }
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        // Idles once more so the new page's posted work runs before the caller reads its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theQuotaQueryShowsEachMarketsQuotas() throws Exception {
        openFromHome(host, "额度查询", 6841);
        View hgt = host.getWindow().getDecorView().findViewById(R.id.layout_hgt);
        TextView remain = hgt.findViewById(R.id.tv_remain_quota_value);
        // Polled until the value carries the 亿 unit, which marks the loaded figure rather than an
        // empty field.
        TradeSession.await(() -> remain.getText().toString().endsWith("亿"));
        assertEquals("420.00亿", remain.getText().toString());
        assertEquals("420.00亿", ((TextView) hgt.findViewById(R.id.tv_init_quota_value)).getText().toString());
        assertEquals("额度充足", ((TextView) hgt.findViewById(R.id.tv_status_value)).getText().toString());
    }
}
