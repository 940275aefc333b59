/*
 * Exercises the stock options trade page: picking a contract, placing an opening order, cancelling
 * it from the cancel tab, switching to closing actions from a holding, and the refusals. setUp
 * logs in, opens frame 4003 and waits for exactly three holdings, which the holding tests tap by
 * index. pick, order and answerTo wrap the UI steps. The first two detect new windows by comparing
 * against what was showing before, so each must be called only after the previous dialog is the
 * latest one.
 */
package com.evtanix.android.weituo.component.ggqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.HexinDialog;

/**
 * The stock options trade (个股期权 in the trade menu, frame 4003): a contract picked, bought open and listed to cancel,
 * then cancelled; a holding switches to the closing actions; the page's and the server's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class StockOptionTransactionTest {
    /**
     * The StockOptionTransaction found in the host window; the static getters on that class read
     * its fields from here.
     */
    private StockOptionTransaction page;
    /**
     * The holdings list inside the page; its first row is the contract held ten of in the closing
     * tests.
     */
    private StockOptionChicangList holdings;

    @Before
    public void setUp() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "个股期权", 4003);
        page = TradeSession.find(host.getWindow().getDecorView(), StockOptionTransaction.class);
        holdings = page.findViewById(R.id.chicang_stock_option_list);
        // Both null and size are checked because the model is set only once the holdings arrive;
        // the count of 3 is what makes getChildAt(0) a known holding.
        TradeSession.await(() -> holdings.getModel() != null && holdings.getModel().size() == 3);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Picks the contract of that row in the contract picker and waits for its quote. */
    private void pick(int row) throws InterruptedException {
        page.findViewById(R.id.stockname).performClick();
        java.util.List<View> roots = org.robolectric.util.ReflectionHelpers.getField(
                android.view.WindowManagerGlobal.getInstance(), "mViews");
        ListView list = TradeSession.find(roots.get(roots.size() - 1), ListView.class);
        // Four contracts must be listed before a row index is meaningful; row is passed as both
        // position and id.
        TradeSession.await(() -> list.getAdapter().getCount() == 4);
        list.performItemClick(null, row, row);
        // The quote is counted as loaded once buying is enabled and the buyable count no longer
        // shows "--".
        TradeSession.await(() -> page.findViewById(R.id.stock_option_buy).isEnabled()
                && !"--".equals(StockOptionTransaction.getCouldBuyNumText(page).getText().toString()));
    }

    /** Taps the order button and returns the notice it brings. */
    private HexinDialog order(int button, String volume) throws InterruptedException {
        // Snapshot taken before the click so that a dialog from an earlier step is not mistaken
        // for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        StockOptionTransaction.getVolumeEdit(page).setText(volume);
        page.findViewById(button).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before);
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Taps OK on a confirmation and waits for the dialog that replaces it, which carries the
     * answer.
     */
    private HexinDialog answerTo(Dialog confirm) throws InterruptedException {
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm);
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOrderPlacedIsListedToCancelAndCancelled() throws Exception {
        // Row 3 is the fourth contract; its quoted price 0.0410 becomes the order price.
        pick(3);
        assertEquals("0.0410", StockOptionTransaction.getPriceEdit(page).getText().toString());
        assertEquals("买入开仓", StockOptionTransaction.getBuyButton(page).getText().toString());
        HexinDialog confirm = order(R.id.stock_option_buy, "2");
        assertTrue(confirm.getContent().toString().startsWith("合约: 50ETF购12月3000(10007004)\n操作: 买入开仓"));
        HexinDialog answer = answerTo(confirm);
        assertEquals("期权委托已提交，合同编号: 500001", answer.getContent().toString());
        // The answer is dismissed before switching tabs so the cancel tab's own dialog becomes the
        // latest.
        answer.findViewById(R.id.ok_btn).performClick();

        page.findViewById(R.id.view_chedan_click).performClick();
        StockOptionCheDanList orders = page.findViewById(R.id.chedan_stock_option_list);
        TradeSession.await(() -> orders.getModel() != null && orders.getModel().size() == 1);
        // The row joins contract number, name, action, price, volume and status with two spaces
        // each.
        assertTrue(TradeSession.texts(orders).contains("500001  50ETF购12月3000  买入开仓  0.0410  2  已报"));
        // Tapping the order row brings its cancel confirmation, which answerTo accepts.
        orders.getChildAt(0).performClick();
        answer = answerTo(ShadowDialog.getLatestDialog());
        assertEquals("委托已撤单，合同编号: 500001", answer.getContent().toString());
        answer.findViewById(R.id.ok_btn).performClick();
        // Cancelling empties the model, and the list then shows an empty-list text instead of
        // rows.
        TradeSession.await(() -> orders.getModel().isEmpty() && TradeSession.texts(orders).contains("暂无可撤委托"));
    }

    @Test
    public void theOpenTabTappedInOpenModeKeepsTheOpeningActions() throws Exception {
        pick(3);
        assertEquals("买入开仓", StockOptionTransaction.getBuyButton(page).getText().toString());
        // In open mode the open tab is already selected, so tapping it again must leave the
        // opening label.
        page.findViewById(R.id.kaicang_textview).performClick();
        assertEquals("买入开仓", StockOptionTransaction.getBuyButton(page).getText().toString());
    }

    @Test
    public void aHoldingTappedOffersItsClosingActions() throws Exception {
        // Tapping a holding switches the page to closing mode with that contract loaded.
        holdings.getChildAt(0).performClick();
        TradeSession.await(() -> page.findViewById(R.id.stock_option_buy).isEnabled()
                && "10".equals(StockOptionTransaction.getCouldSaleNumText(page).getText().toString()));
        assertEquals("50ETF购12月2900", StockOptionTransaction.getStockNameEdit(page).getText().toString());
        assertEquals("买入平仓", StockOptionTransaction.getBuyButton(page).getText().toString());
        assertEquals("卖出平仓", StockOptionTransaction.getSaleButton(page).getText().toString());
        // A held contract offers no opening, so the buyable count reads 0 while the sellable count
        // is the 10 held.
        assertEquals("0", StockOptionTransaction.getCouldBuyNumText(page).getText().toString());
    }

    @Test
    public void noVolumeIsRefusedOnThePageTooHighAPriceOrVolumeByTheServer() throws Exception {
        holdings.getChildAt(0).performClick();
        TradeSession.await(() -> "10".equals(StockOptionTransaction.getCouldSaleNumText(page).getText().toString()));
        // An empty volume is refused by the page itself, before anything is sent.
        HexinDialog notice = order(R.id.stock_option_sale, "");
        assertEquals("请输入您交易的数量!", notice.getContent().toString());
        notice.findViewById(R.id.ok_btn).performClick();

        // 11 exceeds the 10 held; the price 0.5 then falls outside the 0.0001–0.3750 band named in
        // the message.
        assertEquals("卖出平仓数量不足，最多可卖出平仓10张", order(R.id.stock_option_sale, "11").getContent().toString());
        StockOptionTransaction.getPriceEdit(page).setText("0.5");
        assertEquals("委托价格超出涨跌停范围(0.0001-0.3750)", order(R.id.stock_option_sale, "1").getContent().toString());
    }
}
