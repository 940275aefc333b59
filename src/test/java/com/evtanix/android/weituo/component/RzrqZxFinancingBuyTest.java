/*
 * Shows the special financing buy page by hand after the credit log-in. The test inflates its
 * layout, shows it on the host, calls onForeground and request, and waits until the list holds
 * contract 800001. order types the code, waits for the price the stock reply fills in, types the
 * volume and taps buy, and said waits for a showing dialog that contains given words. An order of
 * 1000 is confirmed and, after a fresh request, is listed as contract 900001; an order of 100000
 * must be refused.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.evtanix.plat.android.R;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The special financing buy (RzrqZxFinancingBuy, which no frame or code opens: the test shows it after the credit
 * log-in as the host shows a page): its list is the financing contracts; a code typed asks the stock, 买入 sends the
 * order (2604/20757, reqctrl 2027) and, confirmed, it becomes a financing contract; an order past the free credit is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqZxFinancingBuyTest {

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Waits for a dialog that says the words, and returns it. */
    private static Dialog said(String words) throws InterruptedException {
        // Matching on the dialog's text, and not only on its being the latest, lets an earlier
        // dialog that is still showing be passed over; the null check covers the time before any
        // dialog exists.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(words));
        return ShadowDialog.getLatestDialog();
    }

    /** The list's rows (its cells draw themselves: no text views). */
    private static String listed(RzrqZxFinancingBuy page) {
        // Before the first reply the model is null, which gives an empty string, so contains
        // checks stay false instead of throwing.
        return page.model == null ? "" : java.util.Arrays.deepToString(page.model.cellValues());
    }

    private static void order(RzrqZxFinancingBuy page, String volume) throws InterruptedException {
        EditText price = page.findViewById(R.id.rzrq_zx_rzmr_stockprice);
        ((EditText) page.findViewById(R.id.rzrq_zx_rzmr_auto_stockcode)).setText("600000");
        // The volume is typed only once the price field is filled, so the stock's reply has
        // reached the page before the buy is tapped.
        TradeSession.await(() -> price.getText().length() > 0);
        ((EditText) page.findViewById(R.id.rzrq_zx_rzmr_stockvolume)).setText(volume);
        page.findViewById(R.id.rzrq_zx_rzmr_btn_buy).performClick();
    }

    @Test
    public void aConfirmedBuyBecomesAFinancingContractAndOnePastTheFreeCreditIsRefused() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
        RzrqCreditLoginTest.creditLogIn(host, "买券还券", "10001001", "123456");
        RzrqZxFinancingBuy page = (RzrqZxFinancingBuy) LayoutInflater.from(host).inflate(R.layout.page_rzrq_zx_rzmr, null);
        host.showViewPage(page);
        // No frame opens this page, so the foreground call and the first request that a frame
        // would make are made here directly.
        page.onForeground();
        page.request();
        TradeSession.await(() -> listed(page).contains("800001"));

        order(page, "1000");
        said("委托数量: 1000").findViewById(R.id.ok_btn).performClick();
        said("融资买入委托已提交，合约编号: 900001").findViewById(R.id.ok_btn).performClick();
        // The list is asked for again so that the new contract can appear in it.
        page.request();
        TradeSession.await(() -> listed(page).contains("900001"));

        // A volume of 100000 is meant to go past the account's free credit, so the server refuses
        // it and no confirm dialog is awaited.
        order(page, "100000");
        said("超出可用授信额度");
    }
}
