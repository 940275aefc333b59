/*
 * Drives the payment-order page of the new-share menu under Robolectric. setUp takes a fresh host
 * from TradeSession.start, and tearDown ends the session with logOut. The test reaches the page
 * through XgsgPLNewRuleTest.openFromTradeMenu, which also logs in, and reuses that class's static
 * await, find and texts. Rows are then edited in place with setRow and submitted through confirm,
 * which returns the text of the server's answer dialog.
 */
package com.evtanix.android.weituo.component.xgsgnew;

import static com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRuleTest.await;
import static com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRuleTest.find;
import static com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRuleTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.evtanix.android.weituo.component.TradeSession;

/**
 * 缴款顺序 of the new-share menu (3857) lists the account's allotted shares in payment order with
 * its funds; a new order is set and shows on the next read; two shares with one number are refused
 * by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StockApplyJksxTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() {
        host = TradeSession.start();
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Writes straight into a row's check box and sequence field, so the row must already be a
     * laid-out child of the ListView; that is why the test waits for at least two children before
     * calling it.
     */
    private static void setRow(View row, boolean checked, String sequence) {
        ((CheckBox) row.findViewById(R.id.jksx_item_check)).setChecked(checked);
        ((EditText) row.findViewById(R.id.jksx_item_sequence)).setText(sequence);
    }

    /** Taps OK and confirms; the server's answer shows in a dialog. */
    private static String confirm(StockApplyJksx page) throws Exception {
        // OK must first raise a confirmation dialog, which is checked by its prompt text; the
        // request only goes out when that dialog's own OK is tapped.
        page.findViewById(R.id.weituo_stock_apply_fqsb_or_zjbj_ok_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("请确认您设置的缴款顺序"));
        confirm.findViewById(R.id.ok_btn).performClick();
        // The answer arrives as a new dialog, so the wait ends when the latest dialog is no longer
        // the confirmation, not when the confirmation closes.
        await(() -> ShadowDialog.getLatestDialog() != confirm);
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void thePaymentOrderIsListedAndSetAndTheSameNumberTwiceIsRefused() throws Exception {
        XgsgPLNewRuleTest.openFromTradeMenu(host, "缴款顺序", 3857);
        StockApplyJksx page = find(host.getWindow().getDecorView(), StockApplyJksx.class);
        ListView list = page.findViewById(android.R.id.list);
        TextView funds = page.findViewById(R.id.weituo_stock_apply_fqsb_or_zjbj_zj_tv);
        // The rows and the funds load separately, so the test waits for both before asserting
        // either.
        await(() -> list.getChildCount() >= 2 && funds.getText().length() > 0);
        assertEquals("100000.00", funds.getText().toString());
        assertTrue(texts(list.getChildAt(0)).contains("新股丙 732010"));
        // With no row checked yet, the OK button starts disabled.
        assertFalse(page.findViewById(R.id.weituo_stock_apply_fqsb_or_zjbj_ok_btn).isEnabled());

        // both numbered 1: refused
        setRow(list.getChildAt(0), true, "1");
        // Both rows get number 1, but the page still lets this through to the confirmation; the
        // refusal comes from the server's answer.
        setRow(list.getChildAt(1), true, "1");
        assertTrue(confirm(page).contains("缴款序号不能重复"));
        // Closes the refusal so the next confirm starts from the page rather than over an open
        // answer dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

        // 新股丁 first
        setRow(list.getChildAt(0), true, "2");
        // The second row gets number 1, so its share should be paid first once the server accepts
        // the order.
        setRow(list.getChildAt(1), true, "1");
        assertTrue(confirm(page).contains("缴款顺序已设置"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // After the order is set, the list is read again asynchronously; the share numbered 1 then
        // moves to the top with sequence 1.
        await(() -> texts(list.getChildAt(0)).contains("新股丁 301010"));
        assertEquals("1", ((EditText) list.getChildAt(0).findViewById(R.id.jksx_item_sequence)).getText().toString());
    }
}
