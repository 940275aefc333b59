/*
 * Checks the margin history query's debt changes: after the credit log-in the test opens frame
 * 2880 directly and waits for the first, empty list. pickRange then gives the page a date range
 * the way a returned parameter would and asks again. The test covers a 90-day range that includes
 * the contract and a reversed range that is refused.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertTrue;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.rzrq.RZRQHistoryQueryPage;
import com.evtanix.middleware.MiddlewareProxy;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActionRequest;
import unnamed.ParamStore;
import unnamed.TimeSetParam;

/**
 * The margin history query's debt changes (RZRQHistoryQueryPage on frame 2880, which no code opens: the test opens
 * it after the credit log-in): the last week at first (张三's contract arose 80 days ago: none), then a date range
 * picked as the period page hands it back (type 44); a start after the end asks nothing and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqHistoryQueryTest {

    @After
    public void tearDown() {
        // Ends the session so the next test starts logged out.
        TradeSession.logOut();
    }

    private static void pickRange(RZRQHistoryQueryPage page, LocalDate start, LocalDate end) {
        // The range is wrapped as the page expects a returned parameter: a TimeSetParam for frame
        // 2880 inside a ParamStore of type 44. LocalDate.toString gives the yyyy-MM-dd form.
        TimeSetParam range = new TimeSetParam(2880, 3, -1);
        range.setDateRange(start.toString(), end.toString());
        ParamStore answer = new ParamStore(0, range);
        answer.setType(44);
        page.parseRuntimeParam(answer);
        // parseRuntimeParam only takes in the range; request is what asks for the changes in it.
        page.request();
    }

    @Test
    public void listsTheDebtChangesOfTheRangePickedAndRefusesAStartAfterTheEnd() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
        RzrqCreditLoginTest.creditLogIn(host, "买券还券", "10001001", "123456");
        // No menu entry leads to frame 2880, so the action opens it by id.
        MiddlewareProxy.executorAction(new ActionRequest(1, 2880));
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2880);
        RZRQHistoryQueryPage page = TradeSession.find(host.getWindow().getDecorView(), RZRQHistoryQueryPage.class);
        TradeSession.await(() -> TradeSession.texts(page).contains("没有负债变动流水"));

        LocalDate today = LocalDate.now();
        // Ninety days back reaches the contract arising 80 days ago, and the heading shows the
        // range as "start - end".
        pickRange(page, today.minusDays(90), today);
        TradeSession.await(() -> TradeSession.texts(page).contains("融资负债"));
        String shown = TradeSession.texts(page);
        assertTrue(shown, shown.contains("600000") && shown.contains("10000.00") && shown.contains(today.minusDays(90)
                + " - " + today));

        // Start and end are swapped, so the page answers with a dialog instead of asking.
        pickRange(page, today, today.minusDays(90));
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String said = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(said, said.contains("起始日期不能晚于截止日期"));
        // The refused range leaves the list of the earlier range on screen.
        assertTrue(TradeSession.texts(page).contains("融资负债"));
    }
}
