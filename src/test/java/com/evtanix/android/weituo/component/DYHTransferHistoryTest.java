package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.dyh.DYHZjlscxransferHistory;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The banks' transfer-history table (frame 2910): nothing in the app opens 2910 or hands the table its
 * dates, so the test opens the frame and hands the range in as the page around it would; the table
 * asks 2910/20019 for today (listing the transfer just made) and 2910/20020 for another range.
 */
@RunWith(RobolectricTestRunner.class)
public class DYHTransferHistoryTest {

    @After
    public void tearDown() {
        // Ends the session that logIn opened inside the test.
        TradeSession.logOut();
    }

    @Test
    public void listsTheTransfersOfTheDatesHandedIn() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        // The controls go as CRLF-separated key=value pairs; the 300 in ctrlvalue_1 is what
        // reappears as 300.00 in column 2133 below.
        new StandInTrader("10001001", "123456").send(2678, 20282,
                "ctrlcount=2\r\nctrlid_0=3013\r\nctrlvalue_0=123456\r\nctrlid_1=36725\r\nctrlvalue_1=300");
        MiddlewareProxy.executorAction(new unnamed.ActionRequest(1, 2910));
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2910);
        // The table is looked up only after the page id reads 2910, so find searches a frame
        // already shown.
        DYHZjlscxransferHistory table = TradeSession.find(host.getWindow().getDecorView(), DYHZjlscxransferHistory.class);

        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The listener returns a two-element array, start then end; here both are today, so only
        // today's transfer can match.
        table.setDateDataListener(() -> new String[]{today, today});
        table.request();
        // The null check guards the read of totalRows before any reply has set model.
        TradeSession.await(() -> table.model != null && table.model.totalRows() == 1);
        assertEquals("证券转银行", table.model.getValueById(0, 2109));
        assertEquals("300.00", table.model.getValueById(0, 2133));

        table.setDateDataListener(() -> new String[]{"20200101", "20201231"});
        // The following wait needs totalRows to fall from 1 to 0, so a model left over from the
        // first query cannot satisfy it.
        table.notifyRequest();
        table.request();
        TradeSession.await(() -> table.model != null && table.model.totalRows() == 0);
    }
}
