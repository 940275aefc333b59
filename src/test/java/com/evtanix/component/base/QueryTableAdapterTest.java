package com.evtanix.component.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.component.base.page.query.BaseQueryViewModel;
import com.evtanix.component.base.page.query.TableModel;
import com.evtanix.lib.hxui.widget.table.HXUITableView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseQueryTableAdapter;
import unnamed.NetWorkClinet;
import unnamed.QueryModel;
import unnamed.QueryRowProvider;
import unnamed.RowData;
import unnamed.TableCell;

/**
 * A holdings reply from the stand-in, made a QueryModel, shows in an HXUITableView through a
 * BaseQueryTableAdapter: BaseTableAdapter maps the table's callbacks to the adapter's header, fixed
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

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Text cells: the header's title, the cell's "cellData1". */
    static class TextAdapter extends BaseQueryTableAdapter {
        TextAdapter(Activity context) {
            super(context);
        }

        private View text(ViewGroup parent) {
            return new TextView(parent.getContext());
        }

        @Override
        public View onCreateFixedBodyView(int row, int column, ViewGroup parent, HXUITableView.RowHolder holder, TableCell cell, RowData rowData, QueryModel model) {
            return text(parent);
        }

        @Override
        public View onCreateBodyView(int row, int column, ViewGroup parent, HXUITableView.RowHolder holder, TableCell cell, RowData rowData, QueryModel model) {
            return text(parent);
        }

        @Override
        public View onCreateHeaderView(int row, int column, ViewGroup parent, HXUITableView.RowHolder holder, QueryModel model) {
            return text(parent);
        }

        @Override
        public View onCreateFixedHeaderView(int row, int column, ViewGroup parent, HXUITableView.RowHolder holder, QueryModel model) {
            return text(parent);
        }

        @Override
        public void onBindFixedBodyView(int row, int column, View view, HXUITableView.RowHolder holder, TableCell cell, RowData rowData, QueryModel model) {
            ((TextView) view).setText(cell == null ? null : cell.getString("cellData1", null));
        }

        @Override
        public void onBindBodyView(int row, int column, View view, HXUITableView.RowHolder holder, TableCell cell, RowData rowData, QueryModel model) {
            ((TextView) view).setText(cell == null ? null : cell.getString("cellData1", null));
        }

        @Override
        public void onBindHeaderView(int row, int column, View view, HXUITableView.RowHolder holder, QueryModel model) {
            ((TextView) view).setText(model.getHeader().get(column));
        }

        @Override
        public void onBindFixedHeaderView(int row, int column, View view, HXUITableView.RowHolder holder, QueryModel model) {
            ((TextView) view).setText(model.getHeader().get(column));
        }
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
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
        BaseQueryViewModel viewModel = new BaseQueryViewModel();
        viewModel.requestQuery(2604, 1805, null, new int[]{2103, 2102});
        await(() -> viewModel.getTable() != null);
        TableModel table = viewModel.getTable();

        QueryModel model = QueryModel.create(new QueryRowProvider() {
            @Override
            public List<String> getHeaders() {
                return table.getHeaders();
            }

            @Override
            public List<RowData> getRows() {
                List<RowData> rows = new ArrayList<>();
                for (int r = 0; r < table.getRowCount(); r++) {
                    rows.add(new RowData());
                }
                return rows;
            }

            @Override
            public TableCell createCell(int rowIndex, int columnIndex, RowData row, String header) {
                return new TableCell().putString("cellData1", table.getValue(rowIndex, columnIndex, (String) null));
            }
        });

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextAdapter adapter = new TextAdapter(activity);
        adapter.updateQueryModel(model);
        HXUITableView tableView = new HXUITableView(activity);
        activity.setContentView(tableView);
        tableView.setAdapter(adapter.getTableViewAdapter());
        tableView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tableView.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        texts(tableView, shown);
        // header: fixed column 证券名称, scrolling column 证券代码; a row: 平安银行 | 000001
        int header = shown.indexOf("证券名称");
        assertTrue(shown.toString(), header >= 0);
        assertEquals("证券代码", shown.get(header + 1));
        int row = shown.indexOf("平安银行");
        assertTrue(shown.toString(), row > header);
        assertEquals("000001", shown.get(row + 1));
        MiddlewareProxy.removeInstance(session);
    }
}
