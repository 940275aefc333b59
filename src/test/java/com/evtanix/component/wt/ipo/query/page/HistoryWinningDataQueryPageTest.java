/*
 * Robolectric test of the history-winnings query, driven through the real trade screens. setUp
 * starts a trade session and opens the one-click subscription page (6860). It taps the purchase
 * query to reach menu page 6861, waits for the menu's three rows and clicks the third, then keeps
 * the date-range view and the table view found in the window. Each test first waits for the two
 * seeded winning rows, then types a range and presses the range's query button. tearDown logs out,
 * so every test begins from a fresh session.
 */
package com.evtanix.component.wt.ipo.query.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRuleTest;
import com.evtanix.component.base.page.query.v2.BaseQueryView;
import com.evtanix.component.wt.ipo.query.QueryMenuPage;
import com.evtanix.component.wt.ipo.query.view.TimeSetView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.wt.component.ipo.oem.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 历史中签 of the purchase queries' menu (6861, from 一键申购's 申购查询): the winning records of the
 * last week, and of a range typed and asked for with 查询; a range that ends before it starts is
 * refused on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryWinningDataQueryPageTest {
    private View root;
    private TimeSetView range;
    private BaseQueryView table;

    @Before
    public void setUp() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        XgsgPLNewRuleTest.openFromTradeMenu(host, "一键申购", 6860);
        root = host.getWindow().getDecorView();
        root.findViewById(R.id.purchase_query).performClick();
        // Page switches complete asynchronously, so casting getCurrentPage() to QueryMenuPage
        // before this wait could hit the previous page.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6861);
        RecyclerView menu = ((QueryMenuPage) MiddlewareProxy.getCurrentPage()).getViewBinding().getRoot();
        // The menu's rows are laid out after the page shows; getChildAt(2) before three children
        // exist would return null.
        TradeSession.await(() -> menu.getChildCount() == 3);
        menu.getChildAt(2).performClick();
        // The history page's views exist only after the click is processed, so both lookups wait
        // until a TimeSetView appears.
        TradeSession.await(() -> TradeSession.find(root, TimeSetView.class) != null);
        range = TradeSession.find(root, TimeSetView.class);
        table = TradeSession.find(root, BaseQueryView.class);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private static String day(int offset) {
        // Shifts the current clock by whole days and formats it as yyyyMMdd; for example, -7 gives
        // the date a week ago, which the page uses as its default start. Locale.ROOT keeps the
        // digits ASCII whatever the device locale.
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    private int rows() {
        // Counts zero while no model has arrived yet, so await(rows() == n) can poll safely before
        // the first answer.
        return table.getModel() == null ? 0 : table.getModel().getRowCount();
    }

    @Test
    public void theLastWeeksWinningsListAndARangeTypedIsQueried() throws Exception {
        TradeSession.await(() -> rows() == 2);
        assertEquals("新股丙", table.getModel().getValueById(2103, 0));
        assertEquals("1000", table.getModel().getValueById(2126, 0));
        assertEquals("10000.00", table.getModel().getValueById(2133, 1));
        // Only the start is checked; the default range opens seven days back.
        assertEquals(day(-7), range.getStartTime());

        // a range before the allotments: none
        range.setStartTime(day(-20));
        range.setEndTime(day(-10));
        range.findViewById(R.id.query_btn).performClick();
        TradeSession.await(() -> rows() == 0);
    }

    @Test
    public void aRangeEndingBeforeItStartsIsRefused() throws Exception {
        TradeSession.await(() -> rows() == 2);
        range.setStartTime(day(-1));
        range.setEndTime(day(-3));
        range.findViewById(R.id.query_btn).performClick();
        // The toast is posted to the main looper, so it must be drained before the latest toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("起始日期不能晚于截止日期", ShadowToast.getTextOfLatestToast());
        // The refused range leaves the table with the two rows it already had.
        assertEquals(2, rows());
    }
}
