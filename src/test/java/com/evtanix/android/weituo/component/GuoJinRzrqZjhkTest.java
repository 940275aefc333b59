/*
 * Builds the broker's repayment page by inflating 2653's layout through a factory that swaps
 * RzrqZjhk for GuoJinRzrqZjhk. It shows the page on the host after the trade and credit log-ins,
 * then drives it through its foreground calls. The test reads the total debt, types 5000 and walks
 * through the confirm and result dialogs. It then cycles onBackground and onForeground so the page
 * asks again, and waits for the debt to have fallen by at least the amount repaid.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.GuoJinRzrqZjhk;
import com.evtanix.android.weituo.component.rzrq.RzrqZjhk;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The broker's direct repayment (GuoJinRzrqZjhk, a variant of 2653's RzrqZjhk with no frame of its own: the test shows
 * it after the credit log-in from 2653's layout, whose page a broker's build names as this class): the financing
 * debts and the cash (2604/1966, asked as the page comes forward), a repayment typed, confirmed (3016, then 1967), lowers the debts.
 */
@RunWith(RobolectricTestRunner.class)
public class GuoJinRzrqZjhkTest {

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** 2653's layout with the broker's page in place of RzrqZjhk. */
    private static GuoJinRzrqZjhk inflate(Context context) {
        // The clone may take its own Factory2 without changing the context's inflater, which the
        // rest of the host keeps using.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context c, AttributeSet attrs) {
                // Only the tag naming RzrqZjhk is replaced; returning null for every other tag
                // lets the inflater build those views itself.
                return RzrqZjhk.class.getName().equals(name) ? new GuoJinRzrqZjhk(c, attrs) : null;
            }

            @Override
            public View onCreateView(String name, Context c, AttributeSet attrs) {
                // The parentless overload routes to the same check, so either entry point swaps
                // the class.
                return onCreateView(null, name, c, attrs);
            }
        });
        // The cast requires the layout's root to be the swapped view; with a null root, no layout
        // params come from a parent.
        return (GuoJinRzrqZjhk) inflater.inflate(R.layout.page_rzrq_zjhk, null);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog other than the one before, and returns it. */
    private static Dialog next(Dialog before) throws InterruptedException {
        // The wait requires a new dialog that is also showing, so the buttons found on it can be
        // clicked.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aConfirmedRepaymentLowersTheDebts() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
        // The credit log-in through RzrqCreditLoginTest's 买券还券 entry comes before the page is
        // shown; the test builds the page itself instead of opening a frame.
        RzrqCreditLoginTest.creditLogIn(host, "买券还券", "10001001", "123456");
        GuoJinRzrqZjhk page = inflate(host);
        host.showViewPage(page);
        // onForeground is called by hand after showViewPage; it starts the debt and cash queries
        // that the next wait depends on.
        page.onForeground();
        TradeSession.await(() -> !text(page, R.id.debt_sum_money_tv).isEmpty());
        // The debt is parsed only after the wait has seen text in the field.
        double owed = Double.parseDouble(text(page, R.id.debt_sum_money_tv));

        ((EditText) page.findViewById(R.id.et_zjhk)).setText("5000");
        // The dialog current before the click is kept, so next can tell the confirmation from
        // anything shown earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_zjhk).performClick();
        Dialog confirm = next(before);
        String asked = TradeSession.texts(confirm.getWindow().getDecorView());
        // The confirmation shows 5000 with two decimals; the collected text is passed as the
        // message, so a failure prints what was shown.
        assertTrue(asked, asked.contains("还款金额: 5000.00"));
        confirm.findViewById(R.id.ok_btn).performClick();
        Dialog done = next(confirm);
        String said = TradeSession.texts(done.getWindow().getDecorView());
        assertTrue(said, said.contains("直接还款成功，还款金额5000.00"));
        done.findViewById(R.id.ok_btn).performClick();
        // Sending the page to the background and back repeats the foreground queries, which gives
        // fresh debt figures.
        page.onBackground();
        page.onForeground();
        // For example, a debt of 20000.00 must now read 15000.00 or less, so at least the repaid
        // amount has come off.
        TradeSession.await(() -> !text(page, R.id.debt_sum_money_tv).isEmpty()
                && Double.parseDouble(text(page, R.id.debt_sum_money_tv)) <= owed - 5000);
    }
}
