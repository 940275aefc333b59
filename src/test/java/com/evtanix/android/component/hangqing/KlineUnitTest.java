/*
 * Opens the app's main activity on the quote lists, goes to the first riser's stock page and
 * drives its daily K-line chart with taps to check the intraday sheet each K-line opens.
 * openKlines lays the chart out at a chosen width and draws it, so that xOf maps K-line indexes to
 * screen x; touch then sends a press and release there. close reads back the K-line data to
 * compare with the sheet's last minute. The graph model's start and end give the window of K-lines
 * shown.
 */
package com.evtanix.android.component.hangqing;

import static com.evtanix.android.component.hangqing.HushenPageTest.await;
import static com.evtanix.android.component.hangqing.HushenPageTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.curve.view.HistoryFenshiPage;
import com.evtanix.android.component.curve.view.historycurve.HistoryFenshiContainer;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import unnamed.CurveObj;
import unnamed.CurveUnit;
import unnamed.KlineUnit;
import unnamed.NetWorkClinet;

/**
 * The stock page's daily K-lines (2205's curveview, its plot a KlineUnit): a tap on a K-line opens that
 * day's intraday sheet (history_fenshi_view over the page) with the day's minutes, ending at the K-line's
 * close; 前一日 steps to the day before, 关闭 closes it; on the oldest K-line 前一日 is greyed and stays; leaving the
 * page closes it. A narrow chart shows the newest K-lines that fit; 前一日 on the first one shown scrolls them.
 */
@RunWith(RobolectricTestRunner.class)
public class KlineUnitTest {
    /**
     * A new activity for each test, built in setUp.
     */
    private Hexin hexin;

