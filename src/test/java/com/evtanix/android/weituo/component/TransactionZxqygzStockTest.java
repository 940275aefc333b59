/*
 * Tests the share-transfer buy and sell page TransactionZxqygzStock, opened from the trade menu
 * after the log-in in setUp. open taps the menu entry and finds the page. tapOrder types price and
 * volume, taps the order button and returns the text of the next new dialog. The buy test types a
 * code, waits for the name and the 可买 figure, confirms, and expects 合同编号. It then reads the open
 * orders through a StandInTrader and expects 600000 in the last row. The other tests check that a
 * lone dot survives the − and + buttons and that an empty code and a price beyond the limits are
 * refused.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.optimize.FrameManager;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The growth-enterprise share-transfer pages (股转买入 3301, 股转卖出 3302: TransactionZxqygzStock) from the
 * trade menu: a typed code shows the stock's name and what can be traded; the order is confirmed and
 * placed; an empty code and a price beyond the day's limits are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionZxqygzStockTest {
    private TabFrameHostTest.FrameHost host;
    private TransactionZxqygzStock page;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        // the page took back presses while in front; the registry outlives the test's activity
        FrameManager.getInstance().getTopFrame().removeOnBackActionOnTopListener();
        // Logging out comes after the listener is removed, while the top frame is still the
        // page's.
        TradeSession.logOut();
    }

    private void open(String title, int frameId) throws Exception {
        TradeSession.openFromTradeMenu(host, title, frameId);
        page = TradeSession.find(host.getWindow().getDecorView(), TransactionZxqygzStock.class);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Types price and volume and taps the order button; the text of the dialog that shows. */
    private String tapOrder(String price, String volume) throws Exception {
        ((EditText) page.findViewById(R.id.stockprice)).setText(price);
        ((EditText) page.findViewById(R.id.stockvolume)).setText(volume);
        // The dialog shown before the tap is kept so that only a dialog appearing after it ends
        // the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_transaction).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void aTypedCodeIsOrderedConfirmedAndPlaced() throws Exception {
        open("股转买入", 3301);
        ((EditText) page.findViewById(R.id.auto_stockcode)).setText("600000");
        // The stock name appears once the code query is answered, and the 可买 figure is read only
        // after that.
        TradeSession.await(() -> "浦发银行".equals(text(R.id.stockname)));
        assertTrue(text(R.id.couldbuy), text(R.id.couldbuy).startsWith("可买"));
        String confirm = tapOrder("10.00", "100");
        assertTrue(confirm, confirm.contains("您是否确认以上委托"));
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing());
        String result = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(result, result.contains("合同编号"));
        StandInTrader trader = new StandInTrader("10001001", "123456");
        // An empty request text on the cancel page's ids returns the open orders as a table.
        StuffTableStruct open = (StuffTableStruct) trader.send(2619, 1806, "");
        // The orders are cancelled before the assertion, so a failing assertion does not leave an
        // open order behind for later tests.
        trader.cancelAll();
        trader.release();
        // Column 2102 holds the code, and the last row (row count minus 1) is where this order is
        // expected.
        assertEquals("600000", open.getData(2102)[open.getRow() - 1]);
    }

    @Test
    public void aLoneDotInThePriceIsLeftByTheMinusAndPlusButtons() throws Exception {
        open("股转买入", 3301);
        EditText price = page.findViewById(R.id.stockprice);
        price.setText(".");
        page.findViewById(R.id.content_price_sub).performClick();
        page.findViewById(R.id.content_price_add).performClick();
        // Neither button may change a price that is a lone dot.
        assertEquals(".", price.getText().toString());
    }

    @Test
    public void anEmptyCodeAndAPriceBeyondTheLimitAreRefused() throws Exception {
        open("股转卖出", 3302);
        // No code has been typed, so the refusal comes before any stock lookup.
        String empty = tapOrder("10.00", "100");
        assertTrue(empty, empty.contains("请先输入股票代码"));
        // The refusal is dismissed so it does not stay shown over the page while the second order
        // is made.
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) page.findViewById(R.id.auto_stockcode)).setText("600000");
        TradeSession.await(() -> "浦发银行".equals(text(R.id.stockname)));
        // 99.00 is expected to fall outside the day's price limits for this code.
        String beyond = tapOrder("99.00", "100");
        assertTrue(beyond, beyond.contains("涨跌停"));
    }
}
