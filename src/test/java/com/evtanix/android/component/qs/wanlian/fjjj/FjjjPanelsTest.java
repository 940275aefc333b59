/*
 * Each test logs in, opens a structured-fund panel by tapping an entry of the first page, fills
 * it, and checks the server's answers through dialogs. The helpers follow the order the panels
 * need. open shows the first page and waits for both the frame and the holdings page. typeFund
 * enters the fund code and waits for the name lookup, and submit types the amount, taps and
 * accepts the confirmation. said waits for a showing dialog with the given words. The first test
 * spends cash and then exceeds what is left. The second buys parent shares first, because a split
 * needs shares already held.
 */
package com.evtanix.android.component.qs.wanlian.fjjj;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.ComponentModel;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The structured-fund holdings page's other panels, opened by FjjjFirstPage's rows (shown after the log-in as the
 * host shows a page): 认购/申购 (3934, FjjjRgSgShLayout) places a purchase of the parent fund, one past the cash is
 * refused; 分拆 (3936, FjjjTradePage over FjjjFenChaiHeBing) splits parent shares into A and B, more than held is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FjjjPanelsTest {
    /**
     * The logged-in session's host, made fresh before each test; open uses it to show the first
     * page.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Taps the first page's entry (0 买入 ... 7 持仓) and waits for its frame. */
    private View open(int entry, int frame) throws Exception {
        // The first page is inflated and shown through the host instead of being reached through a
        // frame, so onPageFinishInflate is called here by hand after it is shown.
        FjjjFirstPage first = (FjjjFirstPage) LayoutInflater.from(host).inflate(R.layout.page_fjjj_firstpage_wl, null);
        host.showViewPage(first);
        first.onPageFinishInflate();
        ((ViewGroup) first.findViewById(entry < 4 ? R.id.row1 : R.id.row2)).getChildAt(entry % 4).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        View decor = host.getWindow().getDecorView();
        // The panels live inside the holdings page, so the wait only ends once the frame's page
        // has been built.
        TradeSession.await(() -> TradeSession.find(decor, FjjjRelativeWithCCList.class) != null);
        return decor;
    }

    private static Dialog said(String words) throws InterruptedException {
        // The latest dialog must be both showing and contain the words somewhere in its view tree,
        // so a dismissed dialog from an earlier step never satisfies the wait.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(words));
        return ShadowDialog.getLatestDialog();
    }

    private static void typeFund(View panel, int codeId, int nameId) throws InterruptedException {
        ((EditText) panel.findViewById(codeId)).setText("161812");
        TextView name = panel.findViewById(nameId);
        // Setting the code starts the fund lookup, and waiting for the name means the amount below
        // is entered against a recognised fund.
        TradeSession.await(() -> "银华深证100".contentEquals(name.getText()));
    }

    /** Types the amount, taps 确定 and confirms (the confirmation's last words given). */
    private static void submit(View panel, int amountId, String amount, String confirm) throws InterruptedException {
        ((EditText) panel.findViewById(amountId)).setText(amount);
        // btn_sengou is the submit button in both the purchase and the split panel.
        panel.findViewById(R.id.btn_sengou).performClick();
        ((AlertDialog) said(confirm)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aPurchaseIsPlacedAndOnePastTheCashIsRefused() throws Exception {
        FjjjRgSgShLayout panel = TradeSession.find(open(2, 3934), FjjjRgSgShLayout.class);
        typeFund(panel, R.id.found_code_et, R.id.found_name_et);
        // The account starts with 100000.00 available.
        assertEquals("100000.00", ((TextView) panel.findViewById(R.id.can_use_price)).getText().toString());
        submit(panel, R.id.rengou_jine_et, "10100", "您是否确认上述委托？");
        said("委托已提交，合同编号: ").dismiss();

        typeFund(panel, R.id.found_code_et, R.id.found_name_et);
        // Retyping the fund refreshes the cash, and 100000.00 less the 10100 purchase leaves
        // 89900.00, showing the first order took the money.
        assertEquals("89900.00", ((TextView) panel.findViewById(R.id.can_use_price)).getText().toString());
        // 200000 is past the 89900.00 left, so after confirming, the server refuses it.
        submit(panel, R.id.rengou_jine_et, "200000", "购买金额：200000");
        said("可用资金不足");
    }

    @Test
    public void aSplitMovesParentSharesIntoAAndBAndMoreThanHeldIsRefused() throws Exception {
        // Buying 2000 parent shares first gives the split something to split.
        FjjjTransaction buy = TradeSession.find(open(0, 3932), FjjjTransaction.class);
        buy.stockCodeInput.setText("161812");
        TextView bought = buy.findViewById(R.id.stockname);
        TradeSession.await(() -> "银华深证100".contentEquals(bought.getText()));
        buy.stockPriceInput.setText("1.02");
        buy.stockVolumeInput.setText("2000");
        buy.transactionButton.performClick();
        // This confirmation has its own ok_btn rather than an AlertDialog button, so the button is
        // found by id.
        said("委托数量: 2000").findViewById(R.id.ok_btn).performClick();
        said("委托已提交").findViewById(R.id.ok_btn).performClick();

        View decor = open(4, 3936);
        FjjjFenChaiHeBing split = TradeSession.find(decor, FjjjFenChaiHeBing.class);
        typeFund(split, R.id.found_code_et, R.id.productName);
        // All 2000 bought shares show as splittable.
        assertEquals("2000", ((TextView) split.findViewById(R.id.kechai_amount_value)).getText().toString());
        submit(split, R.id.amount_value, "1000", "确定以上委托？");
        said("分拆委托已成交: 银华深证100 1000份").dismiss();
        FjjjRelativeWithCCList holdings = TradeSession.find(decor, FjjjRelativeWithCCList.class);
        holdings.initRequest();
        ComponentModel list = (ComponentModel) ((ListView) holdings.findViewById(R.id.chicang_list)).getAdapter();
        // After splitting 1000 shares, the list has three rows: two of 500 from the split and the
        // 1000 parent shares left. Column id 2117 holds each row's share count.
        TradeSession.await(() -> list.getCount() == 3);
        assertEquals("500", list.getValue(0, 2117));
        assertEquals("500", list.getValue(1, 2117));
        assertEquals("1000", list.getValue(2, 2117));

        typeFund(split, R.id.found_code_et, R.id.productName);
        // Only 1000 parent shares remain, so 3000 is refused and the message names that maximum.
        submit(split, R.id.amount_value, "3000", "拆分数量：3000");
        said("可分拆数量不足，最多1000份");
    }
}
