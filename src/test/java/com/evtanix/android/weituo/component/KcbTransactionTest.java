/*
 * Drives the STAR market trade pages through the real menus after TradeSession logs in, and checks
 * the dialogs each page shows and the orders the server then lists. setUp opens the STAR menu
 * (3239). Each test then opens one page with open(), finds its KcbTransaction view and stores it
 * in page, which text(), typeCode() and tapOrder() all read, so a page must be opened before any
 * of them is called. Tests that place orders make their own StandInTrader to cancel orders and to
 * query the STAR orders directly with request 3240/1811 and the filter type*kcbwt.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.kcb.KcbTransaction;
import com.evtanix.android.weituo.kcb.KcbTransactionAftertradingSale;
import com.evtanix.android.weituo.kcb.KcbTransactionBuy;
import com.evtanix.android.weituo.kcb.KcbTransactionSale;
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
 * The STAR market's trade pages (科创板 3239: 科创板买入 3235, KcbTransactionBuy; 科创板卖出 3236,
 * KcbTransactionSale; 盘后固定价格 3244,
 * 盘后固定价格卖出 3238: KcbTransactionAftertradingSale): a typed STAR code shows the stock's name,
 * price and the shares the account can trade; the order is confirmed and placed; a stock of another
 * board, or more shares than the account holds, is refused after hours.
 */
