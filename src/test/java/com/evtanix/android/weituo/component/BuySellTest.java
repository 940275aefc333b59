/*
 * Logs in through TradeSession before each test and out after, opens pages from the FrameHost's
 * trade menu and drives them with typed text and clicks. Where the server's state matters, a
 * separate StandInTrader session places, lists or cancels orders directly, and StandInTrader.await
 * polls the page, the page id or the latest dialog until the expected state appears. The order
 * helper turns whatever chain of dialogs a tap raises into the final message, and find locates the
 * shown page object by type.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.GuoJinTransactionNew;
import com.evtanix.android.component.hongyuan.TodayDealAll;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.kcb.KcbWithDrawals;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buying and selling from the trade menu, and today's deals (当日成交 2609, TodayDealAll) designated trading (指定交易 2638, ZDTransaction) and the STAR market's cancel (科创板 3239, 科创板撤单 3242) (买入 2617, 卖出 2618: GuoJinTransactionNew): a typed
 * code shows the stock's name, price and the quantity the account can trade; the order is
 * confirmed and placed, the cancel page lists it; the refusals the page and the server make.
 */
@RunWith(RobolectricTestRunner.class)
public class BuySellTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private <T> T find(Class<T> type) {
        return find(host.getWindow().getDecorView(), type);
    }

    @SuppressWarnings("unchecked")
    static <T> T find(View view, Class<T> type) {
        // Depth-first and parent before children, returning the first match; isShown also needs
        // every ancestor visible, so pages hidden in the hierarchy are skipped.
        if (type.isInstance(view) && view.isShown()) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens a trade-menu entry and returns the page it shows. */
    private GuoJinTransactionNew open(String title, int frameId) throws Exception {
        TradeSession.openFromTradeMenu(host, title, frameId);
        // Only the buy and sell frames return the page; for any other frame the caller finds its
        // own page type.
        return frameId == 2617 || frameId == 2618 ? find(GuoJinTransactionNew.class) : null;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Types a code and waits for the stock's trade info. */
    private static void typeCode(GuoJinTransactionNew page, String code, String name) throws Exception {
        ((EditText) page.findViewById(R.id.auto_stockcode)).setText(code);
        // The stock name appearing is the signal that the quote and the tradable quantity have
        // loaded as well.
        StandInTrader.await(() -> name.equals(text(page, R.id.stockname)));
    }

    /** Taps the order button and answers the confirmation (and a danger prompt); the message the page shows at last. */
    private static String order(GuoJinTransactionNew page, String price, String volume) throws Exception {
        ((EditText) page.findViewById(R.id.stockprice)).setText(price);
        ((EditText) page.findViewById(R.id.stockvolume)).setText(volume);
        Dialog before = ShadowDialog.getLatestDialog();
        // The same btn_buy id serves the buy and the sell page.
        page.findViewById(R.id.btn_buy).performClick();
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog shown = ShadowDialog.getLatestDialog();
        // A dialog with dialog_button_ok is the confirmation; without it the first dialog is
        // already the result, as with refusals the page makes itself, and either way the result
        // must be an AlertDialog or the cast fails.
        if (shown.findViewById(R.id.dialog_button_ok) != null) {
            shown.findViewById(R.id.dialog_button_ok).performClick();
            StandInTrader.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            shown = ShadowDialog.getLatestDialog();
        }
        Button more = ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE);
        if (more != null && "继续买入".contentEquals(more.getText())) { // the danger prompt is continued
            Dialog prompt = shown;
            more.performClick();
            StandInTrader.await(() -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());
            shown = ShadowDialog.getLatestDialog();
        }
        // The message is read through the shadow and the dialog dismissed, so the next order's
        // wait starts from a closed dialog.
        String message = shadowOf((AlertDialog) shown).getMessage().toString();
        shown.dismiss();
        return message;
    }

    private static boolean listed(StuffTableStruct table, String contract) {
        String[] contracts = table.getData(WithDrawals.ID_CONTRACT);
        // The null check covers a table without the contract column; rows are bounded by getRow.
        for (int i = 0; contracts != null && i < table.getRow(); i++) {
            if (contract.equals(contracts[i])) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aBuyBelowTheAskIsPlacedListedAndCancelled() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        // Earlier orders are cancelled first, so the cancel page later lists exactly this one.
        trader.cancelAll();
        GuoJinTransactionNew buy = open("买入", 2617);
        typeCode(buy, "600000", "浦发银行");
        assertEquals("10.50", text(buy, R.id.stockprice));
        assertEquals("可买9500股", text(buy, R.id.couldbuy));
        assertEquals("涨停11.35", text(buy, R.id.zhangtingprice));

        String message = order(buy, "10.50", "200");
        assertTrue(message, message.contains("合同编号"));
        // Drops every non-digit, so the contract number is all the digits the message holds and
        // the message must carry no other digits.
        String contract = message.replaceAll("\\D+", "");
        // Asks the server for open orders directly, so the listing does not depend on any page.
        StuffTableStruct open = (StuffTableStruct) trader.send(2619, 1806, "");
        assertTrue(listed(open, contract));

        // Going back reaches 2604, from which the trade menu opens the cancel page.
        host.findViewById(R.id.title_bar_back).performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        open("撤单", 2619);
        WithDrawals cancel = find(WithDrawals.class);
        StandInTrader.await(() -> cancel.getModel() != null && cancel.getModel().totalRows() == 1);
        assertEquals(contract, cancel.getModel().getValueById(0, WithDrawals.ID_CONTRACT));
        // onItemClick is called directly for row 0, and the positive button of the dialog it
        // raises confirms the cancel; the model is then awaited to be empty.
        cancel.onItemClick(cancel.listView, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInTrader.await(() -> cancel.getModel().totalRows() == 0);
        trader.release();
    }

    @Test
    public void aStarBuyAboveThePriceProtectionIsPlacedOnContinueAndListedToday() throws Exception {
        GuoJinTransactionNew buy = open("买入", 2617);
        typeCode(buy, "688981", "中芯国际");
        // 52.00 raises the danger prompt, which order() continues, so the reply must still carry a
        // contract number.
        String message = order(buy, "52.00", "200");
        assertTrue(message, message.contains("合同编号"));
        StandInTrader trader = new StandInTrader("10001001", "123456");
        assertTrue(listed((StuffTableStruct) trader.send(2604, 2032, ""), message.replaceAll("\\D+", "")));
        trader.release();
    }

    @Test
    public void aSaleAtTheBidDealsAndTheHoldingShrinks() throws Exception {
        GuoJinTransactionNew sell = open("卖出", 2618);
        typeCode(sell, "000001", "平安银行");
        // 500 shares can be sold at first; after 100 go at 12.29, typing the code again reloads
        // the figure, which is awaited to read 400.
        assertEquals("可卖500股", text(sell, R.id.couldbuy));
        String message = order(sell, "12.29", "100");
        assertTrue(message, message.contains("合同编号"));
        typeCode(sell, "000001", "平安银行");
        StandInTrader.await(() -> "可卖400股".equals(text(sell, R.id.couldbuy)));
    }

    @Test
    public void todaysDealsListABuyAtTheAskAfterRefresh() throws Exception {
        GuoJinTransactionNew buy = open("买入", 2617);
        typeCode(buy, "300750", "宁德时代");
        // 200.01 deals at once, so today's deals hold the trade after a refresh.
        assertTrue(order(buy, "200.01", "100").contains("合同编号"));
        host.findViewById(R.id.title_bar_back).performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        open("当日成交", 2609);
        TodayDealAll deals = find(TodayDealAll.class);
        // The list is loaded by the refresh button; columns 0, 2 and 6 of the first row carry the
        // name, the quantity and the direction.
        deals.findViewById(R.id.refresh_buttom).performClick();
        StandInTrader.await(() -> TodayDealAll.getTexts(deals).length == 1);
        assertEquals("宁德时代", TodayDealAll.getTexts(deals)[0][0]);
        assertEquals("100", TodayDealAll.getTexts(deals)[0][2]);
        assertEquals("买入", TodayDealAll.getTexts(deals)[0][6]);
        assertEquals(1, TodayDealAll.getListView(deals).getAdapter().getCount());
    }

    @Test
    public void designatedTradingIsAcceptedOnceThenRefused() throws Exception {
        open("指定交易", 2638);
        ZDTransaction page = find(ZDTransaction.class);
        // The same button is pressed twice: the first reply accepts, the second says no repeat is
        // needed, and OK must close each prompt before the next press.
        for (String expected : new String[]{"指定交易已受理", "无需重复指定"}) {
            Dialog before = ShadowDialog.getLatestDialog();
            page.findViewById(R.id.confirm).performClick();
            StandInTrader.await(() -> ShadowDialog.getLatestDialog() != before);
            Dialog shown = ShadowDialog.getLatestDialog();
            String content = ((TextView) shown.findViewById(R.id.prompt_content)).getText().toString();
            assertTrue(content, content.contains(expected));
            shown.findViewById(R.id.ok_btn).performClick();
            assertTrue(!shown.isShowing());
        }
    }

    @Test
    public void theStarMarketCancelListsTheStarOrdersOnRefreshAndCancelsOne() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        trader.cancelAll();
        // One STAR order and one other order are placed first; the cancel page shows both at first
        // and only the STAR one after refresh.
        String star = trader.buy("688981", "49.00", 200);
        trader.buy("600000", "10.40", 100);
        open("科创板", 3239);
        open("科创板撤单", 3242);
        KcbWithDrawals page = find(KcbWithDrawals.class);
        StandInTrader.await(() -> page.getModel() != null && page.getModel().totalRows() == 2);
        page.findViewById(R.id.withdrawals_refresh).performClick();
        StandInTrader.await(() -> page.getModel().totalRows() == 1);
        assertEquals(star, page.getModel().getValueById(0, WithDrawals.ID_CONTRACT));
        page.onItemClick(page.listView, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInTrader.await(() -> page.getModel().totalRows() == 0);
        trader.cancelAll();
        trader.release();
    }

    @Test
    public void theStarMarketQueriesListOnlyItsOrdersTodayAndInTheHistory() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        trader.cancelAll();
        // Two orders again, but the STAR today page lists only the STAR order on its first load,
        // and the history holds the same order's code in column 2102.
        String star = trader.buy("688981", "49.00", 200);
        trader.buy("600000", "10.40", 100);
        open("科创板", 3239);
        open("科创板当日委托", 3240);
        com.evtanix.android.weituo.kcb.KcbWeituoInquiryToday today = find(com.evtanix.android.weituo.kcb.KcbWeituoInquiryToday.class);
        StandInTrader.await(() -> today.model != null);
        assertEquals(1, today.model.totalRows());
        assertEquals(star, today.model.getValueById(0, WithDrawals.ID_CONTRACT));
        host.findViewById(R.id.title_bar_back).performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 3239);
        open("科创板历史委托", 3243);
        com.evtanix.android.weituo.kcb.KcbWeituoQueryHistory history = find(com.evtanix.android.weituo.kcb.KcbWeituoQueryHistory.class);
        StandInTrader.await(() -> history.model != null);
        assertEquals(1, history.model.totalRows());
        assertEquals("688981", history.model.getValueById(0, 2102));
        trader.cancelAll();
        trader.release();
    }

    @Test
    public void refusals() throws Exception {
        GuoJinTransactionNew sell = open("卖出", 2618);
        // An empty code is refused by the page itself with its own resource string, before
        // anything reaches the server.
        assertEquals(sell.getResources().getString(com.evtanix.plat.android.ChenghaoSecurity.R.string.stock_input_first),
                order(sell, "", "100"));
        typeCode(sell, "600000", "浦发银行");
        // 5000 is more than can be sold, so the server refuses it.
        assertEquals("可卖数量不足", order(sell, "10.50", "5000"));
        // Waiting for the button to be clickable again lets the next order be sent; order() would
        // otherwise tap a button that ignores the click.
        StandInTrader.await(() -> sell.findViewById(R.id.btn_buy).isClickable()); // another order can be sent
        typeCode(sell, "600000", "浦发银行");
        String message = order(sell, "12.00", "100");
        // 12.00 is outside the price limits, so the refusal message begins with that reason.
        assertTrue(message, message.startsWith("委托价格超出涨跌停范围"));
        assertNotNull(sell);
    }
}
