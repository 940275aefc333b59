/*
 * Drives the batch collateral page through one session: it logs in, passes the credit log-in,
 * inflates and foregrounds the page, then places two batch orders with the order helper and reads
 * each outcome from the latest dialog. The two orders run in sequence on the same page and
 * account, so the second order meets whatever the first one moved.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.evtanix.plat.android.R;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.DbpplTransaction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The batch collateral order (DbpplTransaction, which only RzrqDbpQueryForPl's row opens, itself without a frame: the
 * test shows it after the credit log-in as the host shows a page): a code typed asks the stock (2604/1992), the shares
 * are split by the fixed policy and, confirmed, sent together (22306), which moves them into the collateral; more
 * than the holdings can move is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqDbpplTransactionTest {

    @After
    public void tearDown() {
        // Ends the session each test opens, so the next test starts logged out.
        TradeSession.logOut();
    }

    /** Waits for a dialog that says the words, and returns it. */
    private static Dialog said(String words) throws InterruptedException {
        // Polls until the latest dialog is non-null, showing and contains the words, then returns
        // that same latest dialog; the earlier checks keep getWindow from running on a missing
        // dialog.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(words));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fills in one batch order and taps the button; it returns before any dialog appears, so
     * callers wait through said.
     */
    private static void order(DbpplTransaction page, String amount, String perOrder) throws InterruptedException {
        EditText price = page.findViewById(R.id.stockprice);
        ((EditText) page.findViewById(R.id.auto_stockcode)).setText("600000");
        // The price field fills only once the lookup for the typed code has answered, so the
        // amount and per-order cap are typed only after the stock is known.
        TradeSession.await(() -> price.getText().length() > 0);
        ((EditText) page.findViewById(R.id.stockamount)).setText(amount);
        ((EditText) page.findViewById(R.id.up_limit_edit)).setText(perOrder);
        page.findViewById(R.id.btn_transaction).performClick();
    }

    @Test
    public void aBatchMovesTheSharesIntoTheCollateralAndMoreThanTheHoldingsIsRefused() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
        RzrqCreditLoginTest.creditLogIn(host, "买券还券", "10001001", "123456");
        // The page is inflated with no parent and shown with showViewPage; the test then calls
        // onForeground itself because no frame change reaches this page.
        DbpplTransaction page = (DbpplTransaction) LayoutInflater.from(host).inflate(R.layout.page_rzrq_dbp_pl, null);
        host.showViewPage(page);
        page.onForeground();

        // 600 shares capped at 200 per order split into 600 / 200 = 3 orders, which is the "共3笔"
        // in the success text.
        order(page, "600", "200");
        said("600000").findViewById(R.id.ok_btn).performClick();
        // The success dialog is dismissed before the next order so it is no longer showing.
        said("批量担保品转入成功：浦发银行 600股，共3笔").dismiss();

        // After 600 shares have moved, asking 1000 goes past what can still move; the refusal only
        // comes after the confirmation is tapped, not when the order is typed.
        order(page, "1000", "1000");
        said("600000").findViewById(R.id.ok_btn).performClick();
        said("可转入数量不足，最多400股");
    }
}
