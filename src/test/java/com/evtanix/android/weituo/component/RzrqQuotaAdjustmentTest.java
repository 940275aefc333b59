/*
 * Drives the quota adjustment page (2699) from start to finish. setUp logs in, opens the margin
 * frame 2647 from the trade menu, passes the credit log-in and taps the 额度调整 entry. It then waits
 * until the page shows a most-allowed line of 500000, so each test starts with the page's data in
 * place. apply types a new line and returns the next dialog to appear, and the tests tap that
 * dialog's ok button to go on. tearDown logs out, so the next setUp starts again from the trade
 * log-in page.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 额度调整 (2699, RzrqEdtz) from the margin first page, after the credit log-in it asks for: the account's credit line
 * and the most it may ask; a new line past the most is refused on the page, one below the debts by the server, and
 * one confirmed becomes the credit line.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqQuotaAdjustmentTest {
    private TabFrameHostTest.FrameHost host;
    private RzrqEdtz page;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
        RzrqCreditLoginTest.creditLogIn(host, "额度调整", "10001001", "123456");
        RzrqCreditLoginTest.tapEntry(host, "额度调整");
        // find returns null for a page that is not in the window yet, so the page is looked up
        // only after its id has become current.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2699);
        page = TradeSession.find(host.getWindow().getDecorView(), RzrqEdtz.class);
        // The tests read the shown credit lines at once, so setUp waits until the reply has filled
        // the most-allowed line.
        TradeSession.await(() -> "500000".equals(text(R.id.max_line_of_credit)));
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Types the new line and taps 申请; the dialog that shows. */
    private Dialog apply(String line) throws Exception {
        ((EditText) page.findViewById(R.id.et_apply_line_of_credit)).setText(line);
        // Keeping the dialog shown before the tap lets the wait below tell a new dialog from it;
        // an older dialog that is still showing would otherwise end the wait at once.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_apply).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String texts(Dialog dialog) {
        return TradeSession.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void aConfirmedAdjustmentBecomesTheCreditLine() throws Exception {
        assertEquals("200000", text(R.id.line_of_credit));
        Dialog confirm = apply("300000");
        // The typed 300000 against the shown 200000 is an increase of 300000 − 200000 = 100000,
        // which the confirm dialog must state.
        assertTrue(texts(confirm), texts(confirm).contains("额度调整确认") && texts(confirm).contains("增加100000元"));
        confirm.findViewById(R.id.ok_btn).performClick();
        // The success dialog is a new dialog after the confirm dialog, so the wait compares
        // against the dialog just tapped.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done), texts(done).contains("额度调整成功，新额度300000"));
        done.findViewById(R.id.ok_btn).performClick();
        // This step waits rather than asserts, because the shown line changes only after the
        // success dialog is dismissed.
        TradeSession.await(() -> "300000".equals(text(R.id.line_of_credit)));
    }

    @Test
    public void aLinePastTheMostOrBelowTheDebtsIsRefused() throws Exception {
        // 600000 is past the 500000 most-allowed line waited for in setUp, so the page refuses it
        // with a dialog and gives no confirm step.
        Dialog refused = apply("600000");
        assertTrue(texts(refused), texts(refused).contains("申请额度不能超过最大授信额度"));
        refused.findViewById(R.id.ok_btn).performClick();
        // 5000 is under the most-allowed line, so the page asks for confirmation, and the refusal
        // for being below the debts comes only in the reply after ok.
        Dialog confirm = apply("5000");
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog()), texts(ShadowDialog.getLatestDialog()).contains("申请额度不能低于负债"));
    }
}
