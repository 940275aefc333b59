/*
 * Tests the 首页 tab: its entry grid, its navigation bar and the notices node, for a guest and for a
 * logged-in account. openFirstPage taps the first tab, waits for page 6801, drains the main looper
 * and returns the FirstPageQS view. tap clicks a grid entry chosen by its label, noticeLines
 * collects the notices node's text, and pull sends a drag gesture to the node list that asks the
 * nodes for data again. Each test waits for the page id or the text it expects, because pages open
 * and data arrives asynchronously, and tearDown ends the session after each test.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.qs.FirstpageNodeCreatorQs;
import com.evtanix.android.component.firstpage.qs.NoticeAndIPOSlideQS;
import com.evtanix.android.component.hangqing.HushenPage;
import com.evtanix.android.component.hangqing.selfcode.fz.HangQingSelfcodeTableLandscapeFz;
import com.evtanix.android.component.push.content.ContentDisplay;
import com.evtanix.android.view.TextViewFlipper;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.util.HexinUtils;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.XinGuFaXing;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The 首页 tab (6801): the first page's grid of entries, each opening the frame it names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstPageTest {
    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Each call taps the tab again, so a test can reopen the first page after logging in with a
     * new host.
     */
    private static FirstPageQS openFirstPage(TabFrameHostTest.FrameHost host) throws Exception {
        TabWidget bar = TradeSession.find(host.getWindow().getDecorView(), TabWidget.class);
        bar.getChildAt(0).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6801);
        shadowOf(Looper.getMainLooper()).idle();
        return TradeSession.find(host.getWindow().getDecorView(), FirstPageQS.class);
    }

    private static void tap(FirstPageQS page, String name) {
        GridView grid = (GridView) page.findViewById(R.id.firstpagegrid);
        // The adapter items are the entry labels, so the entry is found by comparing each item
        // with name.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(grid.getAdapter().getItem(i))) {
                // A null view is passed because the grid's item listener is expected to act on the
                // position and id alone.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // A missing label fails with its name instead of the tap silently doing nothing.
        throw new AssertionError(name + " not on the first page");
    }

    @Test
    public void theGridOpensTheTradeLogIn() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        FirstPageQS page = openFirstPage(host);
        String shown = TradeSession.texts(page);
        // The grid shows the three entries that the other tests tap.
        assertTrue(shown, shown.contains("委托交易") && shown.contains("我的持仓") && shown.contains("新股发行"));
        tap(page, "委托交易");
        // Page 2602 is the page the grid opens for 委托交易.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2602);
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
    }

    private static FirstPageNaviBarQS naviBar(TabFrameHostTest.FrameHost host) {
        return TradeSession.find(host.getWindow().getDecorView(), FirstPageNaviBarQS.class);
    }

    @Test
    public void theNavigationBarShowsTheAccountAndOpensTheMessageCentre() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        openFirstPage(host);
        TextView name = (TextView) naviBar(host).findViewById(R.id.navi_title_username);
        // A guest session shows 登录 in place of an account.
        assertEquals("登录", name.getText().toString());
        // The guest session is ended before logging in, so the next host replaces it.
        TradeSession.logOut();
        host = TradeSession.logIn("10001001", "123456");
        openFirstPage(host);
        // Once logged in, the navigation bar shows the account number.
        assertEquals("10001001", ((TextView) naviBar(host).findViewById(R.id.navi_title_username)).getText().toString());
        naviBar(host).findViewById(R.id.navi_title_push_layout).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2102);
    }

    @Test
    public void holdingsAskForTheTradeLogInFirst() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        // As a guest, 我的持仓 leads to the same page 2602 as 委托交易.
        tap(openFirstPage(host), "我的持仓");
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2602);
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void theMarketsTrendOpensTheMarketListsInTheQuotesTab() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        tap(openFirstPage(host), "大盘走势");
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2311);
        HushenPage lists = TradeSession.find(host.getWindow().getDecorView(), HushenPage.class);
        TradeSession.await(() -> !lists.hasMissingData());
        // The first value of the first group is the 上证指数 row, which shows that the market lists
        // have loaded.
        assertEquals("上证指数", lists.groupData[0].values[0][0]);
        // Index 1 of the TabWidget is selected, so the page opened in the quotes tab rather than
        // over the first page.
        assertEquals(1, TradeSession.find(host.getWindow().getDecorView(), TabWidget.class).getSelectedIndex());
    }

    @Test
    public void theNewIssuesOpenTheNewShareMenusList() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        tap(openFirstPage(host), "新股发行");
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3058);
        XinGuFaXing list = TradeSession.find(host.getWindow().getDecorView(), XinGuFaXing.class);
        TradeSession.await(() -> TradeSession.texts(list).contains("新股甲"));
    }

    @Test
    public void myWatchListOpensTheWatchListAsAGuestAndLoggedIn() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        // As a guest the entry opens page 2201; the test then repeats the tap for a logged-in
        // account.
        tap(openFirstPage(host), "我的自选");
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2201);
        TradeSession.logOut();
        host = TradeSession.logIn("10001001", "123456");
        tap(openFirstPage(host), "我的自选");
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2201);
        // After logging in, page 2201 also shows a HangQingSelfcodeTableLandscapeFz.
        assertTrue(TradeSession.find(host.getWindow().getDecorView(), HangQingSelfcodeTableLandscapeFz.class) != null);
    }

    private static String noticeLines(TabFrameHostTest.FrameHost host) {
        NoticeAndIPOSlideQS node = TradeSession.find(host.getWindow().getDecorView(), NoticeAndIPOSlideQS.class);
        // A missing node yields an empty string, so the waits keep polling instead of failing with
        // a null pointer.
        return node == null ? "" : TradeSession.texts(node);
    }

    /** A finger's pull down the node list, released past the refresh point. */
    private static void pull(FirstpageNodeCreatorQs list) {
        // All events share one down time t; each event's time grows by its y, so the move at y=40
        // is 40 ms after t.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Sixteen moves from y=40 to y=640 in 40 px steps drag the finger 630 px down from the
        // touch at y=10.
        for (int y = 40; y <= 640; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The finger lifts at y=640, 700 ms after it touched, which is past the refresh point.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 640, 0));
    }

    @Test
    public void theNoticesNodeShowsTheDaysNewSharesAndTheUsersNotices() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        openFirstPage(host);
        // A guest sees the new-share line, which comes first, and no 系统维护通知.
        TradeSession.await(() -> noticeLines(host).contains("今日新股2只"));
        assertTrue(noticeLines(host), noticeLines(host).startsWith("新股申购"));
        assertTrue(noticeLines(host), !noticeLines(host).contains("系统维护通知"));
        TradeSession.logOut();
        TabFrameHostTest.FrameHost user = TradeSession.logIn("10001001", "123456");
        openFirstPage(user);
        // The user's notices appear only for a logged-in account.
        TradeSession.await(() -> noticeLines(user).contains("系统维护通知"));
    }

    @Test
    public void aPullAsksAgainAndNoNoticesLeaveTheNewSharesLineAlone() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        openFirstPage(host);
        TradeSession.await(() -> noticeLines(host).contains("系统维护通知"));
        // the user empties the 系统公告 column in the message centre
        HexinUtils.requestJsonString("http://127.0.0.1:18604/push/operate?userid=10001001&forum=2&op=delall");
        pull(TradeSession.find(host.getWindow().getDecorView(), FirstpageNodeCreatorQs.class));
        TradeSession.await(() -> !noticeLines(host).contains("系统维护通知"));
        // With no notices left, the new-share line still shows.
        assertTrue(noticeLines(host), noticeLines(host).contains("今日新股2只"));
    }

    @Test
    public void aNoticeLineOpensTheNotice() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        openFirstPage(host);
        TradeSession.await(() -> noticeLines(host).contains("系统维护通知"));
        TextViewFlipper lines = TradeSession.find(host.getWindow().getDecorView(), TextViewFlipper.class);
        lines.stopFlipping();
        // Child 0 is the new-share line, which the guest test shows comes first, so child 1 is the
        // notice.
        lines.setDisplayedChild(1);
        lines.performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2110);
        ContentDisplay content = TradeSession.find(host.getWindow().getDecorView(), ContentDisplay.class);
        // The notice page shows the notice's content once it has loaded.
        TradeSession.await(() -> TradeSession.texts(content).contains("系统维护"));
    }
}
