package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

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

    @Test
    public void holdingsAskForTheTradeLogInFirst() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        tap(openFirstPage(host), "我的持仓");
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2602);
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
    }
}
