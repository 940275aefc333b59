/*
 * Checks the batch buy page and the batch cancel list through the UI. setUp logs in, opens the
 * batch buy page and types a stock code, waiting for its name so every test starts with a known
 * stock. order fills the volume and the upper limit and taps buy; ok taps a dialog's button and
 * returns the dialog that follows. The cancel test first places a batch, moves to frame 2604 and
 * opens the cancel list, so it depends on the buy flow working.
 */
package com.evtanix.android.weituo.component.plxd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.HexinDialog;

/**
 * Batch orders (批量买入 in the trade menu, frame 4301): a buy split into orders of the upper limit, confirmed and
 * placed; an upper limit below 100 refused on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchOrderTest {
    private TabFrameHostTest.FrameHost host;
    /**
     * The batch buy page found in setUp, which every test reuses instead of looking it up again.
     */
    private BatchOrderTransaction page;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "批量买入", 4301);
        page = TradeSession.find(host.getWindow().getDecorView(), BatchOrderTransaction.class);
        ((EditText) page.findViewById(R.id.auto_stockcode)).setText("600000");
        // Waiting for the name confirms the code lookup finished before any test reads the price
        // or places an order.
        TradeSession.await(() -> "浦发银行".equals(((TextView) page.findViewById(R.id.stockname)).getText().toString()));
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Types the volume and the upper limit and taps 批量买入; the dialog that shows. */
    private Dialog order(String volume, String upLimit) throws Exception {
        ((EditText) page.findViewById(R.id.stockvolume)).setText(volume);
        ((EditText) page.findViewById(R.id.up_limit_edit)).setText(upLimit);
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_buy).performClick();
        // Unlike the other helpers, this wait does not check isShowing, so any new dialog is
        // returned, whether a confirmation or a notice.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's 确定 (or 确认买入); the dialog that shows next. */
    private static HexinDialog ok(Dialog dialog) throws Exception {
        dialog.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != dialog);
        // The cast assumes the next dialog is a HexinDialog; any other type throws
        // ClassCastException.
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aBuyIsSplitByTheUpperLimitAndPlaced() throws Exception {
        // 2500 split at 1000 per order gives 1000, 1000 and 500, that is three orders, each with
        // its own contract number.
        Dialog confirmation = order("2500", "1000");
        String asked = TradeSession.texts(confirmation.getWindow().getDecorView());
        assertTrue(asked, asked.contains("每笔基数：1000") && asked.contains("委托笔数：3笔"));
        assertEquals("批量买入已提交，共3笔，合同编号: 100002,100003,100004", ok(confirmation).getContent().toString());
    }

    @Test
    public void anotherCodeTypedTakesThatStocksPrice() throws Exception {
        EditText price = page.findViewById(R.id.stockprice);
        // 10.50 comes from the lookup of the first stock in setUp.
        assertEquals("10.50", price.getText().toString());
        ((EditText) page.findViewById(R.id.auto_stockcode)).setText("000001");
        TradeSession.await(() -> "平安银行".equals(((TextView) page.findViewById(R.id.stockname)).getText().toString()));
        assertEquals("12.30", price.getText().toString());
    }

    @Test
    public void aBatchOrderIsCancelledOnceAndListedAsCancelled() throws Exception {
        // Places a three-order batch and closes its result dialog.
        ok(order("2500", "1000")).dismiss();
        // Sends the client straight to frame 2604; from there openFromTradeMenu opens the cancel
        // list (4303).
        MiddlewareProxy.executorAction(new unnamed.ActionRequest(1, 2604));
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        TradeSession.openFromTradeMenu(host, "批量撤单", 4303);
        ListView list = TradeSession.find(host.getWindow().getDecorView(), BatchOrderTodayEntrust.class).findViewById(R.id.listView);
        // The three orders just placed appear as three rows.
        TradeSession.await(() -> list.getCount() == 3);
        Dialog before = ShadowDialog.getLatestDialog();
        // Row 1 is the second order, whose contract number is 100003.
        list.performItemClick(null, 1, 1);
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before);
        HexinDialog result = ok(ShadowDialog.getLatestDialog());
        assertEquals("撤单成功，合同编号: 100003", result.getContent().toString());
        result.findViewById(R.id.ok_btn).performClick();
        // The row's last line reads 已撤 once the list refreshes after the cancel.
        TradeSession.await(() -> TradeSession.texts(list.getAdapter().getView(1, null, list)).endsWith("已撤\n"));

        Thread.sleep(700); // a second tap at once is taken as a double tap and dropped
        Dialog refused = ShadowDialog.getLatestDialog();
        list.performItemClick(null, 1, 1);
        // A second cancel of the same order is refused with a notice.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != refused);
        assertEquals("该委托不可撤单", ((HexinDialog) ShadowDialog.getLatestDialog()).getContent().toString());
    }

    @Test
    public void anUpperLimitBelow100IsRefusedOnThePage() throws Exception {
        // 50 is below the minimum of 100, so the page itself shows the notice instead of a
        // confirmation.
        HexinDialog notice = (HexinDialog) order("2500", "50");
        assertEquals("单笔上限不能小于100，且不能大于1000000", notice.getContent().toString());
    }
}
