package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.kfsjj.KFSJJFirstPage;
import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;
import com.evtanix.android.weituo.component.kfsjj.KFSJJdqdeWeb;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * 定期定额 (6832, KFSJJdqde) in the fund menu: its 新增 opens the regular-investment agreement (frame 2643,
 * KFSJJdqdeWeb) with the agreement asset; 不同意 goes back to the agreements.
 */
@RunWith(RobolectricTestRunner.class)
public class RegularInvestmentAgreementTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private <T> T await(int frame, Class<T> type) throws Exception {
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == frame
                && TradeSession.find(host.getWindow().getDecorView(), type) != null);
        return TradeSession.find(host.getWindow().getDecorView(), type);
    }

    @Test
    public void addShowsTheAgreementAndDisagreeGoesBack() throws Exception {
        TradeSession.openFromTradeMenu(host, "开放式基金", 2640);
        ListView list = TradeSession.find(host.getWindow().getDecorView(), KFSJJFirstPage.class)
                .findViewById(R.id.kfsjj_firstpage_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("定期定额".equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                list.performItemClick(null, i, i);
            }
        }
        KFSJJdqde agreements = await(6832, KFSJJdqde.class);
        agreements.findViewById(R.id.btn_xinzeng).performClick();
        KFSJJdqdeWeb page = await(2643, KFSJJdqdeWeb.class);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("file:///android_asset/dqdexy.htm", Shadows.shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.btn_butongyi_tv).performClick();
        await(6832, KFSJJdqde.class);
    }
}
