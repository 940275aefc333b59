/*
 * Tests the margin account's after-hours pages reached from the 融资融券 first page. setUp logs in and
 * opens frame 2647. open taps one entry and keeps the KcbTransaction page it shows in page, which
 * typeCode, text and tapOrder then use, so open must run first. The buy test confirms an order and
 * reads it back through a separate StandInTrader query. The sale test expects the refusal text in
 * the dialog that follows the tap.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;
import com.evtanix.android.weituo.kcb.KcbTransaction;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The margin account's after-hours fixed-price buy and sale (融资融券 2647, then 盘后固定价格买入 3271 or
 * 盘后固定价格卖出 3272: RzrqTransactionAftertradingBuy/Sale): a typed code shows the stock, the order is
 * confirmed and placed; a sale past the shares held is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqAftertradingTest {
    private TabFrameHostTest.FrameHost host;
    private KcbTransaction page;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Taps the margin first page's entry of that title and waits for its frame. */
    private void open(String title, int frame) throws Exception {
        RzrqFirstPage first = TradeSession.find(host.getWindow().getDecorView(), RzrqFirstPage.class);
        ListView list = first.findViewById(R.id.rzrq_firstpage_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every entry with the given title gets a click, because the loop does not break.
            if (title.equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                list.performItemClick(null, i, i);
            }
        }
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        // Looked up only after the frame switch, so the page found belongs to the new frame.
        page = TradeSession.find(host.getWindow().getDecorView(), KcbTransaction.class);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void typeCode(String code) {
        // Queued main-thread work runs before the code field is touched.
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = page.findViewById(R.id.auto_stockcode);
        field.requestFocus();
        field.setText(code);
        // The done action submits the code as the keyboard would; the tests then wait for the
        // stock name and price to fill in.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Types the volume and taps the order button; the text of the dialog that shows. */
    private String tapOrder(String volume) throws Exception {
        ((EditText) page.findViewById(R.id.stockvolume)).setText(volume);
        // The dialog that was latest before the tap, so the wait below accepts only a newer one.
        Dialog before = ShadowDialog.getLatestDialog();
        // The sale page uses the same btn_buy id for its order button.
        page.findViewById(R.id.btn_buy).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // Returns all texts in the new dialog's window, so callers match a phrase with contains.
        return TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void aGrowthBoardBuyIsConfirmedAndPlaced() throws Exception {
        open("盘后固定价格买入", 3271);
        typeCode("300750");
        TradeSession.await(() -> "宁德时代".equals(text(R.id.stockname)));
        TradeSession.await(() -> "200.00".equals(text(R.id.stockprice)));
        assertTrue(tapOrder("100").contains("您是否确认以上委托"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        String result = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(result, result.contains("合同编号"));
        StandInTrader trader = new StandInTrader("10001001", "123456");
        // Queries orders through the trader with the control filter type*cybwt_ph; the new order
        // is expected in the last row.
        StuffTableStruct orders = (StuffTableStruct) trader.send(3240, 1811,
                "ctrlcount=1\r\nctrlid_0=2218\r\nctrlvalue_0=type*cybwt_ph|");
        trader.release();
        // Column id 2102 holds the code and 2109 the direction of the last order row.
        assertEquals("300750", orders.getData(2102)[orders.getRow() - 1]);
        assertEquals("买入", orders.getData(2109)[orders.getRow() - 1]);
    }

    @Test
    public void aSalePastTheSharesHeldIsRefused() throws Exception {
        open("盘后固定价格卖出", 3272);
        typeCode("688981");
        TradeSession.await(() -> "中芯国际".equals(text(R.id.stockname)));
        // The refusal comes in the first dialog after the tap, with no confirm step before it.
        String refused = tapOrder("200");
        assertTrue(refused, refused.contains("可卖数量不足"));
    }
}
