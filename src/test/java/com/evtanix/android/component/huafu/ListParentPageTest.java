package com.evtanix.android.component.huafu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A Huafu menu page (ListParentPage) as a broker's menu page would fill it: its entries, its 退出, its log-in check. */
@RunWith(RobolectricTestRunner.class)
public class ListParentPageTest {
    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private static ListParentPage open(TabFrameHostTest.FrameHost host) {
        ListParentPage page = (ListParentPage) LayoutInflater.from(host).inflate(R.layout.page_huafu_menu, null);
        host.showViewPage(page);
        page.initGridMenu(new String[]{"买入", "卖出"}, new String[]{"weituojiaoyi", "mychicang"},
                new int[]{Color.RED, Color.BLUE});
        return page;
    }

    @Test
    public void theExitButtonLeavesTheTradeSession() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        ListParentPage page = open(host);
        TradeSession.await(() -> TradeSession.texts(page).contains("卖出"));
        page.buildTitleStruct(null, true).getRightView().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TradeSession.texts(dialog.getWindow().getDecorView()).contains("确定退出委托？"));
        dialog.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2602);
        assertNull(MiddlewareProxy.getUserId());
    }

    @Test
    public void aGuestIsSentToTheLogInFirst() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        ListParentPage page = open(host);
        assertTrue(page.handleTradeCheck(1, 5));
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2602);
        assertEquals(null, page.buildTitleStruct(null, true).getRightView());
    }

    @Test
    public void aTitleAskedWithNoBackHasNoAutoBack() throws Exception {
        ListParentPage page = open(TradeSession.start());
        assertFalse(page.buildTitleStruct(null, true).isAutoBack());
        assertTrue(page.buildTitleStruct(null, false).isAutoBack());
    }
}
