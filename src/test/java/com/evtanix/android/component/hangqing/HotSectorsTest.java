/*
 * Reaches 热门板块 by tapping the first bottom tab, waiting for 6801, and clicking the matching grid
 * item. It then waits for 2313 and for the HushenPage to have all its data. members() waits for
 * 2221, checks that the page's parameter names the expected sector code, and waits until the
 * members table has loaded rows. The tests check several things. Sectors are ordered by change.
 * Members' up/down/flat counts match the header and the rows are ranked both ways. A member and a
 * fund-flow bar each open the right page. An unknown sector leaves the header and table empty.
 * setUp prepares the stub server, the service locator, the UI manager and the host in the same
 * order as HQNewsListTest.
 */
package com.evtanix.android.component.hangqing;

import static com.evtanix.android.component.hangqing.HushenPageTest.await;
import static com.evtanix.android.component.hangqing.HushenPageTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.TabWidget;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BanKuaiFundFlowModel;
import unnamed.DataModel;
import unnamed.NetWorkClinet;
import unnamed.RouterConfig;
import unnamed.ServiceLocator;
import unnamed.UiManagerHolder;

/**
 * The first page's 热门板块 (2313, in the 行情 tab) lists the sectors by change with their net inflows
 * as bars; a sector's row or bar opens its members (2221): its quote with its members up and down, the
 * members ranked by change either way, a member opening its page (2205). An unknown sector shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class HotSectorsTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() {
        TradeServer.ensureRunning();
        ServiceLocator.init(new RouterConfig.Builder(RuntimeEnvironment.getApplication()).build());
        ServiceLocator.start();
        ServiceLocator.get(UiManagerHolder.class).initImmediate(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(TabFrameHostTest.FrameHost.class).setup().get();
    }

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    private HushenPage openHotSectors() throws InterruptedException {
        TabWidget bar = host.findViewById(R.id.hx_page_bottom_bar);
        bar.getChildAt(0).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 6801);
        GridView grid = host.findViewById(R.id.firstpagegrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("热门板块".equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
            }
        }
        await(() -> MiddlewareProxy.getCurrentPageId() == 2313);
        assertEquals(1, bar.getSelectedIndex());
        HushenPage page = find(host.getWindow().getDecorView(), HushenPage.class);
        await(() -> !page.hasMissingData());
        return page;
    }

    /**
     * Drops the percent sign and parses the rest, so "+3.25%" gives 3.25 and "-1.10%" gives -1.1.
     * Text such as "--" makes parseDouble throw.
     */
    private static double change(String text) {
        return Double.parseDouble(text.replace("%", ""));
    }

    private HangQingBankuaiGGTable members(String code) throws InterruptedException {
        await(() -> MiddlewareProxy.getCurrentPageId() == 2221);
        // The 2221 page's payload is cast to StockInfo, and its code must match the sector that
        // was opened.
        StockInfo sector = (StockInfo) MiddlewareProxy.getCurrentPage().getPageInfo().getParam().getPayload();
        assertEquals(code, sector.stockCode);
        HangQingBankuaiGGTable table = find(host.getWindow().getDecorView(), HangQingBankuaiGGTable.class);
        // Waits for both a model and at least one loaded row, so the callers' loops never run over
        // an empty model.
        await(() -> table.model != null && table.model.loadedRows() > 0);
        return table;
    }

    @Test
    public void aSectorRowOpensItsMembersAndAMemberItsPage() throws Exception {
        HushenPage page = openHotSectors();
        ExpandableListView list = page.expandableListView;
        // Lays the list out 1080 by 4000 before building rows and computing flat positions.
        list.layout(0, 0, 1080, 4000);
        assertEquals("行业板块", ((TextView) list.getExpandableListAdapter().getGroupView(0, true, null, list)
                .findViewById(R.id.label_tv)).getText().toString());
        // Each row of group 0 holds the name in column 0, the code in column 1 and the change text
        // in column 3. Rows must not rise in change from one to the next.
        String[][] sectors = page.groupData[0].values;
        for (int i = 1; i < sectors.length; i++) {
            assertTrue(change(sectors[i - 1][3]) >= change(sectors[i][3]));
        }
        String name = sectors[0][0];
        String code = sectors[0][1];
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        // Turns group 0, child 0 into a packed position and then into the list's flat position, so
        // the click reaches the first sector row.
        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);

        HangQingBankuaiGGTable table = members(code);
        View root = host.getWindow().getDecorView();
        // Waits until the header shows the opened sector's name before reading its counts.
        await(() -> name.contentEquals(((TextView) root.findViewById(R.id.stock_name)).getText()));
        int up = Integer.parseInt(((TextView) root.findViewById(R.id.line2_value1)).getText().toString());
        int down = Integer.parseInt(((TextView) root.findViewById(R.id.line2_value2)).getText().toString());
        int flat = Integer.parseInt(((TextView) root.findViewById(R.id.line2_value3)).getText().toString());
        DataModel rising = table.model;
        // The header's up, down and flat counts together must cover every loaded member.
        assertEquals(rising.loadedRows(), up + down + flat);
        for (int i = 1; i < rising.loadedRows(); i++) {
            // With this model, column 199112, parsed with change(), never rises from row to row.
            assertTrue(change(rising.getValueById(i - 1, 199112)) >= change(rising.getValueById(i, 199112)));
        }
        // countUp counts only changes strictly above 0. A 0.00% member counts as neither up nor
        // down, matching the separate flat count.
        assertEquals(up, countUp(rising));

        ((Button) root.findViewById(R.id.lingdiegu)).performClick();
        // The button replaces the model, so the wait compares references until a new model is set.
        await(() -> table.model != rising);
        DataModel falling = table.model;
        for (int i = 1; i < falling.loadedRows(); i++) {
            // In the new model the same column never falls from row to row.
            assertTrue(change(falling.getValueById(i - 1, 199112)) <= change(falling.getValueById(i, 199112)));
        }
        String stock = falling.getValueById(0, 4);
        ListView rows = table.getListView();
        // Builds the first row's view from the adapter and clicks position 0 with it.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        await(() -> MiddlewareProxy.getCurrentPageId() == 2205);
        EQBasicStockInfo info = (EQBasicStockInfo) MiddlewareProxy.getCurrentPage().getPageInfo().getParam().getPayload();
        assertEquals(stock, info.mStockCode);
    }

    /**
     * Counts the rows whose change is above zero. An empty model gives 0.
     */
    private static int countUp(DataModel model) {
        int up = 0;
        for (int i = 0; i < model.loadedRows(); i++) {
            up += change(model.getValueById(i, 199112)) > 0 ? 1 : 0;
        }
        return up;
    }

    @Test
    public void theBarsRankTheSectorsByNetInflowAndABarOpensItsSector() throws Exception {
        openHotSectors();
        BanKuaiFundFlowView bars = find(host.getWindow().getDecorView(), BanKuaiFundFlowView.class);
        await(() -> bars.getBanKuaiFundFlowModel() != null);
        BanKuaiFundFlowModel model = bars.getBanKuaiFundFlowModel();
        for (int i = 1; i < model.getTableData().count; i++) {
            // Bars must be ordered by value from largest to smallest.
            assertTrue(model.getValue(i - 1) >= model.getValue(i));
        }
        // After laying the view out 1080 by 400, a down and up at the same point 2 px inside the
        // left padding, at y 200, tap the first bar. That tap must open the members of the model's
        // first stock.
        bars.layout(0, 0, 1080, 400);
        float x = bars.getPaddingLeft() + 2;
        bars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 200, 0));
        bars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 200, 0));
        members(model.getStockInfo(0).mStockCode);
    }

    @Test
    public void anUnknownSectorShowsNoQuoteAndNoMembers() throws Exception {
        HushenPage page = openHotSectors();
        ExpandableListView list = page.expandableListView;
        list.layout(0, 0, 1080, 4000);
        View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        HangQingBankuaiGGTable table = members(page.groupData[0].values[0][1]);

        View root = host.getWindow().getDecorView();
        HangQingBanKuaiGGTableHeader header = root.findViewById(R.id.bankuai_header);
        // Code 889999 is passed to the header as the plain param and to the table in its toStore
        // form. A fresh request then has to give a table with 0 rows and "--" as the header name.
        RuntimeParam unknown = new RuntimeParam(1, new StockInfo("无此板块", "889999"));
        header.parseRuntimeParam(unknown);
        table.parseRuntimeParam(RuntimeParam.toStore(unknown));
        table.request();
        await(() -> table.model != null && table.model.totalRows() == 0
                && "--".contentEquals(((TextView) root.findViewById(R.id.stock_name)).getText()));
    }
}
