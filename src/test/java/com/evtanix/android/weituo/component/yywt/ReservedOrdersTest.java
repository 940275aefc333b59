/*
 * Tests the reserved-order pages under Robolectric, starting from the 4035 menu that setUp opens.
 * Order tests go through openOrder, which agrees to the risk disclosure and types a stock code.
 * order then types the price and volume and returns the dialog that follows, and confirm taps that
 * dialog's ok and returns the next one. List tests open a table page by title and wait for its
 * model, and row finds a stock code's row in it. The cancel and query tests expect orders for
 * 600000 and 000001 to be listed without placing any; 900001 is the waiting 600000 order that gets
 * cancelled.
 */
package com.evtanix.android.weituo.component.yywt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.HexinDialog;

/**
 * Reserved orders (预约委托 in the trade menu, frame 4035): the risk disclosure that must be agreed to before
 * the order, the order (4039) placed for the next trading day and listed for cancel, refused without a volume
 * (on the page) or at a price outside the day's limits (by the server), the cancel of an order still waiting,
 * and the query.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservedOrdersTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "预约委托", 4035);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Opens the list page and waits for its first model, so callers can read rows at once.
     */
    private <T extends ColumnDragableTableWeiTuo> T openList(String title, int frame, Class<T> type) throws Exception {
        TradeSession.openFromTradeMenu(host, title, frame);
        T page = TradeSession.find(host.getWindow().getDecorView(), type);
        TradeSession.await(() -> page.getModel() != null);
        return page;
    }

    private static int row(ColumnDragableTableWeiTuo page, String code) {
        // Only loaded rows are scanned. It returns -1 when the code is absent, which is how the
        // cancel test sees an order gone.
        for (int r = 0; r < page.getModel().loadedRows(); r++) {
            if (code.equals(page.getModel().getValueById(r, 2102))) {
                return r;
            }
        }
        return -1;
    }

    @Test
    public void theOrderOpensOnlyOnceTheRiskDisclosureIsAgreed() throws Exception {
        TradeSession.openFromTradeMenu(host, "预约下单", 4038);
        Fxjs page = TradeSession.find(host.getWindow().getDecorView(), Fxjs.class);
        TextView notice = page.findViewById(R.id.weituo_order_fxjs_text);
        // The disclosure text loads asynchronously; the wait ends once its heading is present.
        TradeSession.await(() -> notice.getText().toString().startsWith("预约委托风险揭示"));
        assertFalse(notice.getText().toString().endsWith("%61"));

        // Confirming with the agree box still unchecked must leave the page on 4038.
        page.findViewById(R.id.fxjs_confirm).performClick();
        // Idling lets any page switch the tap posted run, so staying on 4038 is a real refusal and
        // not just a switch that has not happened yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4038, MiddlewareProxy.getCurrentPageId());

        ((CheckBox) page.findViewById(R.id.agree_fxjs)).setChecked(true);
        page.findViewById(R.id.fxjs_confirm).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 4039);
    }

    /** Agrees to the risk disclosure; the order page with the stock typed, once it shows the stock and its day. */
    private OrderTransaction openOrder(String code) throws Exception {
        TradeSession.openFromTradeMenu(host, "预约下单", 4038);
        Fxjs disclosure = TradeSession.find(host.getWindow().getDecorView(), Fxjs.class);
        ((CheckBox) disclosure.findViewById(R.id.agree_fxjs)).setChecked(true);
        disclosure.findViewById(R.id.fxjs_confirm).performClick();
        // Only an agreed disclosure leads on to the order page 4039.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 4039);
        OrderTransaction page = TradeSession.find(host.getWindow().getDecorView(), OrderTransaction.class);
        page.stockCodeInput.setText(code);
        // The name leaves its 股票名称 placeholder once the quote arrives, and the order date is
        // filled to 8 characters. Both must be in place before an order.
        TradeSession.await(() -> !"股票名称".equals(((TextView) page.findViewById(R.id.stockname)).getText().toString())
                && page.orderDateView.getText().length() == 8);
        return page;
    }

    /** Types price and volume and taps 预约买入; the dialog that shows. */
    private static Dialog order(OrderTransaction page, String price, String volume) throws Exception {
        ((EditText) page.findViewById(R.id.stockprice)).setText(price);
        ((EditText) page.findViewById(R.id.stockvolume)).setText(volume);
        // Kept so the wait below can tell the new dialog from any earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_transaction).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog confirm(Dialog confirm) throws Exception {
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOrderIsPlacedForTheNextTradingDayAndListedForCancel() throws Exception {
        OrderTransaction page = openOrder("600000");
        assertEquals("浦发银行", ((TextView) page.findViewById(R.id.stockname)).getText().toString());
        Dialog confirmation = order(page, "10.40", "300");
        String asked = TradeSession.texts(confirmation.getWindow().getDecorView());
        // The confirmation quotes the order date the page shows, as item 5 of its text.
        assertTrue(asked, asked.contains("5.预约日期:" + page.orderDateView.getText()));
        HexinDialog answer = (HexinDialog) confirm(confirmation);
        // 900003 is the order number this order is given, and the cancel list is then searched for
        // it.
        assertEquals("预约委托已提交，委托编号: 900003", answer.getContent().toString());
        answer.dismiss();

        // Returns to the 4035 menu so the cancel list is opened from it.
        MiddlewareProxy.executorAction(new unnamed.ActionRequest(1, 4035));
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 4035);
        shadowOf(Looper.getMainLooper()).idle();
        OrderChedan list = openList("预约撤单", 4040, OrderChedan.class);
        boolean listed = false;
        for (int r = 0; r < list.getModel().loadedRows(); r++) {
            // A row matching both 900003 and 300 marks the order as listed. The |= keeps a match
            // found on an earlier row.
            listed |= "900003".equals(list.getModel().getValueById(r, 2135)) && "300".equals(list.getModel().getValueById(r, 2126));
        }
        assertTrue(listed);
    }

    @Test
    public void anOrderWithoutAVolumeOrOutsideTheLimitsIsRefused() throws Exception {
        OrderTransaction page = openOrder("600000");
        // An empty volume is refused on the page, with no confirmation step.
        Dialog noVolume = order(page, "10.40", "");
        assertTrue(TradeSession.texts(noVolume.getWindow().getDecorView()).contains("请输入正确的买入数量"));
        noVolume.dismiss();

        // 12.00 passes the page's checks. The refusal arrives only after the confirmation is
        // accepted.
        HexinDialog answer = (HexinDialog) confirm(order(page, "12.00", "100"));
        assertTrue(answer.getContent().toString(), answer.getContent().toString().startsWith("委托价格超出涨跌停范围"));
    }

    @Test
    public void aCancelledOrderLeavesTheCancelList() throws Exception {
        OrderChedan page = openList("预约撤单", 4040, OrderChedan.class);
        // The row is found by code, so the tap hits 600000 wherever it lies in the list.
        int r = row(page, "600000");
        // Position and id are both r. The confirm dialog shows once the looper idles.
        page.listview.performItemClick(null, r, r);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm);
        HexinDialog answer = (HexinDialog) ShadowDialog.getLatestDialog();
        assertEquals("预约委托已撤单，委托编号: 900001", answer.getContent().toString());
        answer.dismiss();
        // 600000 must leave the list while 000001, which was not cancelled, stays. Together these
        // show the list was refreshed rather than emptied.
        TradeSession.await(() -> row(page, "600000") < 0 && row(page, "000001") >= 0);
    }

    @Test
    public void theQueryListsTheOrdersWithTheirStatus() throws Exception {
        OrderQuery page = openList("预约查询", 4041, OrderQuery.class);
        int r = row(page, "600000");
        assertTrue(r >= 0);
        // The 600000 row reads 未报 and 200 in the columns checked.
        assertEquals("未报", page.getModel().getValueById(r, 2105));
        assertEquals("200", page.getModel().getValueById(r, 2126));
        assertTrue(row(page, "000001") >= 0);
    }

    @Test
    public void aTableReplyWithANegativeRowCountIsIgnored() throws Exception {
        OrderQuery page = openList("预约查询", 4041, OrderQuery.class);
        // The current model is kept so an identity check can show that the reply did not replace
        // it.
        Object listed = page.getModel();
        TableDataMessage reply = new TableDataMessage();
        reply.setTableHead(new int[]{2102}, new String[]{"证券代码"});
        // With a row count of -1 the reply must be dropped, so the same model object stays.
        reply.setRow(-1);
        page.receive(reply);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(listed, page.getModel());
    }
}
