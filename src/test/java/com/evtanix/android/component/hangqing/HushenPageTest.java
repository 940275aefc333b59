/*
 * Drives the app's host activity under Robolectric against the quote server to check several
 * things: the 行情 lists, the stock page they open, its charts, head line and quote table, the fund
 * flow list and the first page's ranking entry. Each test starts a fresh host in setUp and
 * disconnects the shared network client afterwards. The static helpers startHost, openFirstRow,
 * await, find and texts are reused by the other tests in this package. Replies arrive
 * asynchronously, so every check on loaded data goes through await, which keeps running the main
 * looper until the condition holds.
 */
package com.evtanix.android.component.hangqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.fenshitab.component.FenShiHeadLineComponent;
import com.evtanix.android.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.TabWidget;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import unnamed.CurveItem;
import unnamed.CurveObj;
import unnamed.CurveUnit;
import unnamed.NetWorkClinet;
import unnamed.ParamStore;
import unnamed.RouterConfig;
import unnamed.ServiceLocator;
import unnamed.UiManagerHolder;

/**
 * The 行情 tab (2203) shows the 沪深 market lists from the quote stand-in: the indexes and the
 * rankings, 涨幅榜 ordered by change; prices move when the lists are asked again; a row opens that
 * stock's page (2205) with the stock. Its title button 看资金 opens the shares' fund flow (2309), led by
 * the largest main net inflow. The first page's 分类排名 opens the same lists (2312) in the 行情 tab.
 * The stock's page shows its quote table and its intraday, five-day and daily K-line charts; asked again, the day has more
 * minutes; a touch shows the values at the cursor; an unknown code gets no curve.
 */
