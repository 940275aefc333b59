/*
 * Tests LOF purchase on frame 3621. typeCode enters a fund code and waits for the fund name, which
 * arrives along with the usable cash. order types an amount, taps 申购 and returns the first showing
 * HexinDialog. The first test checks that a confirmed 1000 leaves 99000.00 usable on a fresh
 * query. The second checks the page's own refusals and the warning for an R4 fund on a C3 account.
 */
package com.evtanix.android.weituo.lof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.HexinDialog;

/**
 * LOF purchase (LOF基金申购 in the trade menu, frame 3621, LOFjjrg): a code asks 2633/22228 for the fund and the
 * cash that can be used, 申购 sends 22233 and its confirmation 22238.
 */
@RunWith(RobolectricTestRunner.class)
public class LofSubscriptionTest {
    /**
     * Found once in setUp; every test stays on frame 3621, so the same page serves all helpers.
     */
    private LOFjjrg page;

    @Before
    public void setUp() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "LOF基金申购", 3621);
        page = TradeSession.find(host.getWindow().getDecorView(), LOFjjrg.class);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private void typeCode(String code, String name) throws Exception {
        // typed a digit at a time: the sixth digit asks for the fund
        ((EditText) page.findViewById(R.id.found_code_et)).setText(code.substring(0, 5));
        ((EditText) page.findViewById(R.id.found_code_et)).setText(code);
        TextView shown = page.findViewById(R.id.productName);
        // Waiting on the name also means the usable cash has arrived, so tests read can_use_price
        // straight after.
        TradeSession.await(() -> name.contentEquals(shown.getText()));
    }

    private HexinDialog order(String amount) throws Exception {
        ((EditText) page.findViewById(R.id.rengou_jine_et)).setText(amount);
        page.findViewById(R.id.btn_sengou).performClick();
        // Any showing HexinDialog satisfies this wait, so each test calls order only once.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() instanceof HexinDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aConfirmedPurchaseTakesTheCash() throws Exception {
        typeCode("160106", "南方高增长");
        // 100000.00 usable before the purchase, which the second query checks again after it.
        assertEquals("100000.00", ((TextView) page.findViewById(R.id.can_use_price)).getText().toString());
        HexinDialog confirm = order("1000");
        assertTrue(confirm.getContent().toString().endsWith("确认申购？"));
        confirm.findViewById(R.id.ok_btn).performClick();
        // The answer is whatever dialog replaces the confirmation.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm);
        HexinDialog answer = (HexinDialog) ShadowDialog.getLatestDialog();
        assertEquals("申购委托已提交，合同编号: 200003", answer.getContent().toString());
        answer.findViewById(R.id.ok_btn).performClick();

        // Typing the code again queries the fund afresh: 100000.00 less the 1000 purchase gives
        // 99000.00.
        typeCode("160106", "南方高增长");
        assertEquals("99000.00", ((TextView) page.findViewById(R.id.can_use_price)).getText().toString());
    }

    @Test
    public void aFundAboveTheAccountsRiskIsAskedAgainAndAmountsAreChecked() throws Exception {
        typeCode("161725", "招商中证白酒");
        assertEquals("R4", ((TextView) page.findViewById(R.id.risk_level_value)).getText().toString());

        page.findViewById(R.id.btn_sengou).performClick();
        // No amount typed: the page refuses with a toast at once and sends nothing.
        assertEquals("请输入申购金额", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.rengou_jine_et)).setText("200000");
        page.findViewById(R.id.btn_sengou).performClick();
        // Unlike the empty check, this refusal is read only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("申购金额超过可申购金额。", ShadowToast.getTextOfLatestToast());

        HexinDialog warning = order("1000");
        // The warning compares the fund's R4 with the account's C3 and asks whether to go on.
        assertEquals("招商中证白酒的风险等级R4高于您的风险承受能力C3，确认继续申购？", warning.getContent().toString());
        warning.findViewById(R.id.cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the warning enables the button again and leaves the cash at 100000.00, so
        // nothing was sent.
        assertTrue(page.findViewById(R.id.btn_sengou).isEnabled());
        assertEquals("100000.00", ((TextView) page.findViewById(R.id.can_use_price)).getText().toString());
    }
}
