/*
 * Walks from the trade menu into batch new-share subscription and checks both server-side and
 * page-side refusals. The class also holds the static helpers that StockApplyJksxTest imports:
 * await, find and texts, which delegate to TradeSession, and openFromTradeMenu, which logs in and
 * picks an entry of the new-share menu by title. Each test gets its host from TradeSession.start
 * and logs out afterwards. The subscribe helper types an amount into the first row, confirms it
 * and leaves the answer dialog showing for the caller to read.
 */
package com.evtanix.android.weituo.component.xgsgnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.XGSGFirstPage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.XGSGListItem;
import com.evtanix.plat.android.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.evtanix.android.weituo.component.TradeSession;

/**
 * From the trade menu to the batch new-share subscription: 新股申购 (the new-share menu, 3851), its
 * 批量申购 (3848) lists the stand-in's new shares with the account's quota; a typed amount is
 * subscribed, the same share again is refused by the server, and an amount off the unit is refused
 * on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class XgsgPLNewRuleTest {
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
     * Public and static so other tests in the package can import these helpers statically instead
     * of going through TradeSession.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        TradeSession.await(done);
    }

    public static <T> T find(View view, Class<T> type) {
        return TradeSession.find(view, type);
    }

    public static String texts(View view) {
        return TradeSession.texts(view);
    }

    /** Logs in on the trade log-in page and opens 新股申购 of the trade menu, then its entry. */
    public static void openFromTradeMenu(TabFrameHostTest.FrameHost host, String entry, int frame) throws Exception {
        // Logs in with a fixed account before navigating, because the trade menu entries are
        // reached only after log-in.
        TradeSession.logIn(host, "10001001", "123456");
        TradeSession.openFromTradeMenu(host, "新股申购", 3851);
        ListView items = find(host.getWindow().getDecorView(), XGSGFirstPage.class).findViewById(R.id.xgsg_firstpage_lv);
        // Clicks every item whose title equals entry, with no break, so a repeated title would be
        // clicked more than once; when no title matches, nothing is clicked.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (entry.equals(((XGSGListItem) items.getAdapter().getItem(i)).title)) {
                items.performItemClick(null, i, i);
            }
        }
        // Waits for the target frame id, then drains the main looper so work the new page posted
        // on opening has run before callers inspect it.
        await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void subscribe(XgsgPLNewRule page, ListView list, String amount) throws Exception {
        ((EditText) list.getChildAt(0).findViewById(R.id.applyNum)).setText(amount);
        // Idling lets the page react to the typed amount, so the Subscribe button state checked
        // next reflects it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.btnSubscribe).isEnabled());
        page.findViewById(R.id.btnSubscribe).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation must echo the amount after a tab, which proves the typed text reached
        // the order.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("委托数量\t" + amount));
        confirm.findViewById(R.id.ok_btn).performClick();
        // Both conditions are needed: the answer is a different dialog, and it must be showing,
        // not merely created.
        await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void batchSubscriptionFromTheTradeMenuSubscribesOnceAndIsRefusedTheSecondTime() throws Exception {
        openFromTradeMenu(host, "批量申购", 3848);
        XgsgPLNewRule page = find(host.getWindow().getDecorView(), XgsgPLNewRule.class);
        // the new rules show on the first visit
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(texts(rules.getWindow().getDecorView()).contains("新股申购规则"));
        rules.findViewById(R.id.ok_btn).performClick();

        TextView quota = page.findViewById(R.id.tv_sged);
        ListView list = page.findViewById(R.id.list);
        // The quota line and the rows come from separate loads; the extra check on row 0's text
        // makes sure that row is bound to its data, not just laid out.
        await(() -> quota.getText().length() > 0 && list.getChildCount() >= 2
                && texts(list.getChildAt(0)).contains("可申购5000股"));
        assertEquals("沪市5000股，深市3000股", quota.getText().toString());
        assertTrue(texts(list.getChildAt(0)).contains("新股甲 732001"));
        assertTrue(texts(list.getChildAt(0)).contains("可申购5000股"));

        // 1000 is within row 0's quota of 5000, so the first order goes through.
        subscribe(page, list, "1000");
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(texts(result.getWindow().getDecorView()).contains("新股甲 申购1000股，委托编号"));
        result.findViewById(R.id.ok_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // the same share again: the server refuses it
        subscribe(page, list, "2000");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已申购，不能重复申购"));
    }

    @Test
    public void anAmountOffTheUnitOrPastTheQuotaIsRefusedOnThePage() throws Exception {
        openFromTradeMenu(host, "批量申购", 3848);
        XgsgPLNewRule page = find(host.getWindow().getDecorView(), XgsgPLNewRule.class);
        // Closes the rules dialog unread, since this test only checks page-side validation.
        ShadowDialog.getLatestDialog().dismiss();
        ListView list = page.findViewById(R.id.list);
        await(() -> ((TextView) page.findViewById(R.id.tv_sged)).getText().length() > 0 && list.getChildCount() >= 2);
        // Row 1 is used; its errors appear as the text changes, with no button tapped.
        View row = list.getChildAt(1);
        ((EditText) row.findViewById(R.id.applyNum)).setText("700");
        // 700 is not a multiple of 500 (700 / 500 = 1.4), so the unit error shows.
        assertEquals("申购数量应为500的倍数", ((TextView) row.findViewById(R.id.error_text)).getText().toString());
        ((EditText) row.findViewById(R.id.applyNum)).setText("3500");
        // 3500 is a multiple of 500 (7 × 500), so the error switches to the quota message, and the
        // error layout is still visible.
        assertEquals("已超出可申购数量", ((TextView) row.findViewById(R.id.error_text)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.error_layout).getVisibility());
    }
}
