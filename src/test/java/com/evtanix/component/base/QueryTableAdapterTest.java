/*
 * Covers two ways of filling the table. The first test logs in, fetches holdings over the network,
 * turns the reply into a QueryModel and lays the adapter's table out at 1080 by 1920. It then
 * checks that the visible texts contain the header row and, later, one row's cells. The second
 * test builds a one-row reply by hand and checks the fixed column count the table reads. Replies
 * are collected by BaseQueryViewModelTest's Session, so each request is awaited before the next is
 * sent.
 */
package com.evtanix.component.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.lib.hxui.widget.table.HXUITableView;
import com.evtanix.component.base.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetWorkClinet;
import unnamed.QueryModel;
import unnamed.QueryViewStyle;
import unnamed.StuffTableQueryKtKt;
import unnamed.TableColumnFitAdapter;

/**
 * A holdings reply from the stand-in, made a QueryModel by StuffTableQueryKt, shows in an HXUITableView through
 * TableColumnFitAdapter (a BaseQueryTableAdapter): BaseTableAdapter maps the table's callbacks to the adapter's header, fixed
 * and scrolling cells.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryTableAdapterTest {

    @Before
    public void startServer() {
        TradeServer.ensureRunning();
    }

    @After
    public void disconnect() {
        NetWorkClinet.getInstance().disconnect();
    }

    /**
     * Same polling as in BaseQueryViewModelTest: up to ten seconds of 20 ms sleeps, idling the
     * main looper each time, returning quietly on timeout.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * True when any listed column of the row holds 000001, so the row can be found without knowing
     * which column carries that value.
     */
    private static boolean containsCode(StuffTableStruct reply, int[] ids, int row) {
        for (int id : ids) {
            if ("000001".equals(reply.getData(id)[row])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects non-empty texts depth-first in child order. A view that is not VISIBLE is skipped
     * together with its whole subtree, and empty TextViews add nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            if (((TextView) view).getText().length() > 0) {
                out.add(String.valueOf(((TextView) view).getText()));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void holdingsReplyShowsAsHeaderFixedAndScrollingCells() throws Exception {
        BaseQueryViewModelTest.Session session = new BaseQueryViewModelTest.Session();
        int id = MiddlewareProxy.getInstanceId(session);
        MiddlewareProxy.request(2602, 1803, id, "account=10001001\r\npassword=123456");
        await(() -> session.replies.size() >= 1);
        // Counting the replies so far lets the next wait tell the holdings reply apart from the
        // login ones. The last reply is then taken as the table.
        int logins = session.replies.size();
        MiddlewareProxy.request(2604, 1805, id, "");
        await(() -> session.replies.size() > logins);
        StuffTableStruct reply = (StuffTableStruct) session.replies.get(session.replies.size() - 1);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QueryModel model = StuffTableQueryKtKt.createQueryModel(reply, activity, null, null);
        TableColumnFitAdapter adapter = new TableColumnFitAdapter(activity);
        adapter.applyQueryViewStyle(new QueryViewStyle(R.color.hx_base_text_dark_color, 0));
        adapter.updateQueryModel(model);
        HXUITableView tableView = new HXUITableView(activity);
        activity.setContentView(tableView);
        // The HXUITableView takes the adapter's inner table adapter, not the TableColumnFitAdapter
        // itself.
        tableView.setAdapter(adapter.getTableViewAdapter());
        // An exact 1080 by 1920 measure and layout makes the table create its cell views. Idling
        // then runs anything the layout posted.
        tableView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tableView.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        texts(tableView, shown);
        // The header row, then each row's fixed cell and scrolling cells, in the reply's column order.
        int[] ids = reply.getTableHeadId();
        List<String> header = java.util.Arrays.asList(reply.getTableHead());
        int row = 0;
        // Finds the first row holding 000001 in any column. The assertion after it fails if no row
        // does.
        while (row < reply.getRow() && !containsCode(reply, ids, row)) {
            row++;
        }
        assertTrue(row < reply.getRow());
        List<String> cells = new ArrayList<>();
        // The expected cells follow the reply's column order, the same order as the header texts.
        for (int columnId : ids) {
            cells.add(reply.getData(columnId)[row]);
        }
        // The table shows every row of the reply.
        assertEquals(reply.getRow(), adapter.getTableViewAdapter().getRowCount());
        // indexOfSubList needs the header texts as one contiguous run, in order, somewhere in what
        // is shown.
        assertTrue(shown.toString(), java.util.Collections.indexOfSubList(shown, header) >= 0);
        // The row's cells must also form one contiguous run, starting after at least one other
        // text.
        assertTrue(shown.toString(), java.util.Collections.indexOfSubList(shown, cells) > 0);
        assertTrue(cells.contains("平安银行"));
        MiddlewareProxy.removeInstance(session);
    }

    @Test
    public void theTableKeepsTheAdaptersFixedColumn() {
        StuffTableStruct reply = new StuffTableStruct();
        // Three columns, each with an id, a header text and a single value for the one row.
        reply.setTableHead(new int[]{2103, 2102, 2117}, new String[]{"证券名称", "证券代码", "股票余额"});
        reply.setRow(1);
        reply.setColumn(2103, new String[]{"平安银行"}, null);
        reply.setColumn(2102, new String[]{"000001"}, null);
        reply.setColumn(2117, new String[]{"1000"}, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TableColumnFitAdapter adapter = new TableColumnFitAdapter(activity);
        adapter.updateQueryModel(StuffTableQueryKtKt.createQueryModel(reply, activity, null, null));

        // the table reads its fixed column count from getFooterRowCount
        assertEquals(adapter.getFixedColumnCount(), adapter.getTableViewAdapter().getFooterRowCount());
        // For this model the adapter fixes exactly one column.
        assertEquals(1, adapter.getTableViewAdapter().getFooterRowCount());
    }
}
