/*
 * Checks the quota adjustment page: after the credit log-in it waits for the current and maximum
 * lines to load, then tries two applications through the apply helper. The first goes past the
 * maximum and is refused by a dialog. The second is confirmed, and the page shows the new lines.
 * Each step waits for a new showing dialog, told apart from the previous one by identity.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The broker's quota adjustment (RzrqEdtzForAboss, a variant of 2699's RzrqEdtz with no frame of its own: the test
 * shows it after the credit log-in as the host shows a page): the financing and lending lines and the most (2699/20034,
 * 6213, 6214, 6212); the two new lines typed, past the most together, are refused on the page; confirmed, they become
 * the account's lines.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqEdtzForAbossTest {

    @After
    public void tearDown() {
        // Ends the session so the next test starts logged out.
        TradeSession.logOut();
    }

    /**
     * Reads a TextView's text by id, for comparing the displayed lines.
     */
    private static String text(RzrqEdtzForAboss page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Types the two lines and taps 申请; the dialog that shows. */
    private static Dialog apply(RzrqEdtzForAboss page, String financing, String lending) throws Exception {
        ((EditText) page.findViewById(R.id.et_apply_line_of_credit)).setText(financing);
        ((EditText) page.findViewById(R.id.et_apply_line_of_credit_rq)).setText(lending);
        // The dialog shown before the click is remembered so the wait below only ends on a dialog
        // the click produced.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_apply).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Collects all text under the dialog's decor view; it doubles as the assertion message, so a
     * failure shows what the dialog said.
     */
    private static String texts(Dialog dialog) {
        return TradeSession.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void twoLinesConfirmedBecomeTheAccountsAndTogetherPastTheMostAreRefused() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
        RzrqCreditLoginTest.creditLogIn(host, "额度调整", "10001001", "123456");
        RzrqEdtzForAboss page = (RzrqEdtzForAboss) LayoutInflater.from(host).inflate(R.layout.page_rzrq_edtz_aboss, null);
        host.showViewPage(page);
        page.onForeground();
        // Only the maximum is awaited; the current financing and lending lines are read right
        // after, on the assumption that the same answer filled them.
        TradeSession.await(() -> "500000".equals(text(page, R.id.max_line_of_credit)));
        assertEquals("200000", text(page, R.id.line_of_credit));
        assertEquals("0", text(page, R.id.current_rqed));

        // 400000 + 200000 = 600000 is past the maximum of 500000, so a refusal dialog shows, and
        // it is closed with its ok button.
        Dialog refused = apply(page, "400000", "200000");
        assertTrue(texts(refused), texts(refused).contains("申请额度不能超过最大授信额度"));
        refused.findViewById(R.id.ok_btn).performClick();

        // 300000 + 100000 = 400000 stays within 500000, so a confirmation naming both new lines
        // shows instead.
        Dialog confirm = apply(page, "300000", "100000");
        assertTrue(texts(confirm), texts(confirm).contains("融资额度提高为300000元") && texts(confirm).contains("融券额度提高为100000元"));
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done), texts(done).contains("额度调整成功，融资额度300000，融券额度100000"));
        done.findViewById(R.id.ok_btn).performClick();
        // The displayed lines change to the new values only after the result dialog's ok is tapped
        // and the page has reloaded, hence the wait.
        TradeSession.await(() -> "300000".equals(text(page, R.id.line_of_credit)) && "100000".equals(text(page, R.id.current_rqed)));
    }
}
