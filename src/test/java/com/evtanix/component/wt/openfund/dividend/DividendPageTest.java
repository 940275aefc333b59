/*
 * Robolectric test of the dividend-mode change, driven from the fund menu. setUp logs in, opens
 * the fund menu and clicks the 修改分红方式 row, then waits for page 6838 with its mode field inflated.
 * tap() waits out the page's tap debounce, clicks a view and returns the fresh dialog it opens.
 * pick() clicks the row with the given text inside that dialog's window. One test changes a held
 * fund's mode through confirmation and the server's answer. The other checks the three refusals in
 * the order the page tests them.
 */
package com.evtanix.component.wt.openfund.dividend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.kfsjj.KFSJJFirstPage;
import com.evtanix.component.wt.openfund.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.FirstPageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.HexinDialog;

/**
 * The dividend-mode change: 修改分红方式 in the fund menu (2640) opens DividendPage (6838); the fund is picked from the
 * holdings (2604/2027), the mode from its list, and 确定修改 sends 2604/2030 reqctrl 2026, confirmed by 2028.
 */
@RunWith(RobolectricTestRunner.class)
public class DividendPageTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "开放式基金", 2640);
        // The menu is a ListView of FirstPageItem rows, so its row is found by title rather than
        // by a fixed position.
        ListView list = TradeSession.find(root(), KFSJJFirstPage.class).findViewById(R.id.kfsjj_firstpage_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("修改分红方式".equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                // The loop does not break, so every row with this title would be clicked; the menu
                // is expected to hold one.
                list.performItemClick(null, i, i);
            }
        }
        // The page id changes before the layout is inflated, so the wait also needs the mode field
        // to exist.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6838 && root().findViewById(R.id.fund_fhsz_value) != null);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private View root() {
        return host.getWindow().getDecorView();
    }

    private String text(int id) {
        return ((TextView) root().findViewById(id)).getText().toString();
    }

    /** Taps the view a second after the last tap (the page counts one tap in half a second) and returns the dialog it opens. */
    private HexinDialog tap(int id) throws Exception {
        // Remembering the previous dialog lets the wait below tell a new dialog apart from one
        // left over by an earlier tap.
        Object before = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root().findViewById(id).performClick();
        // The dialog must also be showing; a dialog created but not yet shown would be missed by a
        // check on getLatestDialog() alone.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the row of a picker that shows that text. */
    private static void pick(View view, String row) {
        // pick() clicks every TextView with exactly this text, not only the first, and recurses
        // through all children.
        if (view instanceof TextView && row.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pick(((ViewGroup) view).getChildAt(i), row);
            }
        }
        // The idle runs at every recursion level, so each click's posted work, such as closing the
        // picker and filling the form, completes before pick() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHeldFundsModeIsChangedOnceConfirmed() throws Exception {
        pick(tap(R.id.fund_name_value).getWindow().getDecorView(), "易方达中小盘(110011)");
        assertEquals("110011", text(R.id.fund_code_value));
        // Picking a holding fills its code, current mode and risk level from the holdings answer.
        assertEquals("红利再投资", text(R.id.fund_fh_dqsz_value));
        assertEquals("R3", text(R.id.fund_risk_level));
        pick(tap(R.id.fund_fhsz_value).getWindow().getDecorView(), "现金分红");
        assertEquals("现金分红", text(R.id.fund_fhsz_value));
        HexinDialog confirm = tap(R.id.btn_confirm);
        // The confirmation text is built from the fund name, code and chosen mode, with newline
        // separators.
        assertEquals("基金: 易方达中小盘(110011)\n分红方式: 现金分红\n确认修改？", confirm.getContent().toString());
        confirm.findViewById(R.id.ok_btn).performClick();
        // After OK, the confirmation is replaced by the server's answer dialog.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("分红方式修改已提交，合同编号: 200003", ((HexinDialog) ShadowDialog.getLatestDialog()).getContent().toString());
        // The current-mode field refreshes to the new mode only after the submission completes.
        TradeSession.await(() -> "现金分红".equals(text(R.id.fund_fh_dqsz_value)));
    }

    @Test
    public void noFundOrTheModeTheFundAlreadyHasIsRefused() throws Exception {
        // The page checks three things in order: that a fund is picked, that a mode is chosen, and
        // that the mode differs from the fund's current one.
        assertEquals("请先选择基金", tap(R.id.btn_confirm).getContent().toString());
        pick(tap(R.id.fund_name_value).getWindow().getDecorView(), "招商中证白酒(161725)");
        assertEquals("请选择分红方式", tap(R.id.btn_confirm).getContent().toString());
        pick(tap(R.id.fund_fhsz_value).getWindow().getDecorView(), "红利再投资");
        assertEquals("招商中证白酒的分红方式已是红利再投资", tap(R.id.btn_confirm).getContent().toString());
    }
}
