package com.evtanix.android.weituo.component.gznhg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.android.weituo.gznhg.gzban.GuoZhaiRepurchase;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reverse repo (国债逆回购 in the trade menu, 4625): the Shanghai and Shenzhen repos with the funds; a repo
 * tapped opens its lend page (4626), where a lend is confirmed and placed and shows in the cancel page its 撤单
 * opens (4644); an amount off the market's step is refused on the page, one above the cash by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReverseRepoLendTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Opens the reverse repo home and taps the first Shenzhen repo; the lend page once it has its data. */
    public static GuoZhaiJiaoYiPage openLendPage(TabFrameHostTest.FrameHost host) throws Exception {
        TradeSession.openFromTradeMenu(host, "国债逆回购", 4625);
        return lendPage(host, TradeSession.find(host.getWindow().getDecorView(), GuoZhaiRepurchase.class));
    }

    private static GuoZhaiJiaoYiPage lendPage(TabFrameHostTest.FrameHost host, GuoZhaiRepurchase home) throws Exception {
        TradeSession.await(() -> home.shenshiListView.stockList.getAdapter().getCount() > 0);
        home.shenshiListView.stockList.performItemClick(null, 0, 0);
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 4626);
        GuoZhaiJiaoYiPage page = TradeSession.find(host.getWindow().getDecorView(), GuoZhaiJiaoYiPage.class);
        TradeSession.await(() -> page.kejieText.getText().length() > 0 && page.annualYieldEdit.getText().length() > 0
                && page.denominator > 0);
        return page;
    }

    /** Types the amount and taps 借出; the dialog that shows. */
    private static Dialog lend(GuoZhaiJiaoYiPage page, String amount) throws Exception {
        page.findViewById(R.id.borrow_money_edit).requestFocus();
        ((android.widget.EditText) page.findViewById(R.id.borrow_money_edit)).setText(amount);
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_jiechu).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static String texts(Dialog dialog) {
        return TradeSession.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void theHomeListsTheReposAndALendIsPlacedAndCanBeCancelled() throws Exception {
        TradeSession.openFromTradeMenu(host, "国债逆回购", 4625);
        GuoZhaiRepurchase home = TradeSession.find(host.getWindow().getDecorView(), GuoZhaiRepurchase.class);
        TradeSession.await(() -> home.keyongZijinView.getText().toString().endsWith("元"));
        String listed = TradeSession.texts(home);
        assertTrue(listed, listed.contains("GC001") && listed.contains("R-001") && listed.contains("100000.00元"));

        GuoZhaiJiaoYiPage page = lendPage(host, home);
        assertEquals("131810", page.stockInfo.stockCode);
        assertTrue(page.kejieText.getText().toString(), page.kejieText.getText().toString().contains("10万元"));
        Dialog confirm = lend(page, "5000");
        assertTrue(texts(confirm), texts(confirm).contains("借出5000元"));
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm);
        Dialog placed = ShadowDialog.getLatestDialog();
        assertTrue(texts(placed), texts(placed).contains("借出委托已提交，合同编号: 800001"));
        placed.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> page.kejieText.getText().toString().contains("9万5000元"));

        page.findViewById(R.id.btn_chedan).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 4644);
        shadowOf(Looper.getMainLooper()).idle();
        WithDrawals list = TradeSession.find(host.getWindow().getDecorView(), WithDrawals.class);
        TradeSession.await(() -> list.getModel() != null);
        assertEquals("800001", list.getModel().getValueById(0, WithDrawals.ID_CONTRACT));
    }

    @Test
    public void anAmountOffTheStepIsRefusedOnThePageAndOneAboveTheCashByTheServer() throws Exception {
        GuoZhaiJiaoYiPage page = openLendPage(host);
        Dialog offStep = lend(page, "1500");
        assertTrue(texts(offStep), texts(offStep).contains("借出金额须为1000元的整数倍"));
        offStep.dismiss();

        Dialog tooMuch = lend(page, "200000");
        assertTrue(texts(tooMuch), texts(tooMuch).contains("可用资金不足"));
    }
}
