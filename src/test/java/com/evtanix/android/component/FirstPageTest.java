package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.weituo.component.TradeSession;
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

    private static FirstPageQS openFirstPage(TabFrameHostTest.FrameHost host) throws Exception {
        TabWidget bar = TradeSession.find(host.getWindow().getDecorView(), TabWidget.class);
        bar.getChildAt(0).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6801);
        shadowOf(Looper.getMainLooper()).idle();
        return TradeSession.find(host.getWindow().getDecorView(), FirstPageQS.class);
    }

    private static void tap(FirstPageQS page, String name) {
        GridView grid = (GridView) page.findViewById(R.id.firstpagegrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not on the first page");
    }

    @Test
    public void theGridOpensTheTradeLogIn() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        FirstPageQS page = openFirstPage(host);
        String shown = TradeSession.texts(page);
        assertTrue(shown, shown.contains("委托交易") && shown.contains("我的持仓") && shown.contains("新股发行"));
        tap(page, "委托交易");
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
        assertEquals("登录", name.getText().toString());
        TradeSession.logOut();
        host = TradeSession.logIn("10001001", "123456");
        openFirstPage(host);
        assertEquals("10001001", ((TextView) naviBar(host).findViewById(R.id.navi_title_username)).getText().toString());
        naviBar(host).findViewById(R.id.navi_title_push_layout).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2102);
    }

    @Test
    public void holdingsAskForTheTradeLogInFirst() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        tap(openFirstPage(host), "我的持仓");
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2602);
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
    }
}