@RunWith(RobolectricTestRunner.class)
public class HushenPageTest {
    /**
     * Built fresh for each test by startHost; the tests reach pages through its decor view and its
     * bottom and title bars.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() {
        host = startHost();
    }

    @After
    public void tearDown() {
        // The client comes from getInstance, so it is shared across tests; disconnecting it keeps
        // one test's connection from carrying into the next.
        NetWorkClinet.getInstance().disconnect();
    }

    /** The app's host with the quote connection, as the app starts it. */
    static TabFrameHostTest.FrameHost startHost() {
        // The order matters: the quote server must be up, the service locator set up and started,
        // and the UI managers initialised before the activity is built, because setup() runs the
        // activity's creation at once.
        TradeServer.ensureRunning();
        ServiceLocator.init(new RouterConfig.Builder(RuntimeEnvironment.getApplication()).build());
        ServiceLocator.start();
        ServiceLocator.get(UiManagerHolder.class).initImmediate(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(TabFrameHostTest.FrameHost.class).setup().get();
    }

    /** Opens the 行情 tab's lists and the first row of the group (0 the indexes) on its stock page 2205; the row. */
    static View openFirstRow(TabFrameHostTest.FrameHost host, int group) throws InterruptedException {
        ((TabWidget) host.findViewById(R.id.hx_page_bottom_bar)).getChildAt(1).performClick();
        // The tab switch posts work to the main looper; idling runs it so the HushenPage is in the
        // view tree before find looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        HushenPage page = find(host.getWindow().getDecorView(), HushenPage.class);
        // Waits until the page reports no missing data, so the groups' rows exist before one is
        // built and clicked.
        await(() -> !page.hasMissingData());
        ExpandableListView list = page.expandableListView;
        // The list is laid out by hand at 1080 by 4000 so it has room for its rows before one is
        // built and clicked.
        list.layout(0, 0, 1080, 4000);
        View row = list.getExpandableListAdapter().getChildView(group, 0, false, null, list);
        // performItemClick takes the flat index the list uses for its rows, so the packed (group,
        // child) position is converted first.
        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
        // Page 2205 is the stock page; callers start from it once this returns.
        await(() -> MiddlewareProxy.getCurrentPageId() == 2205);
        return row;
    }

    /**
     * Polls every 20 ms for up to 20 seconds, idling the main looper between checks so posted
     * replies and UI updates get to run.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is evaluated once more, so a timeout fails with an assertion instead of
        // returning silently.
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Strips the percent sign and parses, so "-1.50%" gives -1.5 and "+3.00%" gives 3.0; text such
     * as "--" would throw NumberFormatException.
     */
    private static double change(String text) {
        return Double.parseDouble(text.replace("%", ""));
    }

    @Test
    public void theQuoteTabListsTheMarketAndARowOpensTheStock() throws Exception {
        ((TabWidget) host.findViewById(R.id.hx_page_bottom_bar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 of the bottom bar is the 行情 tab, page 2203.
        assertEquals(2203, MiddlewareProxy.getCurrentPageId());
        HushenPage page = find(host.getWindow().getDecorView(), HushenPage.class);
        await(() -> !page.hasMissingData());

        // Group 0 holds the indexes; in each row column 0 is the name, column 1 the code, column 2
        // the price compared below and column 3 the change text read by change.
        assertEquals("上证指数", page.groupData[0].values[0][0]);
        String[][] rising = page.groupData[1].values;
        // Group 1 must be in non-increasing order of change: each row's change is at least the
        // next one's.
        for (int i = 1; i < rising.length; i++) {
            assertTrue(change(rising[i - 1][3]) >= change(rising[i][3]));
        }
        String[][] falling = page.groupData[2].values;
        // For group 2 only the ends are compared: the first row's change is no greater than the
        // last's.
        assertTrue(change(falling[0][3]) <= change(falling[falling.length - 1][3]));

        // the lists show as rows under their groups, and asked again they come with moved prices
        ExpandableListView list = page.expandableListView;
        list.layout(0, 0, 1080, 4000);
        assertEquals("涨幅榜", ((TextView) list.getExpandableListAdapter().getGroupView(1, true, null, list)
                .findViewById(R.id.label_tv)).getText().toString());
        String index = page.groupData[0].values[0][2];
        // requestData asks for the lists again; the wait passes only once a new reply has replaced
        // the captured price of the first index.
        page.requestData();
        await(() -> !index.equals(page.groupData[0].values[0][2]));

        String name = page.groupData[1].values[0][0];
        String code = page.groupData[1].values[0][1];
        View row = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.stock_name)).getText().toString());
        // Zero is a fully transparent color, so a nonzero value means the change column was given
        // a color.
        assertNotEquals(0, ((TextView) row.findViewById(R.id.stock_zf)).getCurrentTextColor());
        long packed = ExpandableListView.getPackedPositionForChild(1, 0);
        // The first riser's row is clicked; the page it opens carries that stock as an
        // EQBasicStockInfo payload in its param.
        list.performItemClick(row, list.getFlatListPosition(packed), 0);
        await(() -> MiddlewareProxy.getCurrentPageId() == 2205);
        ParamStore param = MiddlewareProxy.getCurrentPage().getPageInfo().getParam();
        EQBasicStockInfo stock = (EQBasicStockInfo) param.getPayload();
        assertEquals(code, stock.mStockCode);
        assertEquals(name, stock.mStockName);

        // the stock's page: its intraday, five-day and daily K-line charts
        View root = host.getWindow().getDecorView();
        // Each chart is a CurveSurfaceView, and unit takes its first CurveUnit.
        CurveUnit fenshi = unit(root, R.id.fenshi);
        CurveUnit fiveDay = unit(root, R.id.fenshi_five_day);
        CurveUnit kline = unit(root, R.id.curveview);
        await(() -> fenshi.getDataCount() > 0 && fiveDay.getDataCount() > 0 && kline.getDataCount() > 0);
        assertEquals(code, fenshi.getCurveObj().getCode());
        double pre = fenshi.getPreClose();
        double[] prices = fenshi.getCurveObj().getData(CurveObj.ID_PRICE);
        for (double price : prices) {
            // Every minute's price must lie within 10 percent of the previous close; with a
            // previous close of 10.00 that is 9.00 to 11.00.
            assertTrue(price >= pre * 0.9 && price <= pre * 1.1);
        }
        // Today's minutes plus four full days, within 2: with 120 minutes today the five-day chart
        // holds about 120 + 4 * DAY_MINUTES.
        assertEquals(fenshi.getDataCount() + 4 * CurveUnit.DAY_MINUTES, fiveDay.getDataCount(), 2);
        // 61 daily K-lines; the close at index 59, the one before the last, must equal today's
        // previous close.
        assertEquals(61, kline.getDataCount());
        double[] closes = kline.getCurveObj().getData(CurveObj.ID_CLOSE);
        assertEquals(pre, closes[59], 0.001);
        // The first text item's name, including its trailing space.
        assertEquals("价格 ", fenshi.getTextModel().getItems().get(0).getName());

        // above the charts, the quote table: the day's open (its first minute) and the previous close
        HangQingInfoTableView table = root.findViewById(R.id.fenshi_hangqing_table);
        // Locale.ROOT keeps the decimal point a period whatever the default locale; each label
        // joins the field name and the two-decimal value with no space.
        String open = String.format(java.util.Locale.ROOT, "今开%.2f", prices[0]);
        String preClose = String.format(java.util.Locale.ROOT, "昨收%.2f", pre);
        await(() -> {
            // On each poll the table is measured at exactly 1080 wide, with height spec 0
            // (unspecified), then laid out and drawn. The content description is therefore read
            // after a draw with the latest data.
            table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            table.layout(0, 0, 1080, table.getMeasuredHeight());
            table.draw(new Canvas(Bitmap.createBitmap(1080, 400, Bitmap.Config.ARGB_8888)));
            CharSequence shown = table.getContentDescription();
            return shown != null && shown.toString().contains(open) && shown.toString().contains(preClose);
        });

        // asked again, the day has more minutes
        int minutes = fenshi.getDataCount();
        CurveSurfaceView fenshiView = root.findViewById(R.id.fenshi);
        // request asks for the intraday data again; a count above the captured one shows the new
        // reply was taken.
        fenshiView.request();
        await(() -> fenshi.getDataCount() > minutes);

        // drawn, then touched at the left: the text shows the first minute's price
        fenshiView.layout(0, 0, 1080, 600);
        fenshiView.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));
        float plotX = fenshi.xOf(0);
        // A press at the first minute's x moves the cursor there, and the text model then shows
        // that minute's values; the up event below ends the press.
        fenshiView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, plotX, 300, 0));
        CurveItem first = fenshi.getTextModel().getItems().get(0);
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", fenshi.getCurveObj().getData(CurveObj.ID_PRICE)[0]),
                first.getValue());
        fenshiView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, plotX, 300, 0));

        // A request for code 999999 with a null name. The wait is on the curve object's code, so
        // the empty result is checked only after that reply has been applied.
        fenshiView.request(new EQBasicStockInfo(null, "999999"));
        await(() -> "999999".equals(fenshi.getCurveObj().getCode()));
        assertEquals(0, fenshi.getDataCount());
        assertTrue(fenshi.getTextModel().getItems().isEmpty());
    }

    @Test
    public void theStockPagesHeadLineShowsItsPriceAndChange() throws Exception {
        ((TabWidget) host.findViewById(R.id.hx_page_bottom_bar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HushenPage page = find(host.getWindow().getDecorView(), HushenPage.class);
        await(() -> !page.hasMissingData());
        ExpandableListView list = page.expandableListView;
        list.layout(0, 0, 1080, 4000);
        // Group 2, first row: the top of the falling list.
        View row = list.getExpandableListAdapter().getChildView(2, 0, false, null, list);
        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
        await(() -> MiddlewareProxy.getCurrentPageId() == 2205);

        // the head line over the quote table: the price, its change from the previous close and that in percent
        View root = host.getWindow().getDecorView();
        FenShiHeadLineComponent headLine = root.findViewById(R.id.price_title);
        // texts gathers the head line's TextViews depth-first: index 0 is the price, 1 the change
        // and 2 the percent change.
        java.util.List<TextView> shown = texts(root.findViewById(R.id.fenshi_headline_view));
        // The price reads "--" until data arrives.
        await(() -> !"--".contentEquals(shown.get(0).getText()));
        CurveUnit fenshi = unit(root, R.id.fenshi);
        await(() -> fenshi.getDataCount() > 0);
        double pre = fenshi.getPreClose();
        double price = Double.parseDouble(shown.get(0).getText().toString());
        assertTrue(price >= pre * 0.9 && price <= pre * 1.1);
        // The change is shown with two decimals, so 0.006 covers rounding by half a hundredth plus
        // floating error.
        assertEquals(price - pre, Double.parseDouble(shown.get(1).getText().toString()), 0.006);
        // Signed, two decimals: a price of 10.30 over a previous close of 10.00 gives "+3.00%".
        assertEquals(String.format(java.util.Locale.ROOT, "%+.2f%%", (price - pre) / pre * 100),
                shown.get(2).getText().toString());
        // The price's color depends on its sign against the previous close: one ARGB value above,
        // another below and a third when equal.
        assertEquals(price > pre ? 0xFFE53935 : price < pre ? 0xFF43A047 : 0xFF9E9E9E, shown.get(0).getCurrentTextColor());
        // The component keeps the same change text as the one shown.
        assertEquals(shown.get(1).getText().toString(), headLine.getZhangDieData()[0]);
    }

    @Test
    public void theFundFlowButtonListsTheSharesByMainNetInflow() throws Exception {
        ((TabWidget) host.findViewById(R.id.hx_page_bottom_bar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = null;
        // Scans the title bar's TextViews for the label; if several match, the last one is kept.
        for (TextView view : texts(host.findViewById(R.id.hx_page_title_bar))) {
            if ("看资金".contentEquals(view.getText())) {
                button = view;
            }
        }
        button.performClick();
        // 2309 is the fund flow page.
        await(() -> MiddlewareProxy.getCurrentPageId() == 2309);

        HangQingGGKanZijinHS table = find(host.getWindow().getDecorView(), HangQingGGKanZijinHS.class);
        // Waits for a model with at least one row.
        await(() -> table.model != null && table.model.totalRows() > 0);
        unnamed.DataModel rows = table.model; // one answer: a refresh replaces it
        // Consecutive loaded rows must not increase in the column with id 34370; with one loaded
        // row or none, nothing is compared.
        for (int i = 1; i < rows.loadedRows(); i++) {
            assertTrue(Double.parseDouble(rows.getValueById(i - 1, 34370))
                    >= Double.parseDouble(rows.getValueById(i, 34370)));
        }
        // After loading, a sort state is stored under id 4054.
        assertTrue(ColumnDragableTable.getSortStateData(4054) != null);
    }

    @Test
    public void theFirstPagesRankingEntryOpensTheMarketLists() throws Exception {
        TabWidget bar = host.findViewById(R.id.hx_page_bottom_bar);
        // Tab 0 is the first page, id 6801.
        bar.getChildAt(0).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 6801);
        android.widget.GridView grid = host.findViewById(R.id.firstpagegrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Clicks every grid item whose adapter item equals the label; the item view is null,
            // so only the position and id carry the choice.
            if ("分类排名".equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
            }
        }
        await(() -> MiddlewareProxy.getCurrentPageId() == 2312);
        // The lists open inside the 行情 tab, so the bottom bar's selection moves to index 1.
        assertEquals(1, bar.getSelectedIndex());
        HushenPage page = find(host.getWindow().getDecorView(), HushenPage.class);
        await(() -> !page.hasMissingData());
        assertEquals("上证指数", page.groupData[0].values[0][0]);
    }

    @Test
    public void aMinuteWithoutAPriceLeavesTheChartsRange() {
        // Builds a three-minute reply by hand, with no network, and hands it to a fresh CurveUnit.
        StuffCurveStruct reply = new StuffCurveStruct(false);
        reply.setTableHead(new int[]{CurveObj.ID_TIME, CurveObj.ID_PRICE, CurveObj.ID_PRE_CLOSE},
                new String[]{"时间", "价格", "昨收"});
        reply.setRow(3);
        reply.setColumn(CurveObj.ID_TIME, new String[]{"0930", "0931", "0932"}, null);
        // The middle minute has "--" for its price, which the range must skip.
        reply.setColumn(CurveObj.ID_PRICE, new String[]{"10.00", "--", "10.50"}, null);
        reply.setColumn(CurveObj.ID_PRE_CLOSE, new String[]{"10.00", "10.00", "10.00"}, null);
        CurveUnit fenshi = new CurveUnit();
        fenshi.setCurveObj(new CurveObj("000001", "33", reply));

        // even about the previous close: 10.50 is the farthest price
        assertEquals(10.5, fenshi.getMax(), 0.001);
        assertEquals(9.5, fenshi.getMin(), 0.001);
    }

    private static CurveUnit unit(View page, int id) {
        // The first unit of the chart with the given id.
        return ((CurveSurfaceView) page.findViewById(id)).getUnits().get(0);
    }

    /**
     * Collects TextViews depth-first in child order; the list is empty when the tree holds none.
     */
    static java.util.List<TextView> texts(View view) {
        java.util.List<TextView> found = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
