/*
 * Opens the buy panel from the first page's 买入 entry, places an order, checks it in the holdings
 * list, then tries one the cash cannot cover. order fills the panel in the sequence it needs: code
 * first, waiting for the fund name, then price and volume, then the button. said waits for the
 * dialog carrying the given words. The holdings list is asked again after the order so its rows
 * reflect it.
 */
package com.evtanix.android.component.qs.wanlian.fjjj;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.ComponentModel;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * One broker's structured-fund buy (FjjjTransaction in the holdings page FjjjRelativeWithCCList, frame 3932), opened
 * by the structured-fund first page's 买入 (FjjjFirstPage, which no frame holds: the test shows it after the log-in as
 * the host shows a page): a code asks the fund (2682/1804), 买入 checks the order (reqctrl 4507) and, confirmed
 * (2617/1820), places it; the holdings list (3129/22427) then shows the fund; an order past the cash is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FjjjTransactionTest {

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Waits for a dialog that says the words, and returns it. */
    private static Dialog said(String words) throws InterruptedException {
        // An earlier dismissed dialog fails isShowing, so the wait keeps polling until the dialog
        // opened by the last step shows the words.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(words));
        return ShadowDialog.getLatestDialog();
    }

    private static void order(FjjjTransaction panel, String price, String volume) throws InterruptedException {
        panel.stockCodeInput.setText("150019");
        TextView name = panel.findViewById(R.id.stockname);
        // The code starts the fund lookup; price and volume are set only after the name shows, so
        // the order is checked against a known fund.
        TradeSession.await(() -> "银华锐进".contentEquals(name.getText()));
        panel.stockPriceInput.setText(price);
        panel.stockVolumeInput.setText(volume);
        panel.transactionButton.performClick();
    }

    @Test
    public void aConfirmedBuyIsPlacedAndHeldAndOnePastTheCashIsRefused() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        FjjjFirstPage first = (FjjjFirstPage) LayoutInflater.from(host).inflate(R.layout.page_fjjj_firstpage_wl, null);
        host.showViewPage(first);
        // No frame shows the first page, so the test calls onPageFinishInflate itself once the
        // page is shown.
        first.onPageFinishInflate();
        // 买入 is the first child of the first row, and its text is checked before tapping.
        View buy = ((android.view.ViewGroup) first.findViewById(R.id.row1)).getChildAt(0);
        assertEquals("买入", ((TextView) buy).getText().toString());
        buy.performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3932);
        View decor = host.getWindow().getDecorView();
        TradeSession.await(() -> TradeSession.find(decor, FjjjTransaction.class) != null);
        FjjjTransaction panel = TradeSession.find(decor, FjjjTransaction.class);
        assertEquals("买入", panel.transactionButton.getText().toString());

        order(panel, "0.86", "1000");
        said("委托数量: 1000").findViewById(R.id.ok_btn).performClick();
        said("委托已提交，合同编号: ").findViewById(R.id.ok_btn).performClick();
        FjjjRelativeWithCCList holdings = TradeSession.find(decor, FjjjRelativeWithCCList.class);
        // The holdings are requested again so the list holds the order just placed.
        holdings.initRequest();
        ComponentModel list = (ComponentModel) ((ListView) holdings.findViewById(R.id.chicang_list)).getAdapter();
        TradeSession.await(() -> list.getCount() == 1);
        // Column 2103 gives the fund name, and 2117 the amount, 1000 as ordered.
        assertEquals("银华锐进", list.getValue(0, 2103));
        assertEquals("1000", list.getValue(0, 2117));

        // 1000000 at 0.86 costs 860000, more than the account's cash.
        order(panel, "0.86", "1000000");
        said("可用资金不足");
    }
}
