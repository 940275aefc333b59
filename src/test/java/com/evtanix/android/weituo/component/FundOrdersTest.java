/*
 * Logs in before each test, walks the trade menu into the open-end fund menu, taps one of its
 * entries by title and checks the page it opens. Covered are the order lists, the two cancels, the
 * searches that lead on to the purchase page 2633, the regular-investment list with its company
 * filter, and the redirect to log-in when no one is logged in. Pages are reached through
 * openFundEntry followed by await, which waits until the frame id matches and a view of the class
 * is in the decor view. Rows are then located by fund code in column 2606 rather than by position,
 * so the assertions hold whatever order the replies list rows in.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.hbjj.HbjjWtChedan;
import com.evtanix.android.weituo.component.hbjj.HbjjWtQuery;
import com.evtanix.android.weituo.component.kfsjj.KFSJJFirstPage;
import com.evtanix.android.weituo.component.kfsjj.KFSJJKeShenGouJJ;
import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;
import com.evtanix.android.weituo.component.kfsjj.KFSJJdrwt;
import com.evtanix.android.weituo.component.kfsjj.KFSJJjjxxcx;
import com.evtanix.android.weituo.component.kfsjj.KFSJJlswt;
import com.evtanix.android.weituo.kfsjj.KFSJJjjcdNew;
import com.evtanix.android.weituo.lof.LOFjjrg;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import unnamed.AccountManager;
import unnamed.HexinDialog;

/**
 * Open-end funds from the trade menu: 开放式基金 (2604's menu) opens the fund menu (2640,
 * KFSJJFirstPage), whose 基金申购 lists the subscribable funds (2646, KFSJJKeShenGouJJ), 当日委托 opens today's fund orders (2641, KFSJJdrwt), 历史委托 the history (2639, KFSJJlswt),
 * 基金撤单 the fund cancel (2636, KFSJJjjcdNew), 货币基金撤单 the money-market cancel (6837, HbjjWtChedan) and
 * 货币基金查询 its orders (6830, HbjjWtQuery).
 */
