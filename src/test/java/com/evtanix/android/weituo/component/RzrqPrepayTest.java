/*
 * Checks the margin pre-set orders: after the credit log-in, the list page is inflated and
 * foregrounded by hand, its add link opens the form frame, and an order is added there.
 * Foregrounding the list again reloads it with that order. Ticking all and confirming then sends
 * it. The list and the form share the stored orders, so the list must be foregrounded after the
 * add to see them.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.RzrqPrepay;
import com.evtanix.android.weituo.component.rzrq.RzrqPrepayAdd;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The margin pre-set orders (RzrqPrepay, which no code opens: the test inflates it after the credit log-in): none kept,
 * its 添加 opens the form, frame 3929, which asks the stock (2604/20525) and refuses no shares; an order added is listed,
 * and, ticked and sent (2604/22307), placed.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqPrepayTest {

    @After
    public void tearDown() {
        // Ends the session so the next test starts logged out.
        TradeSession.logOut();
    }

    private static String dialogText() throws InterruptedException {
        // Waits for any showing dialog and returns its text; earlier dialogs are dismissed or
        // closed first so that a stale one is not read.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void anOrderAddedOnTheFormIsListedAndSent() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
        RzrqCreditLoginTest.creditLogIn(host, "买券还券", "10001001", "123456");
        RzrqPrepay list = (RzrqPrepay) LayoutInflater.from(host).inflate(R.layout.page_rzrq_prepay, null);
        // The list is never shown in the host; onForeground loads the stored orders, and with none
        // kept the add link is visible.
        list.onForeground();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvClickAddPrepay).getVisibility());

        list.findViewById(R.id.tvClickAddPrepay).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3929);
        RzrqPrepayAdd form = TradeSession.find(host.getWindow().getDecorView(), RzrqPrepayAdd.class);
        ((EditText) form.findViewById(R.id.auto_stockcode)).setText("600000");
        EditText price = form.findViewById(R.id.stockprice);
        // The price fills once the stock lookup answers, and the row check below reuses it.
        TradeSession.await(() -> price.getText().length() > 0);
        ((EditText) form.findViewById(R.id.stockamount)).setText("0");
        // Zero shares is refused by a toast during the click, before anything is added.
        form.findViewById(R.id.btn_add).performClick();
        assertEquals("委托数量不能为0", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.stockamount)).setText("1000");
        form.findViewById(R.id.btn_add).performClick();
        assertTrue(dialogText().contains("添加预埋单成功"));
        ShadowDialog.getLatestDialog().dismiss();

        // Foregrounding again is what reloads the list after the add.
        list.onForeground();
        ListView rows = list.findViewById(R.id.list);
        assertEquals(1, rows.getAdapter().getCount());
        String row = ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString();
        // The row text must name the order type, the code and the looked-up price, and end with
        // the 1000 shares.
        assertTrue(row, row.contains("融资买入") && row.contains("600000") && row.contains(price.getText()) && row.endsWith("1000"));

        // Ticking all selects the one order, so the confirmation counts 1.
        list.findViewById(R.id.llCbAll).performClick();
        list.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialogText().contains("您已选择1笔预埋单"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        TextView result = list.findViewById(R.id.tv_result);
        // The result line updates only after the send answers, hence the wait.
        TradeSession.await(() -> result.getText().toString().contains("预埋单委托已发送1笔"));
    }
}
