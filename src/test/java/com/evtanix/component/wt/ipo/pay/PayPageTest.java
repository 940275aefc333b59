/*
 * Tests the payment tab of the new-share purchase page for two accounts. open logs in, opens the
 * new-share menu from the trade menu, taps the item titled 一键申购, switches to the payment tab
 * (6865) and waits until its list and fund panel are drawn; it then stores root and list for the
 * helpers and tests. shown reads one figure from the fund panel, and tapAndConfirm handles the
 * question-then-result pair of dialogs that freeze and release both use. Each test logs in through
 * open itself, so there is no setUp; tearDown logs out.
 */
package com.evtanix.component.wt.ipo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.XGSGFirstPage;
import com.evtanix.optimize.XGSGListItem;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.wt.component.ipo.oem.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 待缴款 of the purchase page (一键申购 in the new-share menu): the allotted shares to pay with the
 * account's funds, their pre-freeze and release after the server's question, a pre-freeze refused when
 * the funds fall short, and the payment order set anew.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPageTest {
    /**
     * Decor view of the host window, set by open; every view lookup starts here.
     */
    private View root;
    /**
     * The payment list, set by open once it has at least one child.
     */
    private RecyclerView list;

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private void open(String account, String password) throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn(account, password);
        TradeSession.openFromTradeMenu(host, "新股申购", 3851);
        root = host.getWindow().getDecorView();
        // Menu items are matched by title rather than position, so their order in the adapter does
        // not matter.
        ListView items = TradeSession.find(root, XGSGFirstPage.class).findViewById(R.id.xgsg_firstpage_lv);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("一键申购".equals(((XGSGListItem) items.getAdapter().getItem(i)).title)) {
                items.performItemClick(null, i, i);
            }
        }
        // The purchase page (6860) must be in front before its payment tab can be tapped.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6860);
        root.findViewById(R.id.to_be_paid).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6865);
        list = root.findViewById(R.id.rvPay);
        // The tests read the rows and the fund panel at once, so both must be present before open
        // returns.
        TradeSession.await(() -> list.getChildCount() > 0 && root.findViewById(R.id.tv_zq_money) != null);
    }

    private String shown(int id) {
        // Looks up the id inside the fund panel container only, and trims the collected text so
        // the assertions compare the bare amount.
        return TradeSession.texts(root.findViewById(R.id.fund_view_container).findViewById(id)).trim();
    }

    /** Taps the button, then 确定 in the question; returns the result dialog's text. */
    private String tapAndConfirm(int button) throws Exception {
        // Snapshot of the previous dialog; each wait below accepts only a newer dialog that is
        // showing.
        Dialog before = ShadowDialog.getLatestDialog();
        root.findViewById(button).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog question = ShadowDialog.getLatestDialog();
        // The question's text is taken before it is confirmed, because the result dialog then
        // becomes the latest.
        String asked = TradeSession.texts(question.getWindow().getDecorView());
        question.findViewById(com.evtanix.plat.android.R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != question && ShadowDialog.getLatestDialog().isShowing());
        // Question and result texts are joined, so one string lets a test assert both.
        return asked + TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void theSharesToPayListAndTheirFundsArePreFrozenAndReleased() throws Exception {
        open("10001001", "123456");
        assertEquals(2, list.getChildCount());
        String first = TradeSession.texts(list.getChildAt(0));
        // Row text reads name, code, price, quantity and amount in that order; 10.00 × 1000 =
        // 10000.00.
        assertTrue(first, first.contains("新股丙\n732010\n10.00\n1000\n10000.00"));
        // 20000.00 due for both rows against 100000.00 available, so the freeze should succeed.
        assertEquals("20000.00", shown(R.id.tv_zq_money));
        assertEquals("100000.00", shown(R.id.tv_use_funds));

        String freeze = tapAndConfirm(R.id.tv_freeze_funds_action);
        assertTrue(freeze, freeze.contains("预冻结资金20000.00元用于中签缴款，是否确认？"));
        assertTrue(freeze, freeze.contains("预冻结成功\n已预冻结资金20000.00元"));
        // After freezing 20000.00, 100000.00 − 20000.00 = 80000.00 stays available; the panel
        // updates after the dialog, hence the wait.
        TradeSession.await(() -> "80000.00".equals(shown(R.id.tv_use_funds)));
        assertEquals("20000.00", shown(R.id.tv_freeze_funds));

        String release = tapAndConfirm(R.id.tv_unfreeze_funds_action);
        assertTrue(release, release.contains("解冻成功\n已解冻资金20000.00元"));
        // Releasing gives back the full 100000.00.
        TradeSession.await(() -> "100000.00".equals(shown(R.id.tv_use_funds)));
    }

    @Test
    public void aPreFreezeIsRefusedWhenTheFundsFallShortAndTheTransferOpens() throws Exception {
        open("10001002", "654321");
        assertEquals("30000.00", shown(R.id.tv_zq_money));
        String available = shown(R.id.tv_use_funds);
        // The gap is derived from the shown available funds, formatted with two decimals like the
        // page; for example 12345.60 available gives 30000 − 12345.60 = "17654.40".
        String gap = String.format("%.2f", 30000 - Double.parseDouble(available));
        assertEquals(gap, shown(R.id.tv_gap_funds));
        Dialog before = ShadowDialog.getLatestDialog();
        // tapAndConfirm is not used because with too little money the first dialog is already the
        // failure, with no question before it.
        root.findViewById(R.id.tv_freeze_funds_action).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        String result = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(result, result.contains("预冻结失败\n可用资金不足，还需" + gap + "元，请先转入资金"));
        // A refused freeze leaves available funds unchanged and nothing frozen.
        assertEquals(available, shown(R.id.tv_use_funds));
        assertEquals("0.00", shown(R.id.tv_freeze_funds));

        // 转入资金 opens the bank transfer
        ShadowDialog.getLatestDialog().dismiss();
        root.findViewById(R.id.tv_zrzj).performClick();
        TradeSession.await(() -> TradeSession.texts(root).contains("银行转证券"));
    }

    @Test
    public void thePaymentOrderIsSetAnew() throws Exception {
        open("10001001", "123456");
        root.findViewById(R.id.ll_sort_setting).performClick();
        // The first tap on the sort setting enters sort mode and shows the tip; the second tap
        // below finishes it.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_sort_setting_tip).getVisibility());
        // Moving the second row brings it to the top, so the first row becomes 新股丁.
        list.getChildAt(1).findViewById(R.id.tv_move).performClick();
        TradeSession.await(() -> TradeSession.texts(list.getChildAt(0)).startsWith("新股丁"));
        // 完成 sends the order; the list then comes again from the server in that order
        java.util.List<java.util.List<PaySortViewModel.PayItem>> reloaded = new java.util.ArrayList<>();
        ((PayPage) MiddlewareProxy.getCurrentPage()).getViewModel().getZqListLive().observeForever(reloaded::add);
        // LiveData hands the current value to a new observer at once, so the list is cleared to
        // count only what is published after the order is saved.
        reloaded.clear();
        root.findViewById(R.id.ll_sort_setting).performClick();
        TradeSession.await(() -> "缴款顺序已设置".equals(ShadowToast.getTextOfLatestToast()));
        TradeSession.await(() -> !reloaded.isEmpty());
        // The reloaded list's first code, 301010, shows the server returned the items in the new
        // order.
        assertEquals("301010", reloaded.get(0).get(0).getCode());
        TradeSession.await(() -> TradeSession.texts(list.getChildAt(0)).startsWith("新股丁"));
    }
}
