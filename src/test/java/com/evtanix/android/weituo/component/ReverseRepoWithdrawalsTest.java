/*
 * Reaches the reverse-repo cancel frame 4644 through the lend page's 撤单 button in a logged-in
 * host, then works on its WithDrawals list. rowOf finds an order's row by contract number.
 * cancelRow confirms a cancel and returns the server's message once the list has been asked again.
 * A StandInTrader on the same account places and cancels orders beside the UI, and setUp clears
 * all open orders first.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.gznhg.ReverseRepoLendTest;
import com.evtanix.android.weituo.gznhg.gzban.WithDrawalsContainerNew;
import com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The reverse repo cancel (frame 4644, the lend page's 撤单): its title bar's 刷新 in place of the list's
 * own, an order cancelled, one cancelled meanwhile refused, and the empty list's note.
 */
@RunWith(RobolectricTestRunner.class)
public class ReverseRepoWithdrawalsTest {
    private TabFrameHostTest.FrameHost host;
    private StandInTrader trader;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        trader = new StandInTrader("10001001", "123456");
        trader.cancelAll();
    }

    @After
    public void tearDown() {
        trader.release();
        TradeSession.logOut();
    }

    private WithDrawalsContainerNew open() throws Exception {
        ReverseRepoLendTest.openLendPage(host).findViewById(R.id.btn_chedan).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 4644);
        // Running queued main-thread work lets the new page attach before it is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        WithDrawalsContainerNew page = TradeSession.find(host.getWindow().getDecorView(), WithDrawalsContainerNew.class);
        // The list's model arrives only after the first query answers.
        TradeSession.await(() -> page.withDrawals.getModel() != null);
        return page;
    }

    /**
     * Scans only the loaded rows. The tests read -1 both as not found and as cancelled.
     */
    private static int rowOf(WithDrawals list, String contract) {
        for (int row = 0; row < list.getModel().loadedRows(); row++) {
            if (contract.equals(list.getModel().getValueById(row, WithDrawals.ID_CONTRACT))) {
                return row;
            }
        }
        return -1;
    }

    /** Confirms the row's cancel and returns the server's answer once the list is asked again. */
    private String cancelRow(WithDrawals list, int row) throws Exception {
        // Calls the list's item-click handler directly with null views and the row as position,
        // which raises the confirm alert.
        list.onItemClick(null, null, row, row);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The model is kept so the re-query can be spotted by identity.
        Object listed = list.getModel();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions are needed: the answer alert must replace the confirm alert, and the
        // list must have been asked again, so the rows the caller reads next are current.
        TradeSession.await(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm && list.getModel() != listed);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void anOrderIsCancelledAndTheTitleBarRefreshes() throws Exception {
        String contract = trader.buy("600000", "10.50", 100);
        WithDrawalsContainerNew page = open();
        String title = TradeSession.texts(TradeSession.find(host.getWindow().getDecorView(), HXUITitleBar.class));
        assertTrue(title, title.contains("国债逆回购") && title.contains("刷新"));
        // The list's own refresh button is hidden while the container's title bar carries 刷新.
        assertFalse(page.withDrawals.findViewById(R.id.withdrawals_refresh).isShown());
        int row = rowOf(page.withDrawals, contract);
        assertTrue(row >= 0);

        assertEquals("撤单已提交，合同编号: " + contract, cancelRow(page.withDrawals, row));
        // After the re-query the cancelled order is no longer among the loaded rows.
        assertEquals(-1, rowOf(page.withDrawals, contract));

        String later = trader.buy("600000", "10.40", 200);
        Object listed = page.withDrawals.getModel();
        // The title bar's text works as the refresh control. The new model must list the order
        // placed after the page opened.
        page.titleBarText.performClick();
        TradeSession.await(() -> page.withDrawals.getModel() != listed);
        assertTrue(rowOf(page.withDrawals, later) >= 0);
    }

    @Test
    public void anOrderCancelledMeanwhileIsRefusedAndNoneLeftShowsTheNote() throws Exception {
        String contract = trader.buy("600000", "10.50", 100);
        WithDrawalsContainerNew page = open();
        int row = rowOf(page.withDrawals, contract);
        // Cancelling through the trader after the row was found leaves the page showing an order
        // the server no longer holds.
        trader.cancel(contract);

        // The server refuses with a message naming the contract. The re-queried list is then
        // empty, so the empty layout and its note show.
        assertEquals("没有可撤的委托: " + contract, cancelRow(page.withDrawals, row));
        assertTrue(page.withDrawals.getNoMessageLayoutManager().isShown());
        assertTrue(TradeSession.texts(page).contains("当前无逆回购委托"));
    }
}