    @Before
    public void setUp() throws InterruptedException {
        TradeServer.ensureRunning();
        // Waits up to 5 seconds for UI resources; if they never become ready, the test goes on
        // anyway.
        long end = System.currentTimeMillis() + 5000;
        while (!HXUIManager.isResourceReady() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        MiddlewareProxy.getUiManagerService().destroy();
        // Started with a VIEW intent whose URI lands on the quote lists, so openKlines finds the
        // HushenPage without a tab click.
        hexin = Robolectric.buildActivity(Hexin.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("amihexin://gotoHQ"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    /**
     * Down and up at one point make a tap; idling afterwards runs what the tap posted, such as
     * opening the sheet.
     */
    private static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * day is a K-line index counted from 0, the oldest.
     */
    private static double close(KlineUnit kline, int day) {
        return kline.getKlineData().getData(CurveObj.ID_CLOSE)[day];
    }

    /** Opens the first riser's page and draws its K-lines at the width given. */
    private CurveSurfaceView openKlines(int width) throws Exception {
        HushenPage page = find(hexin.getWindow().getDecorView(), HushenPage.class);
        await(() -> !page.hasMissingData());
        ExpandableListView list = page.expandableListView;
        list.layout(0, 0, 1080, 4000);
        // Group 1, first row: the top riser.
        View row = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        await(() -> MiddlewareProxy.getCurrentPageId() == 2205);
        CurveSurfaceView chart = hexin.getWindow().getDecorView().findViewById(R.id.curveview);
        // The cursor view of the chart's first unit is the KlineUnit holding the data and the
        // window.
        KlineUnit kline = (KlineUnit) chart.getUnits().get(0).getCursorView();
        await(() -> kline.getKlineData() != null);
        // The chart must be laid out and drawn before xOf can map an index to a position.
        chart.layout(0, 0, width, 600);
        chart.draw(new Canvas(Bitmap.createBitmap(width, 600, Bitmap.Config.ARGB_8888)));
        return chart;
    }

    @Test
    public void aTapOnAKlineOpensThatDaysIntradaySheet() throws Exception {
        CurveSurfaceView chart = openKlines(1080);
        View root = hexin.getWindow().getDecorView();
        CurveUnit candles = chart.getUnits().get(0);
        KlineUnit kline = (KlineUnit) candles.getCursorView();
        // At 1080 wide all 61 K-lines fit, so the window ends at 61.
        assertEquals(61, kline.getGraphModel().getEnd());

        // a tap on the 31st K-line: its day's minutes, the last at that day's close, under the day's title
        touch(chart, candles.xOf(30), 300);
        HistoryFenshiContainer sheet = find(root, HistoryFenshiContainer.class);
        HistoryFenshiPage day = sheet.getFenShiUnit();
        // The tapped K-line's index becomes the sheet's data position.
        assertEquals(30, day.getDataPos());
        CurveUnit minutes = day.getUnits().get(0);
        await(() -> minutes.getDataCount() == CurveUnit.DAY_MINUTES);
        assertEquals(close(kline, 30), minutes.getCurveObj().getData(CurveObj.ID_PRICE)[240], 0.001);
        // The date series holds numbers; %.0f prints one without a fraction so it can be matched
        // against the start of the title.
        String date = String.format(Locale.ROOT, "%.0f", kline.getKlineData().getDateSeries()[30]);
        assertTrue(((TextView) root.findViewById(R.id.history_titlebar)).getText().toString().startsWith(date));

        // 前一日: the day before, and the K-line cursor with it
        touch(root.findViewById(R.id.before), 1, 1);
        await(() -> day.getDataPos() == 29
                && Math.abs(minutes.getCurveObj().getData(CurveObj.ID_PRICE)[240] - close(kline, 29)) < 0.001);
        // The K-line cursor follows the sheet to the same day.
        assertEquals(29, kline.getDataPos());

        // 关闭: the sheet goes
        root.findViewById(R.id.close).performClick();
        // The close click removes the sheet at once, without waiting.
        assertNull(find(root, HistoryFenshiContainer.class));

        // the oldest K-line: 前一日 is greyed and stays on that day
        touch(chart, candles.xOf(0), 300);
        HistoryFenshiContainer first = find(root, HistoryFenshiContainer.class);
        TextView before = first.findViewById(R.id.before);
        // Greyed means the text takes the theme's history_fenshi_text color.
        assertEquals(ThemeManager.getColor(hexin, R.color.history_fenshi_text), before.getCurrentTextColor());
        touch(before, 1, 1);
        // On day 0 there is no day before, so the position stays at 0.
        assertEquals(0, first.getFenShiUnit().getDataPos());

        // the page left (back): the sheet goes with it
        MiddlewareProxy.getCurrentPage().getManager().goBack();
        await(() -> MiddlewareProxy.getCurrentPageId() == 2203);
        assertNull(find(root, HistoryFenshiContainer.class));
    }

    @Test
    public void aNarrowChartShowsTheNewestKlinesAndTheDayBeforeTheFirstScrollsThem() throws Exception {
        CurveSurfaceView chart = openKlines(300);
        CurveUnit candles = chart.getUnits().get(0);
        KlineUnit kline = (KlineUnit) candles.getCursorView();
        // The number of K-lines that fit at the current zoom; at 300 wide it must be fewer than
        // 61.
        int shown = kline.getVisibleCount(kline.getZoomIndex());
        assertTrue(shown < 61);
        // The window shows the newest K-lines, so it starts at 61 − shown: if 20 fit, it runs from
        // 41 to 61.
        int start = 61 - shown;
        assertEquals(start, kline.getGraphModel().getStart());
        assertEquals(61, kline.getGraphModel().getEnd());

        // the first K-line shown, then 前一日: the window moves to the day before
        touch(chart, candles.xOf(start), 300);
        HistoryFenshiContainer sheet = find(hexin.getWindow().getDecorView(), HistoryFenshiContainer.class);
        assertEquals(start, sheet.getFenShiUnit().getDataPos());
        touch(sheet.findViewById(R.id.before), 1, 1);
        // 前一日 on the first K-line shown moves the window back one day and keeps its size: with 20
        // shown, 41..61 becomes 40..60, and the cursor goes to 40.
        assertEquals(start - 1, sheet.getFenShiUnit().getDataPos());
        assertEquals(start - 1, kline.getGraphModel().getStart());
        assertEquals(60, kline.getGraphModel().getEnd());
        assertEquals(start - 1, kline.getDataPos());
    }
}
