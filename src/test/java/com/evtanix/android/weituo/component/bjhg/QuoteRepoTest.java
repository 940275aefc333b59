/*
 * Checks the quote-repo pages after a trade log-in, each reached from the trade menu after setUp
 * has opened frame 2978. open finds a page of the given ColumnDragableTableWeiTuo type and waits
 * for its model. confirmRow taps the row of a code, presses ok in the confirmation dialog and
 * waits for a toast that contains the expected answer. The tests then wait for the list to change;
 * the rights test instead drives the shareholder drop-down, the notice checkbox and the option
 * button of RePurChaseRightOpen.
 */
package com.evtanix.android.weituo.component.bjhg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The quote repo (报价回购 in the trade menu, frame 2978): its pages list the account's contracts from the
 * stand-in, a tapped contract asks to confirm, and the answer changes what the list shows next.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteRepoTest {
    private TabFrameHostTest.FrameHost host;

    /**
     * Logs in and opens 报价回购 first, because the sub-pages are then opened from the trade menu by
     * their titles.
     */
    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "报价回购", 2978);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Opens the titled menu entry, finds the page of the given type in the window and waits until
     * it holds a model.
     */
    private <T extends ColumnDragableTableWeiTuo> T open(String title, int frame, Class<T> type) throws Exception {
        TradeSession.openFromTradeMenu(host, title, frame);
        T page = TradeSession.find(host.getWindow().getDecorView(), type);
        TradeSession.await(() -> page.getModel() != null);
        return page;
    }

    /**
     * Looks up the row whose column 2102 equals the code among loaded rows only; -1 when the code
     * is not listed.
     */
    private static int row(ColumnDragableTableWeiTuo page, String code) {
        for (int r = 0; r < page.getModel().loadedRows(); r++) {
            if (code.equals(page.getModel().getValueById(r, 2102))) {
                return r;
            }
        }
        return -1;
    }

    /** Taps the row of that code and 确定 in the confirmation, then waits for the stand-in's answer. */
    private static void confirmRow(ColumnDragableTableWeiTuo page, String code, String answer) throws Exception {
        int r = row(page, code);
        // A null view is passed; the row index is both position and id. If the code is absent, -1
        // is clicked.
        page.listview.performItemClick(null, r, r);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // instead of throwing.
        TradeSession.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(answer));
    }

    @Test
    public void stoppingARenewalTakesTheContractOffTheList() throws Exception {
        RePurChaseStopPage page = open("终止续约", 2983, RePurChaseStopPage.class);
        assertTrue(row(page, "205007") >= 0);
        confirmRow(page, "205007", "已终止自动续约: 报价回购7天");
        // The list shows the change only after a later reply; the other contract must remain, so
        // the stop removed only one row.
        TradeSession.await(() -> row(page, "205007") < 0 && row(page, "205028") >= 0);
    }

    @Test
    public void anEarlyRepurchasePaysTheContractBack() throws Exception {
        RePurChasePrePage page = open("提前购回", 2979, RePurChasePrePage.class);
        // The repurchase amount shown before the early repurchase is the one the toast later
        // reports.
        assertEquals("100000.00", page.getModel().getValueById(row(page, "205028"), 2634));
        confirmRow(page, "205028", "提前购回已受理，购回金额: 100000.00");
        TradeSession.await(() -> row(page, "205028") < 0);
    }

    @Test
    public void overdueContractsAreListed() throws Exception {
        RePurChaseOverduePage page = open("逾期购回", 2973, RePurChaseOverduePage.class);
        assertEquals("报价回购14天", page.getModel().getValueById(row(page, "205014"), 2103));
        // Only overdue contracts are listed, so the 7-day contract is absent.
        assertEquals(-1, row(page, "205007"));
    }

    @Test
    public void theRightOpensOnlyOnceTheNoticeIsTicked() throws Exception {
        TradeSession.openFromTradeMenu(host, "权限开通", 3024);
        RePurChaseRightOpen page = TradeSession.find(host.getWindow().getDecorView(), RePurChaseRightOpen.class);
        TradeSession.await(() -> page.getModel() != null);
        TextView holder = page.findViewById(R.id.gudong_name);
        pickHolder(page, 1);
        assertEquals("上海A股-A123456789", holder.getText().toString());
        assertEquals("未开通", ((TextView) page.findViewById(R.id.isOpen)).getText().toString());

        // Without the notice ticked, the button shows a dialog asking the user to read the
        // documents and sends nothing.
        page.findViewById(R.id.button_option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先阅读《风险揭示书》和《业务协议》",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        ((CheckBox) page.findViewById(R.id.cb_putoff)).setChecked(true);
        page.findViewById(R.id.button_option).performClick();
        TradeSession.await(() -> "报价回购权限开通成功: A123456789".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the right is opened, the drop-down goes back to its prompt, so the holder is
        // picked again to read the new state.
        TradeSession.await(() -> "请选择股东账号".equals(holder.getText().toString()));
        pickHolder(page, 1);
        assertEquals("已开通", ((TextView) page.findViewById(R.id.isOpen)).getText().toString());
    }

    /** Opens the shareholder-account drop-down and taps its row at that position. */
    private static void pickHolder(RePurChaseRightOpen page, int position) {
        page.findViewById(R.id.gudong_row).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.spinner_listview);
        shadowOf(Looper.getMainLooper()).idle();
        // The row view is built with the adapter's getView and passed in, since the popup's list
        // may have no laid-out children to click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
