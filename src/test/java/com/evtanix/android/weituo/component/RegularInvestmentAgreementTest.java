/*
 * Walks the fund menu's regular-investment flow in a logged-in host. openAgreements taps the
 * matching first-page entry. openRegistration goes on through 新增 and 同意 and types fund code
 * 110022, and each test continues from there. Every step waits with the private await, which needs
 * both the middleware's current page id and a view of the expected class in the window. That way
 * the page returned belongs to the frame just reached.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanix.android.component.kfsjjdt.KFSJJjjdtDJ;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 定期定额 (6832, KFSJJdqde) in the fund menu: its 新增 opens the regular-investment agreement (frame 2643,
 * KFSJJdqdeWeb) with the agreement asset; 不同意 goes back to the agreements, 同意 opens the registration (2625,
 * KFSJJjjdtDJ), whose plan 定期定额 then lists.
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

    /**
     * Returns the first view of the given class under the decor view once the current page id
     * equals frame. The lookup runs again after the wait because the lambda's result is not kept.
     */
    private <T> T await(int frame, Class<T> type) throws Exception {
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == frame
                && TradeSession.find(host.getWindow().getDecorView(), type) != null);
        return TradeSession.find(host.getWindow().getDecorView(), type);
    }

    private KFSJJdqde openAgreements() throws Exception {
        TradeSession.openFromTradeMenu(host, "开放式基金", 2640);
        ListView list = TradeSession.find(host.getWindow().getDecorView(), KFSJJFirstPage.class)
                .findViewById(R.id.kfsjj_firstpage_lv);
        // The loop does not stop at a match, so every entry titled 定期定额 gets a click.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("定期定额".equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                list.performItemClick(null, i, i);
            }
        }
        return await(6832, KFSJJdqde.class);
    }

    private KFSJJjjdtDJ openRegistration() throws Exception {
        openAgreements().findViewById(R.id.btn_xinzeng).performClick();
        await(2643, KFSJJdqdeWeb.class).findViewById(R.id.btn_tongyi_tv).performClick();
        KFSJJjjdtDJ page = await(2625, KFSJJjjdtDJ.class);
        ((EditText) page.findViewById(R.id.found_code_et)).setText("110022");
        // The fund name shows once the server answers the code lookup. Waiting for it keeps later
        // steps from running before the code is known.
        StandInTrader.await(() -> "易方达消费行业".equals(
                ((android.widget.TextView) page.findViewById(R.id.found_code_tv_show)).getText().toString()));
        return page;
    }

    @Test
    public void addShowsTheAgreementAndDisagreeGoesBack() throws Exception {
        openAgreements().findViewById(R.id.btn_xinzeng).performClick();
        KFSJJdqdeWeb page = await(2643, KFSJJdqdeWeb.class);
        WebView web = page.findViewById(R.id.webview);
        // The agreement is a bundled asset loaded into the web view by URL.
        assertEquals("file:///android_asset/dqdexy.htm", Shadows.shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.btn_butongyi_tv).performClick();
        // 不同意 returns to the agreements frame 6832.
        await(6832, KFSJJdqde.class);
    }

    @Test
    public void agreeRegistersAPlanThatTheAgreementsList() throws Exception {
        KFSJJjjdtDJ page = openRegistration();
        ((EditText) page.findViewById(R.id.dingtou_jine_et)).setText("300");
        page.findViewById(R.id.btn_confrim).performClick();
        // The registration result shows as an AlertDialog, so the test waits on the latest alert
        // rather than on a HexinDialog.
        StandInTrader.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("定投登记成功，协议编号: DT0004",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Going back from registration lands on the agreement page (2643) again, and its 不同意 then
        // leads to the agreements list.
        page.findViewById(R.id.btnFh).performClick();
        await(2643, KFSJJdqdeWeb.class).findViewById(R.id.btn_butongyi_tv).performClick();
        KFSJJdqde agreements = await(6832, KFSJJdqde.class);
        // The list fills after its own query, so the test waits for the new number DT0004 before
        // checking the fund name on the same page.
        StandInTrader.await(() -> TradeSession.texts(agreements).contains("DT0004"));
        assertTrue(TradeSession.texts(agreements).contains("易方达消费行业"));
    }

    @Test
    public void registrationRefusesAnEmptyAmount() throws Exception {
        KFSJJjjdtDJ page = openRegistration();
        page.findViewById(R.id.btn_confrim).performClick();
        // The toast is checked right after the tap with no wait, so the empty amount is refused on
        // the main thread during the click.
        assertEquals("请输入定投金额", ShadowToast.getTextOfLatestToast());
    }
}
