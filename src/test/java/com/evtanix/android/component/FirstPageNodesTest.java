package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evtanix.android.component.firstpage.qs.DXJLListView;
import com.evtanix.android.component.firstpage.qs.DXJLNodeQs;
import com.evtanix.android.component.firstpage.qs.NewsSlideNodeQs;
import com.evtanix.android.view.TextViewFlipper;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The first page's nodes: 短线精灵 (type 28), the quote server's signals; the news line (77). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstPageNodesTest {
    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private static View openFirstPage() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        TradeSession.find(host.getWindow().getDecorView(), TabWidget.class).getChildAt(0).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6801);
        shadowOf(Looper.getMainLooper()).idle();
        return host.getWindow().getDecorView();
    }

    @Test
    public void theSignalsShowAndALineOpensTheStock() throws Exception {
        DXJLNodeQs node = TradeSession.find(openFirstPage(), DXJLNodeQs.class);
        TradeSession.await(() -> node.getVisibility() == View.VISIBLE);
        String shown = TradeSession.texts(node);
        assertTrue(shown, shown.contains("短线精灵") && shown.contains("浦发银行") && shown.contains("%"));
        DXJLListView lines = TradeSession.find(node, DXJLListView.class);
        lines.getChildAt(0).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2205);
        assertEquals(2205, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void theNewsLineShowsTheTitlesAndOpensTheNews() throws Exception {
        NewsSlideNodeQs node = TradeSession.find(openFirstPage(), NewsSlideNodeQs.class);
        TradeSession.await(() -> node.getVisibility() == View.VISIBLE);
        assertTrue(TradeSession.texts(node), TradeSession.texts(node).contains("新股申购：新股甲"));
        TextViewFlipper lines = TradeSession.find(node, TextViewFlipper.class);
        lines.stopFlipping();
        lines.performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2804);
    }
}