@RunWith(RobolectricTestRunner.class)
public class FundOrdersTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Delegates to TradeSession.find; it is static, so lambdas and other static code here can call
     * it directly.
     */
    static <T> T find(View view, Class<T> type) {
        return TradeSession.find(view, type);
    }

    /** The page of that class once the frame shows it. */
    private <T> T await(int frame, Class<T> type) throws Exception {
        // The wait requires both conditions, so the find on the next line runs against the same
        // state the wait accepted and does not return a view from a frame not yet attached.
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == frame
                && find(host.getWindow().getDecorView(), type) != null);
        return find(host.getWindow().getDecorView(), type);
    }

    /** 开放式基金 in the trade menu, then the fund menu's entry of that title. */
    private void openFundEntry(String title) throws Exception {
        TradeSession.openFromTradeMenu(host, "开放式基金", 2640);
        KFSJJFirstPage first = find(host.getWindow().getDecorView(), KFSJJFirstPage.class);
        // Entries are matched on the adapter's FirstPageItem data rather than on rendered rows, so
        // an entry scrolled out of view can still be chosen.
        ListView list = first.findViewById(R.id.kfsjj_firstpage_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                // With a null view, performItemClick still dispatches the adapter position i and
                // id i to the list's item-click listener.
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void todaysFundOrdersListTheSubscription() throws Exception {
        openFundEntry("当日委托");
        KFSJJdrwt page = await(2641, KFSJJdrwt.class);
        assertNotNull(page);
        StandInTrader.await(() -> page.getModel() != null);
        int row = -1;
        for (int r = 0; r < page.getModel().loadedRows(); r++) {
            if ("110011".equals(page.getModel().getValueById(r, 2606))) {
                row = r;
            }
        }
        // The same code 110011 with 申购 and 10000.00 is what the fund-cancel test later expects in
        // its confirmation text.
        assertEquals("易方达中小盘", page.getModel().getValueById(row, 2607));
        assertEquals("申购", page.getModel().getValueById(row, 2201));
        assertEquals("10000.00", page.getModel().getValueById(row, 2624));
    }

    @Test
    public void withNoOneLoggedInTodaysFundOrdersGoToTheTradeLogIn() throws Exception {
        // The account manager is logged out after setUp's log-in, so the entry has no trade
        // account, and the test expects frame 2602 with the log-in toast instead of 2641.
        AccountManager.getInstance().logout();
        openFundEntry("当日委托");
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2602
                && "请先登录交易账户".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void historyOrdersListTheSubscriptionAndRefuseAnEndPastToday() throws Exception {
        openFundEntry("历史委托");
        KFSJJlswt page = await(2639, KFSJJlswt.class);
        // Unlike today's orders, this wait also requires at least one loaded row, because the loop
        // below searches the rows for 110011.
        StandInTrader.await(() -> page.getModel() != null && page.getModel().loadedRows() > 0);
        int row = -1;
        for (int r = 0; r < page.getModel().loadedRows(); r++) {
            if ("110011".equals(page.getModel().getValueById(r, 2606))) {
                row = r;
            }
        }
        assertEquals("申购", page.getModel().getValueById(row, 2201));
        assertEquals("10000.00", page.getModel().getValueById(row, 2624));

        // an end date after today is refused on the page
        page.findViewById(R.id.end_date_iv).performClick();
        // The date picker is taken as the latest dialog shown after the end-date icon's click.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add rolls the month and year, so on 31 December this gives 1 January of the
        // next year.
        tomorrow.add(Calendar.DATE, 1);
        // updateDate takes a zero-based month, as Calendar.MONTH already is, so the value passes
        // unchanged.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive click left queued, so the page holds
        // the new end date before btn_cx is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.btn_cx).performClick();
        assertEquals("起止时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the first row whose column 2606 equals the code, or -1. Tests use -1 both to assert
     * that a fund is absent and, in wait conditions, to detect that a cancelled row has left the
     * list.
     */
    private static int row(ColumnDragableTableWeiTuo page, String code) {
        for (int r = 0; r < page.getModel().loadedRows(); r++) {
            if (code.equals(page.getModel().getValueById(r, 2606))) {
                return r;
            }
        }
        return -1;
    }

    @Test
    public void aFundOrderIsCancelledOnceConfirmedAndLeavesTheList() throws Exception {
        openFundEntry("基金撤单");
        KFSJJjjcdNew page = await(2636, KFSJJjjcdNew.class);
        StandInTrader.await(() -> page.getModel() != null && row(page, "110011") >= 0);
        // 000198 is the money-market order and must not appear in the ordinary fund cancel; the
        // money-market test checks the reverse with 110011.
        assertEquals(-1, row(page, "000198"));
        int r = row(page, "110011");

        // the first tap's confirmation is turned down: nothing is cancelled
        page.listview.performItemClick(null, r, r);
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() instanceof HexinDialog);
        HexinDialog confirm = (HexinDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认撤销易方达中小盘(110011)的申购委托，金额10000.00？", confirm.getContent().toString());
        confirm.findViewById(R.id.cancel_btn).performClick();
        // The refusal must leave no selected item behind, so the second tap below starts again
        // from the row.
        assertEquals(null, page.selectedItem);

        page.listview.performItemClick(null, r, r);
        // The second confirmation is a new dialog; waiting for one other than confirm keeps the
        // dismissed dialog from being clicked again.
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != confirm);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.ok_btn).performClick();
        // Waiting for a dialog other than again catches the reply to the cancel, a HexinDialog
        // whose content holds the contract number.
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != again);
        assertEquals("撤单已提交，合同编号: 200001", ((HexinDialog) ShadowDialog.getLatestDialog()).getContent().toString());
        // The row leaving the list shows that the page queried again after the cancel.
        StandInTrader.await(() -> row(page, "110011") < 0);
    }

    @Test
    public void aMoneyMarketOrderIsCancelledByItsRow() throws Exception {
        openFundEntry("货币基金撤单");
        HbjjWtChedan page = await(6837, HbjjWtChedan.class);
        StandInTrader.await(() -> page.getModel() != null && row(page, "000198") >= 0);
        assertEquals(-1, row(page, "110011"));
        int r = row(page, "000198");
        // Unlike the fund cancel, one tap cancels with no confirmation first; the reply is a
        // platform AlertDialog whose positive button is pressed before the row is expected gone.
        page.listview.performItemClick(null, r, r);
        StandInTrader.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("撤单已提交，合同编号: 200002", shadowOf(answer).getMessage().toString());
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInTrader.await(() -> row(page, "000198") < 0);
    }

    @Test
    public void theMoneyMarketQueryListsTheOrdersAndRefusesAStartAfterTheEnd() throws Exception {
        openFundEntry("货币基金查询");
        HbjjWtQuery page = await(6830, HbjjWtQuery.class);
        StandInTrader.await(() -> page.getModel() != null && row(page, "000198") >= 0);
        // Column 2105 is expected to read 已报 for the money-market order.
        assertEquals("已报", page.getModel().getValueById(row(page, "000198"), 2105));
        assertEquals(-1, row(page, "110011"));

        // Here the start date moves to tomorrow, and the toast expected is the start-after-end
        // one, not the future-date one the history page shows.
        page.findViewById(R.id.start_date_iv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.btn_cx).performClick();
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchedSubscribableFundOpensThePurchaseWithItsCode() throws Exception {
        openFundEntry("基金申购");
        KFSJJKeShenGouJJ page = await(2646, KFSJJKeShenGouJJ.class);
        StandInTrader.await(() -> page.getModel() != null && row(page, "110011") >= 0 && row(page, "161725") >= 0);

        ((EditText) page.findViewById(R.id.et)).setText("白酒");
        page.findViewById(R.id.btn_Search).performClick();
        StandInTrader.await(() -> row(page, "110011") < 0 && row(page, "161725") >= 0);
        int r = row(page, "161725");
        // Tapping the remaining row opens purchase frame 2633 with LOFjjrg; the product name is
        // awaited rather than read at once, and must be the searched fund's.
        page.listview.performItemClick(null, r, r);
        LOFjjrg purchase = await(2633, LOFjjrg.class);
        TextView name = purchase.findViewById(R.id.productName);
        StandInTrader.await(() -> "招商中证白酒".contentEquals(name.getText()));
    }

    @Test
    public void theFundInfoListIsSearchedAndARowOpensThePurchase() throws Exception {
        // 基金信息查询 (6831) runs the same search-then-purchase path as 基金申购, on a different list page.
        openFundEntry("基金信息查询");
        KFSJJjjxxcx page = await(6831, KFSJJjjxxcx.class);
        StandInTrader.await(() -> page.getModel() != null && row(page, "110011") >= 0 && row(page, "161725") >= 0);

        ((EditText) page.findViewById(R.id.et)).setText("白酒");
        page.findViewById(R.id.btn_Search).performClick();
        StandInTrader.await(() -> row(page, "110011") < 0 && row(page, "161725") >= 0);
        int r = row(page, "161725");
        page.listview.performItemClick(null, r, r);
        LOFjjrg purchase = await(2633, LOFjjrg.class);
        TextView name = purchase.findViewById(R.id.productName);
        StandInTrader.await(() -> "招商中证白酒".contentEquals(name.getText()));
    }

    @Test
    public void withNoOneLoggedInTheFundInfoListGoesToTheTradeLogIn() throws Exception {
        AccountManager.getInstance().logout();
        openFundEntry("基金信息查询");
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2602
                && "请先登录交易账户".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRegularInvestmentsAreListedAndFilteredByCompany() throws Exception {
        openFundEntry("定期定额");
        KFSJJdqde page = await(6832, KFSJJdqde.class);
        // Unfiltered, the list holds three plans; column 2624 of 110011's plan is expected to read
        // 500.00.
        StandInTrader.await(() -> page.getModel() != null && page.getModel().loadedRows() == 3);
        assertEquals("500.00", page.getModel().getValueById(row(page, "110011"), 2624));

        page.findViewById(R.id.jijin_gongsi_content_tv).performClick();
        StandInTrader.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog companies = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the company list is 全部. Clicking item 2 leaves one plan, 161725, whose column
        // 2946 reads 暂停, and the chosen company's name then shows in jijin_gongsi_content_tv.
        assertEquals("全部", companies.getListView().getAdapter().getItem(0).toString());
        shadowOf(companies).clickOnItem(2);
        StandInTrader.await(() -> page.getModel().loadedRows() == 1);
        assertEquals("暂停", page.getModel().getValueById(row(page, "161725"), 2946));
        assertEquals("招商基金", ((TextView) page.findViewById(R.id.jijin_gongsi_content_tv)).getText().toString());
    }
}
