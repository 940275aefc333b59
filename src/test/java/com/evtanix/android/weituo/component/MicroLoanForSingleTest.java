/*
 * Exercises the single fund-use loan page through a full trade session. borrow logs in, opens the
 * page from the trade menu, types an amount for the first holding and waits for its price. answer
 * presses refresh and returns the message of the alert that follows. The two tests differ only in
 * the amount, so the same path yields either an accepted loan that lowers the holding's shown
 * quantity or a refusal that leaves it at 1000; tearDown logs the session out after each.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.microloan.MicroLoanForSingle;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * A pledge loan for one fund use (MicroLoanForSingle, frame 3466 融资可用 from the trade menu): a holding's
 * amount typed, its box ticked, its price and pledge rate asked, the loan sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroLoanForSingleTest {

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Opens the page from the trade menu and types the amount to borrow against 浦发银行 (600000). */
    private MicroLoanForSingle borrow(String amount) throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资可用", 3466);
        MicroLoanForSingle page = TradeSession.find(host.getWindow().getDecorView(), MicroLoanForSingle.class);
        ListView list = page.findViewById(R.id.loan_product_list);
        // The list must hold its two rows before row 0 is checked to be 浦发银行 600000, the holding
        // the amount is typed against.
        TradeSession.await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(TradeSession.texts(row), TradeSession.texts(row).contains("浦发银行\t600000"));
        row.findViewById(R.id.loan_title_jkje).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        TradeSession.find(input.getWindow().getDecorView(), EditText.class).setText(amount);
        input.findViewById(R.id.ok_btn).performClick();
        // After the first price arrives, the main looper is idled so the page finishes the updates
        // queued behind that reply before the tests read its texts.
        TradeSession.await(() -> page.prices.get(0) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private String answer(MicroLoanForSingle page) throws Exception {
        // The holder snapshots the latest alert before refresh is pressed, so the wait below ends
        // only when a different alert has appeared.
        AlertDialogHolder before = new AlertDialogHolder();
        page.findViewById(R.id.refresh).performClick();
        TradeSession.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before.dialog);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Its field initializer runs when the holder is constructed, fixing which alert counted as
     * latest at that moment.
     */
    private static final class AlertDialogHolder {
        final Object dialog = ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aLoanPledgesTheSharesItNeedsAndTheListShowsFewer() throws Exception {
        MicroLoanForSingle page = borrow("2000");
        assertEquals("可借金额:5250.00元", ((TextView) page.findViewById(R.id.loan_title_kjkje)).getText().toString());
        assertEquals("预计利息:2.11", ((TextView) page.findViewById(R.id.loan_title_yjlx)).getText().toString());
        assertEquals("还款金额:2002.11", ((TextView) page.findViewById(R.id.loan_title_hkje)).getText().toString());
        ListView list = page.findViewById(R.id.loan_product_list);
        assertTrue(TradeSession.texts(list.getAdapter().getView(0, null, list)).contains("质押股数:381股"));
        String message = answer(page);
        assertTrue(message, message.contains("借款已受理"));
        // The server's quantity drops to 619, which is 1000 less the 381 shares the row showed as
        // 质押股数.
        TradeSession.await(() -> "619".equals(page.dataList.get(0).getValue(2121)));
    }

    @Test
    public void anAmountPastWhatMayBeBorrowedIsRefused() throws Exception {
        MicroLoanForSingle page = borrow("6000");
        // A refused amount leaves the first holding's quantity untouched at 1000.
        assertEquals("借款金额超限", answer(page));
        assertEquals("1000", page.dataList.get(0).getValue(2121));
    }
}
