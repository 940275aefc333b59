/*
 * Checks the home's vote record queries and each connect's vote notice query, reading every list
 * through its HXBladeQueryPage query view. list opens an entry from the trade home the first time;
 * when a query page is already in front it goes back and taps the home menu entry instead, so one
 * test can visit several lists in turn. The vote is placed through
 * HKVoteDeclareVariantTest.placeVote, which replaces the host's content view, so the test saves
 * the query page's view and puts it back around that call.
 */
package com.evtanix.component.wt.hkstockconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.component.wt.hkstockconnect.oem.R;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.component.base.page.query.v3.HXBladeQueryPage;
import com.evtanix.component.wt.hkstockconnect.view.HKTimeQueryPage;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.QueryModel;

/**
 * The home's vote records (投票申报查询 6856, 当日投票申报 6857, 投票截止结果 6858) list a vote once it is placed, and
 * each connect's vote notices (沪港通投票公告 6859, 深港通投票公告 6866) list the held stocks' meeting notices of the
 * range, none outside it. 张三 holds 400 00005 (notice 202600005).
 */
@RunWith(RobolectricTestRunner.class)
public class HKVoteRecordsTest {
    /**
     * Host from the login, used by list and passed to placeVote.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** The list of the page the home's entry opens (the home from the trade menu, or back on it), with the given rows. */
    private HXBaseQueryView list(String entry, int frame, int rows) throws Exception {
        // A query page in front means a list was opened earlier in this test; one step back is
        // then taken to reach the home's menu.
        if (!(MiddlewareProxy.getCurrentPage() instanceof HXBladeQueryPage)) {
            HKConnectHomeTest.openFromHome(host, entry, frame);
        } else {
            MiddlewareProxy.getCurrentPage().getManager().goBack();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup menu = host.getWindow().getDecorView().findViewById(R.id.ll_menu);
            for (int i = 0; i < menu.getChildCount(); i++) {
                // Menu items' texts begin with the entry's name followed by a line break, so
                // matching on entry + "\n" avoids an entry whose name only starts with the same
                // words.
                if (TradeSession.texts(menu.getChildAt(i)).startsWith(entry + "\n")) {
                    menu.getChildAt(i).performClick();
                }
            }
            // Waiting on the page id confirms that the tapped entry opened the expected frame.
            TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        }
        HXBaseQueryView list = ((HXBladeQueryPage) MiddlewareProxy.getCurrentPage()).getQueryView();
        // The call returns only once the list has exactly the given number of rows, so a list that
        // loaded a different count keeps the wait going.
        TradeSession.await(() -> list.getModel() != null && list.getModel().getRowCount() == rows);
        return list;
    }

    private static String cell(QueryModel model, String column) {
        return model.getCell(0, model.getHeader().indexOf(column)).getString("cellData1", null);
    }

    @Test
    public void aPlacedVoteShowsInTheRecordsAndResults() throws Exception {
        // Opening today's list with zero rows first shows the record is absent before voting, and
        // puts a query page in front for the later list calls.
        list("当日投票申报", 6857, 0);
        // the declaration (a variant with no frame) shown over the page as its frame would show it, then the page again
        View shown = ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        HKVoteDeclareVariantTest.placeVote(host, "100", "50", "0");
        // Putting the saved view back makes the query page the host's content again before the
        // next list call goes back from it.
        host.setContentView(shown);

        QueryModel today = list("当日投票申报", 6857, 1).getModel();
        assertEquals("900001", cell(today, "委托编号"));
        assertEquals("202600005", cell(today, "公告编号"));
        assertEquals("100", cell(today, "赞成数量"));
        assertEquals("50", cell(today, "反对数量"));
        assertEquals("900001", cell(list("投票申报查询", 6856, 1).getModel(), "委托编号"));
        QueryModel result = list("投票截止结果", 6858, 1).getModel();
        // The valid amount, 150, is 100 for plus 50 against plus 0 abstaining.
        assertEquals("150", cell(result, "有效数量"));
        assertEquals("投票有效", cell(result, "结果"));
    }

    @Test
    public void eachConnectListsTheNoticesOfTheRangeOnly() throws Exception {
        QueryModel hgt = list("沪港通投票公告", 6859, 1).getModel();
        assertEquals("00005", cell(hgt, "证券代码"));
        assertEquals("沪港通", cell(hgt, "市场"));
        assertTrue(cell(hgt, "会议"), cell(hgt, "会议").startsWith("汇丰控股"));
        // The Shenzhen connect's list also has one row, marked with its own market.
        assertEquals("深港通", cell(list("深港通投票公告", 6866, 1).getModel(), "市场"));

        // a range of past days holds no notice: the list empties
        HKTimeQueryPage page = (HKTimeQueryPage) MiddlewareProxy.getCurrentPage();
        HXBaseQueryView list = page.getQueryView();
        // Sets a range of past days, seven days back to one day back, which holds no notice.
        page.setQueryTime(-7, -1);
        page.getViewBinding().tvQuery.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reaching zero rows after the query tap shows the list reloaded with the new range
        // instead of keeping its earlier row.
        TradeSession.await(() -> list.getModel() != null && list.getModel().getRowCount() == 0);
    }
}