@RunWith(RobolectricTestRunner.class)
public class KcbTransactionTest {
    /**
     * Returned by the login; every lookup starts from its window's decor view, so views are found
     * across the nested frames.
     */
    private TabFrameHostTest.FrameHost host;
    /**
     * Set by each test after opening its page; null until then.
     */
    private KcbTransaction page;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "科创板", 3239);
    }

    private void openAfterHoursSale() throws Exception {
        // The after-hours sale sits one level deeper, so its parent entry (3244) must be open
        // before 3238 can be tapped.
        open("盘后固定价格", 3244);
        open("盘后固定价格卖出", 3238);
        page = BuySellTest.find(host.getWindow().getDecorView(), KcbTransactionAftertradingSale.class);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Taps the entry of that title in the menus of the frames shown and waits for its frame. */
    private void open(String title, int frame) throws Exception {
        tap(host.getWindow().getDecorView(), title);
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
    }

    /**
     * Walks the view tree depth first, descending only into ViewGroups, and clicks every matching
     * item in every MenuListViewWeituo it meets; if a title appears twice, each occurrence is
     * clicked.
     */
    private static void tap(View view, String title) {
        if (view instanceof MenuListViewWeituo) {
            MenuListViewWeituo menu = (MenuListViewWeituo) view;
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if (title.equals(((MenuListViewWeituo.MenuItemInfo) menu.getAdapter().getItem(i)).title)) {
                    // No item view is passed, and both position and id are the index.
                    menu.performItemClick(null, i, i);
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                tap(((android.view.ViewGroup) view).getChildAt(i), title);
            }
        }
    }

    private String text(int id) {
        // Fails with an exception if the page has no view of that id or it is not a TextView.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Types a code and confirms it as the keyboard's confirm key does. */
    private void typeCode(String code) {
        // Runs the work queued on the main looper first, so whatever the page posted while opening
        // is done before the field is touched.
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = page.findViewById(R.id.auto_stockcode);
        field.requestFocus();
        field.setText(code);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Taps the order button; the text of the dialog that shows. */
    private String tapOrder(String volume) throws Exception {
        ((EditText) page.findViewById(R.id.stockvolume)).setText(volume);
        // Only a dialog other than this one that is showing counts as the answer, so a dialog left
        // from an earlier step is not mistaken for it.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_buy).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // Joins the texts of the whole dialog, so callers match on a substring.
        return TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void aTypedStarBuyIsConfirmedPlacedAndListedInTheStarOrders() throws Exception {
        // Cleared first so that the last row read below is this test's order.
        StandInTrader trader = new StandInTrader("10001001", "123456");
        trader.cancelAll();
        open("科创板买入", 3235);
        page = BuySellTest.find(host.getWindow().getDecorView(), KcbTransactionBuy.class);
        typeCode("688981");
        // The name appearing shows that the lookup for the typed code came back.
        TradeSession.await(() -> "中芯国际".equals(text(R.id.stockname)));
        ((EditText) page.findViewById(R.id.stockprice)).setText("49.00");
        // The first dialog must be the confirmation that asks whether to place the order shown
        // above it.
        assertTrue(tapOrder("200").contains("您是否确认以上委托"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        // After confirming, the next dialog that is showing is the result, and it must carry a
        // contract number (合同编号).
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        String result = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(result, result.contains("合同编号"));
        // The test takes the last row as the order just placed, so row index is getRow() - 1.
        StuffTableStruct orders = (StuffTableStruct) trader.send(3240, 1811,
                "ctrlcount=1\r\nctrlid_0=2218\r\nctrlvalue_0=type*kcbwt|");
        // Column 2109 must read buy (买入), and column 2127 must hold the typed price 49.00.
        assertEquals("买入", orders.getData(2109)[orders.getRow() - 1]);
        assertEquals("49.00", orders.getData(2127)[orders.getRow() - 1]);
        trader.cancelAll();
        trader.release();
    }

    @Test
    public void aStarBuyPastThePriceProtectionIsPlacedOnlyWhenContinued() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        trader.cancelAll();
        open("科创板买入", 3235);
        page = BuySellTest.find(host.getWindow().getDecorView(), KcbTransactionBuy.class);
        typeCode("688981");
        TradeSession.await(() -> "中芯国际".equals(text(R.id.stockname)));
        ((EditText) page.findViewById(R.id.stockprice)).setText("55.00");
        tapOrder("100");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        // Confirming at 55.00 brings up an AlertDialog, not the page's own dialog, warning that
        // the price is outside the protection range.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        android.app.AlertDialog danger = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(danger).getMessage().toString().contains("超出价格保护范围"));
        // While the warning shows, the STAR order list is still empty, so nothing has been sent
        // yet.
        assertEquals(0, ((StuffTableStruct) trader.send(3240, 1811,
                "ctrlcount=1\r\nctrlid_0=2218\r\nctrlvalue_0=type*kcbwt|")).getRow());
        // Only the positive button sends the order, after which a result with a contract number
        // follows.
        danger.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != danger && ShadowDialog.getLatestDialog().isShowing());
        String result = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(result, result.contains("合同编号"));
        trader.cancelAll();
        trader.release();
    }

    @Test
    public void aDotTypedBeforeThePriceIsRefusedAndThePriceKept() throws Exception {
        open("科创板买入", 3235);
        page = BuySellTest.find(host.getWindow().getDecorView(), KcbTransactionBuy.class);
        EditText price = page.findViewById(R.id.stockprice);
        price.setText("12");
        // Text starting with a dot is refused as a whole, so the field must still read 12.
        price.setText(".12");
        assertEquals("12", price.getText().toString());
    }

    @Test
    public void aTypedStarSaleShowsTheSharesToSellAndIsPlaced() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        trader.cancelAll();
        // Bought first so the sale page has shares it can show as sellable.
        trader.buy("688981", "50.01", 300);
        open("科创板卖出", 3236);
        page = BuySellTest.find(host.getWindow().getDecorView(), KcbTransactionSale.class);
        typeCode("688981");
        // The sellable label (可卖) appearing, and not just the name, shows that the holding data
        // has arrived.
        TradeSession.await(() -> "中芯国际".equals(text(R.id.stockname)) && text(R.id.couldbuy).startsWith("可卖"));
        ((EditText) page.findViewById(R.id.stockprice)).setText("52.00");
        assertTrue(tapOrder("100").contains("您是否确认以上委托"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        String result = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(result, result.contains("合同编号"));
        StuffTableStruct orders = (StuffTableStruct) trader.send(3240, 1811,
                "ctrlcount=1\r\nctrlid_0=2218\r\nctrlvalue_0=type*kcbwt|");
        // The last STAR order must be a sale (卖出).
        assertEquals("卖出", orders.getData(2109)[orders.getRow() - 1]);
        trader.cancelAll();
        trader.release();
    }

    @Test
    public void aStarHoldingPickedFromTheHoldingsIsSoldAfterHoursAndListed() throws Exception {
        openAfterHoursSale();
        StandInTrader trader = new StandInTrader("10001001", "123456");
        trader.buy("688981", "50.01", 300);
        page.refreshStockData(); // the title bar's refresh: the STAR holdings only
        // Exactly one STAR holding is expected: the 300 shares just bought.
        TradeSession.await(() -> page.weiTuoChicangStockList.getAdapter().getCount() == 1);
        // Picking the holding fills in the stock, and the wait below expects exactly 300 sellable
        // shares.
        page.weiTuoChicangStockList.performItemClick(null, 0, 0);
        TradeSession.await(() -> "中芯国际".equals(text(R.id.stockname)) && text(R.id.couldbuy).equals("可卖300股"));
        // Picking the holding also fills the price, with 50.00 rather than the 50.01 paid.
        assertEquals("50.00", text(R.id.stockprice));
        assertTrue(tapOrder("200").contains("您是否确认以上委托"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        String result = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(result, result.contains("合同编号"));
        StuffTableStruct orders = (StuffTableStruct) trader.send(3240, 1811,
                "ctrlcount=1\r\nctrlid_0=2218\r\nctrlvalue_0=type*kcbwt|");
        assertEquals("卖出", orders.getData(2109)[orders.getRow() - 1]);
        // Column 2126 of the new order must hold the 200 shares asked for.
        assertEquals("200", orders.getData(2126)[orders.getRow() - 1]);
        trader.release();
    }

    @Test
    public void anotherBoardsStockAndASalePastTheHoldingAreRefused() throws Exception {
        openAfterHoursSale();
        // A code from another board is answered with a guide dialog saying that after-hours
        // fixed-price trading takes STAR stocks only.
        typeCode("600000");
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String guide = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(guide, guide.contains("盘后固定价格交易只支持科创板股票"));
        // The guide is closed before the next code is typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        typeCode("688981");
        TradeSession.await(() -> "中芯国际".equals(text(R.id.stockname)));
        // Nothing is bought in this test, so asking to sell 200 must be refused for too few
        // sellable shares.
        String refused = tapOrder("200");
        assertTrue(refused, refused.contains("可卖数量不足"));
        // After the refusal the order button is still shown, so the user can try again.
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_buy).getVisibility());
    }
}
