/*
 * Logs in through MiddlewareProxy with a receiver that collects replies, then has a
 * BaseQueryViewModel send a query. It checks the TableModel built from the reply: only the asked
 * column ids that the reply has, in the asked order, with headers, row values and paging figures.
 * The login must finish before the query, so the test waits for the session's first reply. The
 * trade server is started before each test and the shared connection is dropped after it.
 */
package com.evtanix.component.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.component.base.page.query.BaseQueryViewModel;
import com.evtanix.component.base.page.query.TableModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataReceiver2;
import unnamed.NetWorkClinet;

/**
 * A query view model sends its query through the app's request path and turns the stand-in's
 * table reply into the rows, columns and paging figures the query pages show.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseQueryViewModelTest {

    /**
     * Receiver that records every reply in arrival order. request does nothing because the tests
     * send their own requests through MiddlewareProxy. QueryTableAdapterTest reuses this class.
     */
    static class Session implements DataReceiver2 {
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
     * Polls done for up to ten seconds, sleeping 20 ms and idling the main looper on each pass so
     * replies posted to it get handled. On timeout it returns quietly, leaving the failure to the
     * assertions that follow.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void holdingsReplyBecomesTheTableWithOnlyTheAskedColumnsInTheirOrder() throws Exception {
        Session session = new Session();
        // The instance id routes replies to this session, which stays registered until
        // removeInstance at the end.
        int id = MiddlewareProxy.getInstanceId(session);
        MiddlewareProxy.request(2602, 1803, id, "account=10001001\r\npassword=123456");
        await(() -> session.replies.size() >= 1);

        BaseQueryViewModel model = new BaseQueryViewModel();
        // 9999 is no column of the reply and is left out
        model.requestQuery(2604, 1805, null, new int[]{2103, 2102, 9999});
        // A non-null table marks the query reply as processed.
        await(() -> model.getTable() != null);

        TableModel table = model.getTable();
        assertNotNull(table);
        // The ids keep the asked order, 2103 then 2102, and 9999 is dropped because the reply
        // lacks it, leaving two.
        assertArrayEquals(new int[]{2103, 2102}, table.getIds());
        assertEquals("证券名称", table.getHeaders().get(0));
        // The row is found by its 2102 value rather than assumed, so the check does not depend on
        // the reply's row order.
        int row = 0;
        while (row < table.getRowCount() && !"000001".equals(table.getValueById(2102, row))) {
            row++;
        }
        assertTrue(row < table.getRowCount());
        // Column 0 is 2103 here, so getValue(row, 0, null) reads the 2103 value of the matched
        // row.
        assertEquals("平安银行", table.getValue(row, 0, (String) null));
        // Start row 0 with no further page reported means the whole reply arrived in one page.
        assertEquals(0, table.getStartRow());
        assertFalse(table.hasMore());
        MiddlewareProxy.removeInstance(session);
    }
}
