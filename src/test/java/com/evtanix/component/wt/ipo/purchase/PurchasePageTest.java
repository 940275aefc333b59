/*
 * Tests the one-tap purchase page, opened from the trade menu in a session started without login.
 * setUp waits for at least two rows and the quota view, and the tall-screen qualifier lets the
 * RecyclerView lay out both rows so the second child exists. type fills a row's step input and
 * idles so the page reacts; subscribe taps the purchase button, checks and accepts the confirm
 * dialog, and returns the result dialog's text. Local refusals show as toasts, server refusals in
 * the result dialog.
 */
package com.evtanix.component.wt.ipo.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRuleTest;
import com.evtanix.lib.hxui.widget.HXUIStepInputView;
import com.evtanix.component.wt.ipo.query.QueryMenuPage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.wt.component.ipo.oem.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 一键申购 of the new-share menu (frame 6860, the purchase page): today's new shares with the
 * account's quota; an amount typed chooses a row, 一键申购 confirms and subscribes it, and the list
 * then shows it subscribed (a tall screen, so that both rows show). A chosen row without an amount and an amount off the market's unit are
 * refused. Its 申购查询 opens the purchase queries' menu (6861).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PurchasePageTest {
    private TabFrameHostTest.FrameHost host;
    private View root;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.start();
        XgsgPLNewRuleTest.openFromTradeMenu(host, "一键申购", 6860);
        root = host.getWindow().getDecorView();
        list = root.findViewById(R.id.recycler_view);
        // Both conditions are needed because the tests read the quota text and the second row
        // right away.
        TradeSession.await(() -> list.getChildCount() >= 2
                && TradeSession.texts(root.findViewById(R.id.limit_view)).contains("5000股"));
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private void type(int row, String amount) {
        // The row index is a child position of the RecyclerView, so it depends on both rows being
        // laid out.
        HXUIStepInputView input = list.getChildAt(row).findViewById(R.id.step_input_view);
        input.getEditTextView().setText(amount);
        // The idle lets the page react to the typed amount, choosing the row and enabling the
        // button, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 一键申购 and 确认申购 in the confirm dialog; returns the result dialog's text. */
    private String subscribe(String confirmText) throws Exception {
        // past the button's 500 ms guard against repeated taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.findViewById(R.id.transaction_btn).performClick();
        // The confirm dialog is fetched after a single idle with no wait, so it must appear within
        // the click's posted work.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm text must contain the amount, such as "1000股", showing the typed value
        // reached the dialog.
        assertTrue(TradeSession.texts(confirm.getWindow().getDecorView()).contains(confirmText));
        confirm.findViewById(com.evtanix.plat.android.R.id.ok_btn).performClick();
        // Waits for a newer dialog that is showing, the server's result.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        return TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void theListShowsTheQuotaAndASubscribedShareIsListedAsSubscribed() throws Exception {
        String quota = TradeSession.texts(root.findViewById(R.id.limit_view));
        // The quota view shows both limits, 5000 and 3000 shares.
        assertTrue(quota, quota.contains("5000股") && quota.contains("3000股"));
        String first = TradeSession.texts(list.getChildAt(0));
        assertTrue(first, first.contains("新股甲") && first.contains("732001") && first.contains("可申购12000股"));
        // The button stays disabled until an amount is typed.
        assertFalse(root.findViewById(R.id.transaction_btn).isEnabled());

        type(0, "1000");
        // Typing 1000 in the first row is enough to choose it and enable the button.
        assertTrue(root.findViewById(R.id.transaction_btn).isEnabled());
        String result = subscribe("1000股");
        assertTrue(result, result.contains("新股甲") && result.contains("已提交申购1000股"));

        // The list refreshes after the result and marks the row subscribed.
        TradeSession.await(() -> TradeSession.texts(list.getChildAt(0)).contains("已申购1000股"));
        // After subscribing, the button shows its idle label again.
        assertEquals("一键申购", ((TextView) root.findViewById(R.id.transaction_btn)).getText().toString());
    }

    @Test
    public void aRowWithoutAnAmountAndAnAmountOffTheUnitAreRefused() throws Exception {
        // the second row (新股乙, Shenzhen) chosen by its mark, with no amount: the page refuses it
        list.getChildAt(1).findViewById(R.id.img_select_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(R.id.transaction_btn).performClick();
        // Refused on the page with a toast; no dialog opens.
        assertEquals("请输入申购数量", ShadowToast.getTextOfLatestToast());

        // 700 is no multiple of Shenzhen's 500: the server refuses it
        type(1, "700");
        // 700 passes the page's own check and is confirmed; the refusal comes only in the server's
        // result.
        String result = subscribe("700股");
        assertTrue(result, result.contains("申购失败") && result.contains("500的整数倍"));
    }

    @Test
    public void itsQueryButtonOpensTheQueryMenu() throws Exception {
        root.findViewById(R.id.purchase_query).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6861);
        RecyclerView menu = ((QueryMenuPage) MiddlewareProxy.getCurrentPage()).getViewBinding().getRoot();
        // The query menu has three entries once bound, one of them the allotment payment.
        TradeSession.await(() -> menu.getChildCount() == 3);
        assertTrue(TradeSession.texts(menu).contains("中签缴款"));
    }
}
