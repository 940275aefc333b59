/*
 * From a started session without login, opens the purchase guide menu (6863) from the trade menu,
 * waits for its two rows and taps the second. The web page is not the current page but the UI
 * manager's popup controller, whose page id and parameter string carry the guide's title and
 * address.
 */
package com.evtanix.component.wt.ipo.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRuleTest;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BasePageManager;

/**
 * 申购指南 of the new-share menu (frame 6863, the purchase guides): its two guides, each opening in
 * the web frame 2804 with its title and page.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseHelpPageTest {
    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    @Test
    public void theGuidesListAndOneOpensInTheWebFrame() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        XgsgPLNewRuleTest.openFromTradeMenu(host, "申购指南", 6863);
        RecyclerView menu = ((PurchaseHelpPage) MiddlewareProxy.getCurrentPage()).getViewBinding().getRoot();
        // Both rows must be bound before their texts are read.
        TradeSession.await(() -> menu.getChildCount() == 2);
        String texts = TradeSession.texts(menu);
        assertTrue(texts, texts.contains("新股申购指南") && texts.contains("新债申购指南"));

        menu.getChildAt(1).performClick();
        // The guide opens as a popup, so it is taken from the HXUI manager rather than from
        // getCurrentPage.
        HXUIController web = ((BasePageManager) MiddlewareProxy.getUiManager()).getHxuiManager().getPopupController();
        assertEquals(2804, web.getPageId());
        // String.valueOf turns a null parameter into "null", so the check below fails with a
        // readable message instead of an exception.
        String url = String.valueOf(web.getPageInfo().getParamStore().getValue());
        assertTrue(url, url.contains("title=新债申购指南") && url.contains("url=about:blank"));
    }
}
