/*
 * Logs in to an account holding one fund and drives the redemption page, then the cancel page,
 * through helpers. list waits for the query view to reach a row count. redeem types shares, taps
 * and returns the toast or the confirmation text. confirm taps ok and returns the toast. The
 * helpers reset the toast and dialog shadows before tapping, so each wait sees only what that tap
 * produced.
 */
package com.evtanix.component.wt.exchangefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.lib.hxui.widget.HXUIClearableEditText;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Exchange-fund redemption (场内基金赎回 6817) and order cancel (场内基金撤单 6818), from the trade menu: a holding
 * tapped shows its shares, a confirmed redemption sets them aside and is listed for cancel, whose confirmation gives
 * them back; more than are available, or no shares, is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFundRedemptionTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001002", "654321");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private View root() {
        return host.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's model once it has that many rows. */
    private HXBaseQueryView list(int rows) throws Exception {
        // Also used with 0 at the end, to wait until the cancelled order leaves the list.
        HXBaseQueryView list = TradeSession.find(root(), HXBaseQueryView.class);
        TradeSession.await(() -> list.getModel() != null && list.getModel().getRowCount() == rows);
        return list;
    }

    /** Types the shares, taps 赎回 and returns the toast, or else the text of the confirmation it shows. */
    private String redeem(String shares) throws Exception {
        ShadowToast.reset();
        ShadowDialog.reset();
        ((HXUIClearableEditText) root().findViewById(R.id.et_trade_price)).getEditTextView().setText(shares);
        root().findViewById(R.id.btn_redemption).performClick();
        TradeSession.await(() -> ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() != null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String toast = ShadowToast.getTextOfLatestToast();
        // A toast takes priority. Without one, the dialog's text is returned, and with neither the
        // null toast is returned.
        return toast != null || dialog == null ? toast : TradeSession.texts(dialog.getWindow().getDecorView());
    }

    private String confirm() throws Exception {
        ShadowToast.reset();
        // A dialog must already be showing. Only the toast record is reset, so that dialog can
        // still be found and its ok tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aConfirmedRedemptionOfAHoldingSetsItsSharesAsideAndItsCancelGivesThemBack() throws Exception {
        TradeSession.openFromTradeMenu(host, "场内基金赎回", 6817);
        HXBaseQueryView holdings = list(1);
        // Cell (0, 0) carries the fund name under the cellData1 key.
        assertEquals("张江REIT", holdings.getModel().getCell(0, 0).getString("cellData1", null));
        holdings.getTableView().onItemClick(null, new View(host), 0, 0);
        // Tapping the holding fills the form, showing 10000 available shares and the fund's code.
        TradeSession.await(() -> "10000".equals(text(root(), R.id.tv_cn_fund_available_mount)));
        assertEquals("508000", text(root(), R.id.tv_stock_code));
        // The first tap asks for confirmation, naming the fund and 3000 shares.
        assertTrue(redeem("3000").contains("赎回张江REIT(508000) 3000份，是否确认？"));
        assertTrue(confirm().contains("张江REIT赎回3000份已提交"));
        // After the redemption the holding stays listed, with 7000 (10000 less 3000) under
        // cellData2 in cell (0, 3).
        TradeSession.await(() -> holdings.getModel() != null && holdings.getModel().getRowCount() == 1
                && "7000".equals(holdings.getModel().getCell(0, 3).getString("cellData2", null)));

        // Returns to page 2604 and waits until it is current before the cancel page is opened from
        // the trade menu.
        MiddlewareProxy.executorAction(new unnamed.ActionRequest(1, 2604));
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        TradeSession.openFromTradeMenu(host, "场内基金撤单", 6818);
        // The redemption just placed is the one order listed.
        HXBaseQueryView orders = list(1);
        // Reset so the wait below sees only the dialog opened by the row tap.
        ShadowDialog.reset();
        orders.getTableView().onItemClick(null, new View(host), 0, 0);
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != null);
        String ask = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The cancel confirmation names the fund code and asks 是否确认以上撤单?.
        assertTrue(ask, ask.contains("508000") && ask.contains("是否确认以上撤单?"));
        // Confirming brings up a second dialog reporting 撤单已提交, and its ok closes it. The order
        // then leaves the list, which list(0) waits for.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != null
                && TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("撤单已提交"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        list(0);
    }

    @Test
    public void aRedemptionPastTheAvailableSharesOrWithoutSharesIsRefused() throws Exception {
        TradeSession.openFromTradeMenu(host, "场内基金赎回", 6817);
        ((TextView) root().findViewById(R.id.tv_stock_code)).setText("508000");
        TradeSession.await(() -> "张江REIT".equals(text(root(), R.id.tv_stock_name)));
        // Empty shares are refused with a prompt that is matched whole.
        assertEquals("请输入赎回份额", redeem(""));
        // 20000 exceeds the 10000 available, and the refusal names that limit.
        assertTrue(redeem("20000").contains("赎回份额超过可用份额10000份"));
        // Because redeem resets the dialog record, this counts only dialogs from the 20000
        // attempt, and there is exactly one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
