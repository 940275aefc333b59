/*
 * Checks what a turn of the device does. turn sets Robolectric's landscape qualifier and hands a
 * landscape configuration to the application; the frame then either opens its landscape page or
 * stays. The first test reaches a riser's stock page through openFirstRow, turns, and drives the
 * landscape page's bottom bar from the intraday chart to the K-lines and the chip view. The second
 * turns on the 行情 lists, which stay put.
 */
package com.evtanix.android.component.hangqing;

import static com.evtanix.android.component.hangqing.HushenPageTest.await;
import static com.evtanix.android.component.hangqing.HushenPageTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.JetonView;
import com.evtanix.android.component.KlineHeadView;
import com.evtanix.android.component.LandScapeCurvePageContainer;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.curve.view.FenshiHorizontalPage;
import com.evtanix.android.component.curve.view.KlineHorizontalPage;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.LandCurvePageBottomBar;
import com.evtanix.android.view.TabWidget;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CurveObj;
import unnamed.NetWorkClinet;

/**
 * Turning the phone on a stock's page (2205, whose land attribute names 2829) opens the landscape chart
 * page with that stock: its name and code, its head line and intraday chart; the bottom bar's 日K puts the
 * K-lines (with their head's values) in the chart's place, 筹码 the chip distribution beside them. A frame without a land attribute stays.
 */
@RunWith(RobolectricTestRunner.class)
public class LandScapeCurvePageTest {
    /**
     * Built by startHost for each test.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() {
        host = HushenPageTest.startHost();
    }

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    @Test
    public void turningTheStockPageOpensItsLandscapeCharts() throws Exception {
        View row = HushenPageTest.openFirstRow(host, 1);
        // The row's first TextView in depth-first order is taken as the stock name.
        String name = find(row, TextView.class).getText().toString();

        turn();
        await(() -> MiddlewareProxy.getCurrentPageId() == 2829);

        View root = host.getWindow().getDecorView();
        LandScapeCurvePageContainer land = find(root, LandScapeCurvePageContainer.class);
        assertEquals(name, ((TextView) land.findViewById(R.id.tv_stockname)).getText().toString());
        // The code must be exactly six digits.
        assertTrue(((TextView) land.findViewById(R.id.tv_stockcode)).getText().toString().matches("\\d{6}"));
        CurveSurfaceView chart = land.findViewById(R.id.curveview);
        // The landscape page's chart starts out as the intraday page.
        assertTrue(chart instanceof FenshiHorizontalPage);
        await(() -> chart.getUnits().get(0).getDataCount() > 0);
        // the head line above it asks under the landscape frame
        TextView price = HushenPageTest.texts(land.findViewById(R.id.fenshi_headline_view)).get(0);
        await(() -> !"--".contentEquals(price.getText()));
        // The last minute's price; the head line must show it within 0.006, the rounding of two
        // decimals.
        double last = chart.getUnits().get(0).getCurveObj().getData(CurveObj.ID_PRICE)[chart.getUnits().get(0).getDataCount() - 1];
        assertEquals(last, Double.parseDouble(price.getText().toString()), 0.006);

        LandCurvePageBottomBar bar = land.findViewById(R.id.land_bottom_bar);
        // Child 2 of the bar is 日K. The view under curveview is replaced by a KlineHorizontalPage,
        // so it is looked up again after the wait instead of being kept from before.
        bar.getChildAt(2).performClick();
        await(() -> land.findViewById(R.id.curveview) instanceof KlineHorizontalPage);
        CurveSurfaceView kline = land.findViewById(R.id.curveview);
        await(() -> kline.getUnits().get(0).getDataCount() > 0);
        assertTrue(kline.getUnits().get(0).isKline());
        // its head: the values of the K-line the unit points at
        KlineHeadView head = find(land, KlineHeadView.class);
        // The head lists close, high, low and open as decimal numbers and volume as a whole
        // number, each pair separated by two spaces.
        await(() -> head.getText().toString().matches("收 [\\d.]+  高 [\\d.]+  低 [\\d.]+  开 [\\d.]+  量 \\d+"));

        // 筹码 (the market found for the 日K tab: a Shanghai share) shows the chip distribution beside the K-lines
        bar.getChildAt(4).performClick();
        JetonView chips = find(land, JetonView.class);
        assertTrue(chips.isShow() && land.findViewById(R.id.land_chip).isShown());
    }

    @Test
    public void aFrameWithoutALandscapePageStaysWhenTurned() throws Exception {
        ((TabWidget) host.findViewById(R.id.hx_page_bottom_bar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2203, MiddlewareProxy.getCurrentPageId());
        turn();
        shadowOf(Looper.getMainLooper()).idle();
        // After the turn and an idle, the page id is still 2203.
        assertEquals(2203, MiddlewareProxy.getCurrentPageId());
    }

    /** The phone turned: the application hands the new orientation to its UI managers. */
    private void turn() {
        // setQualifiers makes resources resolve as landscape; the configuration copy keeps the
        // current settings and changes only the orientation.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = new Configuration(host.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The change goes to the application, not to the activity.
        host.getApplication().onConfigurationChanged(landscape);
    }
}
