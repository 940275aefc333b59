/*
 * Exercises each credit order page reached from the margin first page, with numbers that follow
 * from account 10001001's data: 190000.00 of free credit, a price of 10.50 and a financing debt of
 * 10000.00. open() finds the RzrqTransaction under the window and waits for the free-credit
 * figure, while openEntry only waits for the page id. stock(), order() and text() act on whatever
 * page open() or a test last set. Dialogs follow a fixed order: each refusal or result is closed
 * with its ok button before the next order, and each new dialog is told from the last by identity.
 * Tests that need lending debts or collateral first send requests through a StandInTrader session,
 * and the pages that list lending debts get the credit log-in before they open.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;
import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;
import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;
import com.evtanix.android.weituo.component.rzrq.RzrqWeituoRecord;
import com.evtanix.android.weituo.component.rzrq.RzrqZjhk;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Credit orders from the margin first page (融资融券 2647): 融资买入 (2649, RzrqTransaction): a code typed fills the
 * stock and what the free credit buys; the order, confirmed, becomes a financing contract, so the free credit shown
 * falls by its amount; an order past the free credit is refused, and one without a volume is not sent. 融券卖出
 * (2650): the securities that can be lent listed below; a sale, confirmed, becomes a lending contract; more shares
 * than can be lent are refused. 卖券还款 (2652): collateral sold, its money repays the financing debts; more than
 * the collateral is refused. 买券还券 (2654): shares bought return the lent ones; more
 * than the lent shares is refused. 直接还券 (2653 with 2655): collateral shares return the lent ones; more than the
 * lent shares is refused. 直接还款
 * (2653, RzrqZjhk): the financing debts with their interest; a repayment, confirmed, lowers them; one past the debts
 * is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqCreditOrderTest {
    private TabFrameHostTest.FrameHost host;
    /**
     * Set by open(), or directly by tests that open their page with openEntry. Every helper except
     * repay and giveBack reads it.
     */
    private RzrqTransaction page;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Taps the margin first page's entry of that title and waits for the account's figures. */
    private void open(String title, int frame) throws Exception {
        openEntry(title, frame);
        page = TradeSession.find(host.getWindow().getDecorView(), RzrqTransaction.class);
        // A non-empty free-credit figure means the account's figures have arrived. The first test
        // reads it right after open returns.
        TradeSession.await(() -> !text(R.id.use_promise_money_content).isEmpty());
    }

    /** Taps the margin first page's entry of that title; the frame it opens. */
    private void openEntry(String title, int frame) throws Exception {
        RzrqFirstPage first = TradeSession.find(host.getWindow().getDecorView(), RzrqFirstPage.class);
        ListView list = first.findViewById(R.id.rzrq_firstpage_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                list.performItemClick(null, i, i);
            }
        }
        // openEntry clicks every entry with a matching title and waits only for the page id, so
        // callers wait for their own data.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Opens 直接还款 and waits for the debts; the page. */
    private RzrqZjhk openRepayment() throws Exception {
        openEntry("直接还款", 2653);
        RzrqZjhk repay = TradeSession.find(host.getWindow().getDecorView(), RzrqZjhk.class);
        // The debt total starts empty and is filled when the debts arrive, so a non-empty text
        // means the page is ready.
        TradeSession.await(() -> !((TextView) repay.findViewById(R.id.debt_sum_money_tv)).getText().toString().isEmpty());
        return repay;
    }

    /** Types the amount and taps 直接还款; the dialog that shows. */
    private Dialog repay(RzrqZjhk repay, String amount) throws Exception {
        ((EditText) repay.findViewById(R.id.et_zjhk)).setText(amount);
        // The latest dialog is captured before the tap, so the wait ends only on the dialog the
        // tap brings up.
        Dialog before = ShadowDialog.getLatestDialog();
        repay.findViewById(R.id.btn_zjhk).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Types the code and waits for its stock. */
    private void stock(String code, String name) throws Exception {
        ((EditText) page.findViewById(R.id.auto_stockcode)).setText(code);
        // Waiting for the shown name to match ties the later price and count checks to this code's
        // answer.
        TradeSession.await(() -> name.equals(text(R.id.stockname)));
    }

    /** Types the volume and taps 下单; the dialog that shows. */
    private Dialog order(String volume) throws Exception {
        ((EditText) page.findViewById(R.id.stockvolume)).setText(volume);
        // Same reference check as repay: the wait only ends on a new dialog that is showing.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_buy).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String texts(Dialog dialog) {
        return TradeSession.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void aFinancingBuyBecomesADebtAndLowersTheFreeCredit() throws Exception {
        open("融资买入", 2649);
        // These figures feed the later numbers: 190000.00 of free credit and, below, a price of
        // 10.50.
        assertEquals("190000.00", text(R.id.use_promise_money_content));
        stock("600000", "浦发银行");
        assertEquals("10.50", text(R.id.stockprice));
        // 190000.00 / 10.50 is about 18095 shares, and the page is expected to show 18000.
        assertEquals("可买18000股", text(R.id.couldbuy));
        Dialog confirm = order("1000");
        assertTrue(texts(confirm), texts(confirm).contains("融资买入确认") && texts(confirm).contains("委托数量: 1000"));
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(texts(result), texts(result).contains("融资买入委托已提交"));
        result.findViewById(R.id.ok_btn).performClick();
        // 1000 × 10.50 = 10500.00, and 190000.00 − 10500.00 = 179500.00. It is awaited because the
        // figure refreshes after the result dialog closes.
        TradeSession.await(() -> "179500.00".equals(text(R.id.use_promise_money_content)));
    }

    @Test
    public void anOrderPastTheFreeCreditIsRefusedAndOneWithoutAVolumeIsNotSent() throws Exception {
        open("融资买入", 2649);
        stock("600000", "浦发银行");
        Dialog empty = order("");
        // An empty volume still produces a dialog, the prompt. Its ok button is pressed before the
        // next order.
        assertTrue(texts(empty), texts(empty).contains("请输入正确的买入数量"));
        empty.findViewById(R.id.ok_btn).performClick();
        // 20000 × 10.50 = 210000.00, which is over the 190000.00 of free credit named in the
        // refusal.
        Dialog refused = order("20000");
        assertTrue(texts(refused), texts(refused).contains("超出可用授信额度，可用额度190000.00"));
    }

    @Test
    public void aLendingSaleBecomesADebtAndMoreThanCanBeLentIsRefused() throws Exception {
        open("融券卖出", 2650);
        // The list of lendable securities is looked up inside the page and must hold its three
        // rows before the stock is typed.
        RzrqFinancingMark lendable = TradeSession.find(page, RzrqFinancingMark.class);
        TradeSession.await(() -> lendable.getModel() != null && lendable.getModel().rowCount == 3);
        stock("600000", "浦发银行");
        assertEquals("可卖50000股", text(R.id.couldbuy));
        // 60000 is 10000 over the 50000 shares shown as lendable for this stock.
        Dialog refused = order("60000");
        assertTrue(texts(refused), texts(refused).contains("可融券数量不足，可融券50000股"));
        refused.findViewById(R.id.ok_btn).performClick();
        Dialog confirm = order("1000");
        assertTrue(texts(confirm), texts(confirm).contains("融券卖出确认") && texts(confirm).contains("委托数量: 1000"));
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(texts(result), texts(result).contains("融券卖出委托已提交"));
        result.findViewById(R.id.ok_btn).performClick();
        // the lent shares at 10.50 are a debt now: the free credit falls by 10500.00
        TradeSession.await(() -> "179500.00".equals(text(R.id.use_promise_money_content)));
    }

    @Test
    public void aSaleOfCollateralRepaysTheDebtsAndMoreThanTheCollateralIsRefused() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        // Puts 1000 shares of 600000 in as collateral through requests 1959 and 1960, the same
        // pattern the collateral statement test uses, so that 卖券还款 has shares to sell.
        trader.send(2604, 1959, "reqctrl=5113\r\nctrlcount=2\r\nctrlid_0=2102\r\nctrlvalue_0=600000\r\nctrlid_1=2111\r\nctrlvalue_1=1000");
        trader.send(2604, 1960, "");
        trader.release();
        openEntry("卖券还款", 2652);
        page = TradeSession.find(host.getWindow().getDecorView(), RzrqTransaction.class);
        stock("600000", "浦发银行");
        assertEquals("可卖1000股", text(R.id.couldbuy));
        // The total debt is the 10000.00 financing debt the account already holds.
        assertEquals("负债总额：10000.00", text(R.id.total_debt));
        // 2000 is twice the 1000 collateral shares, so it is refused before the valid order of 500
        // is tried.
        Dialog refused = order("2000");
        assertTrue(texts(refused), texts(refused).contains("可卖数量不足，担保品可卖1000股"));
        refused.findViewById(R.id.ok_btn).performClick();
        // 500 × 10.50 = 5250.00 repaid, leaving 10000.00 − 5250.00 = 4750.00 of debt and 1000 −
        // 500 = 500 shares to sell.
        Dialog confirm = order("500");
        assertTrue(texts(confirm), texts(confirm).contains("卖券还款确认"));
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog()), texts(ShadowDialog.getLatestDialog()).contains("卖券还款委托已提交，偿还负债5250.00"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // Typing the code again asks for the stock's figures afresh, so the new debt and count can
        // show.
        stock("600000", "浦发银行");
        TradeSession.await(() -> "负债总额：4750.00".equals(text(R.id.total_debt)));
        assertEquals("可卖500股", text(R.id.couldbuy));
    }

    @Test
    public void aBuyToReturnLowersTheLendingDebtAndMoreThanTheLentSharesIsRefused() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        // Two 1952 requests: the first carries three pairs with the code, 10.50 and 1000, and the
        // second only reqctrl=2021. The assertions below expect them to leave a lending debt of
        // 1000 shares of 600000.
        trader.send(2604, 1952, "reqctrl=5113\r\nctrlcount=3\r\nctrlid_0=2102\r\nctrlvalue_0=600000\r\nctrlid_1=2127\r\nctrlvalue_1=10.50\r\nctrlid_2=36621\r\nctrlvalue_2=1000");
        trader.send(2604, 1952, "reqctrl=2021");
        trader.release();
        // the page's list of lending debts asks the credit log-in first
        RzrqCreditLoginTest.creditLogIn(host, "买券还券", "10001001", "123456");
        // The credit log-in returns to 2647, so the entry is tapped again to reach 2654 itself.
        openEntry("买券还券", 2654);
        page = TradeSession.find(host.getWindow().getDecorView(), RzrqTransaction.class);
        stock("600000", "浦发银行");
        // The count shown is 1000, the same as the lending debt the refusal names below.
        assertEquals("可买1000股", text(R.id.couldbuy));
        Dialog refused = order("2000");
        assertTrue(texts(refused), texts(refused).contains("还券数量超过融券负债，融券负债1000股"));
        refused.findViewById(R.id.ok_btn).performClick();
        // Returning 400 of the 1000 lent shares leaves 600, the count the last wait expects.
        Dialog confirm = order("400");
        assertTrue(texts(confirm), texts(confirm).contains("买券还券确认") && texts(confirm).contains("委托数量: 400"));
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog()), texts(ShadowDialog.getLatestDialog()).contains("买券还券委托已提交，归还融券400股"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        stock("600000", "浦发银行");
        TradeSession.await(() -> "可买600股".equals(text(R.id.couldbuy)));
    }

    @Test
    public void aCashRepaymentLowersTheDebtsAndOnePastThemIsRefused() throws Exception {
        RzrqZjhk repay = openRepayment();
        // the seeded contract, 10000.00 for about 80 days, with its interest
        String owed = ((TextView) repay.findViewById(R.id.debt_sum_money_tv)).getText().toString();
        // The figure is 10000.00 plus its interest, so only a range is checked, which keeps the
        // test independent of the exact day count.
        assertTrue(owed, Double.parseDouble(owed) > 10100 && Double.parseDouble(owed) < 10200);
        Dialog refused = repay(repay, "20000");
        // The refusal is expected to quote the debt total exactly as the page shows it, so the
        // string owed is appended unchanged.
        assertTrue(texts(refused), texts(refused).contains("还款金额超过负债总额" + owed));
        refused.findViewById(R.id.ok_btn).performClick();
        Dialog confirm = repay(repay, "5000");
        // The typed 5000 is expected back in the confirmation as 5000.00.
        assertTrue(texts(confirm), texts(confirm).contains("还款金额: 5000.00"));
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("直接还款成功，还款金额5000.00"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

        // Leaving and reopening the page reloads the debts from the server instead of reading any
        // figure the page kept.
        host.findViewById(R.id.title_bar_back).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2647);
        RzrqZjhk again = openRepayment();
        // 5000.00 left, and less interest on it
        double left = Double.parseDouble(((TextView) again.findViewById(R.id.debt_sum_money_tv)).getText().toString());
        // Above 5000 because interest remains, and at most owed − 5000 because the interest
        // shrinks with the principal. For example, an owed of 10150.00 allows at most 5150.00.
        assertTrue("" + left, left > 5000 && left <= Double.parseDouble(owed) - 5000);
    }

    @Test
    public void aDirectReturnGivesBackCollateralSharesAndMoreThanTheLentSharesIsRefused() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        // Puts in both a lending debt of 1000 shares and 1000 collateral shares of 600000, so the
        // debt and the available figure below both read 1000.
        trader.send(2604, 1952, "reqctrl=5113\r\nctrlcount=3\r\nctrlid_0=2102\r\nctrlvalue_0=600000\r\nctrlid_1=2127\r\nctrlvalue_1=10.50\r\nctrlid_2=36621\r\nctrlvalue_2=1000");
        trader.send(2604, 1952, "reqctrl=2021");
        trader.send(2604, 1959, "reqctrl=5113\r\nctrlcount=2\r\nctrlid_0=2102\r\nctrlvalue_0=600000\r\nctrlid_1=2111\r\nctrlvalue_1=1000");
        trader.send(2604, 1960, "");
        trader.release();
        // its list of lending debts asks the credit log-in first
        RzrqCreditLoginTest.creditLogIn(host, "直接还券", "10001001", "123456");
        openEntry("直接还券", 2653);
        // 直接还券 opens as the same RzrqZjhk page as 直接还款, on page id 2653, using its 还券 fields.
        RzrqZjhk repay = TradeSession.find(host.getWindow().getDecorView(), RzrqZjhk.class);
        ((EditText) repay.findViewById(R.id.et_zjhq_zqdm)).setText("600000");
        TradeSession.await(() -> "浦发银行".equals(((TextView) repay.findViewById(R.id.stock_name_tv)).getText().toString()));
        assertEquals("1000", ((TextView) repay.findViewById(R.id.debt_amount_tv)).getText().toString());
        assertEquals("1000", ((TextView) repay.findViewById(R.id.avaliable_amount_tv)).getText().toString());
        // 2000 is twice the 1000 lent shares, so it is refused first, and the refusal is closed
        // before the valid return of 400.
        Dialog refused = giveBack(repay, "2000");
        assertTrue(texts(refused), texts(refused).contains("还券数量超过融券负债，融券负债1000股"));
        refused.findViewById(R.id.ok_btn).performClick();
        Dialog confirm = giveBack(repay, "400");
        assertTrue(texts(confirm), texts(confirm).contains("还券数量: 400"));
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog()), texts(ShadowDialog.getLatestDialog()).contains("直接还券成功，归还融券400股"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        ((EditText) repay.findViewById(R.id.et_zjhq_zqdm)).setText("");
        ((EditText) repay.findViewById(R.id.et_zjhq_zqdm)).setText("600000");
        // Clearing the code and typing it again forces a fresh lookup. Returning 400 lowers both
        // 1000 figures to 600.
        TradeSession.await(() -> "600".equals(((TextView) repay.findViewById(R.id.debt_amount_tv)).getText().toString()));
        assertEquals("600", ((TextView) repay.findViewById(R.id.avaliable_amount_tv)).getText().toString());
    }

    /** Types the shares and taps 直接还券 once the lending debts are listed; the dialog that shows. */
    private Dialog giveBack(RzrqZjhk repay, String shares) throws Exception {
        // giveBack waits until the RzrqWeituoRecord under the page has a model with rows before
        // typing, so the tap comes after the lending debts are listed.
        RzrqWeituoRecord debts = TradeSession.find(repay, RzrqWeituoRecord.class);
        TradeSession.await(() -> debts.model != null && debts.model.rows > 0);
        ((EditText) repay.findViewById(R.id.et_zjhq_hqsl)).setText(shares);
        // Captured before the tap, so the wait ends only on the dialog this return brings up.
        Dialog before = ShadowDialog.getLatestDialog();
        repay.findViewById(R.id.btn_zjhq).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
