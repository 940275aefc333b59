package com.evtanix.component.wt.hkstockconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.component.wt.hkstockconnect.oem.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 港股通 in the trade menu opens the Stock Connect home (6840) with each market's status and quota. */
@RunWith(RobolectricTestRunner.class)
public class HKConnectHomeTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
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
        TradeSession.await(() -> hgtQuota.getText().length() > 0);
        TradeSession.await(() -> ((TextView) host.findViewById(R.id.tv_sgt_status)).getText().length() > 0);
        assertEquals("交易中", ((TextView) host.findViewById(R.id.tv_hgt_status)).getText().toString());
        assertEquals("4.2E10", hgtQuota.getText().toString());
        assertTrue(TradeSession.texts(host.getWindow().getDecorView()).contains("深港通"));
    }
}
