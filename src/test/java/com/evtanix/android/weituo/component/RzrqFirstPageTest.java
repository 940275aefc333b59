/*
 * Walks the margin pages from the trade menu: each test logs in, taps the 融资融券 menu entry, then
 * the entry of the wanted title on the margin first page, and waits for the frame it opens.
 * openMargin adds a wait for the page's first table data. The extension tests go on from the
 * contract list to the extension page and confirm through dialogs. The password test checks a new
 * log-in on the account instead of the page.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;
import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;
import com.evtanix.android.weituo.component.rzrq.RzrqHyzqApply;
import com.evtanix.android.weituo.component.rzrq.RzrqHyzqListPage;
import com.evtanix.android.weituo.component.rzrq.RzrqPsqyQuery;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.plat.android.R;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Margin trading from the trade menu: 融资融券 (2604's menu) opens the margin first page (2647), whose
 * list opens the margin pages; each lists the stand-in's margin account.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqFirstPageTest {
    /**
     * The host of the session opened in setUp, which all helpers search for views.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        // Every test starts logged in to the same account; tearDown logs it out.
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    static <T> T find(View view, Class<T> type) {
        return TradeSession.find(view, type);
    }

    /** Opens the margin first page from the trade menu, then its entry of that title; the page it shows. */
    private <T extends ColumnDragableTableWeiTuo> T openMargin(String title, int frame, Class<T> type) throws Exception {
        openEntry(title, frame);
        T page = find(host.getWindow().getDecorView(), type);
        assertNotNull(page);
        StandInTrader.await(() -> page.getModel() != null);
        return page;
    }

    private void openEntry(String title, int frame) throws Exception {
        MenuListViewWeituo menu = find(host.getWindow().getDecorView(), MenuListViewWeituo.class);
        // Every menu item titled 融资融券 is clicked; the loop has no break.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("融资融券".equals(((MenuListViewWeituo.MenuItemInfo) menu.getAdapter().getItem(i)).title)) {
                menu.performItemClick(null, i, i);
            }
        }
        // The margin first page is searched for only once its frame is current, because it is
        // built by the menu click.
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2647);
        RzrqFirstPage first = find(host.getWindow().getDecorView(), RzrqFirstPage.class);
        ListView list = first.findViewById(R.id.rzrq_firstpage_lv);
        int found = -1;
        // The last list entry with the title wins; the item is then clicked by that index.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                found = i;
            }
        }
        list.performItemClick(null, found, found);
        // Callers may search the window for the new page only after this wait.
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
    }

    @Test
    public void theContractsThatCanBeExtendedListTheFinancingContract() throws Exception {
        RzrqHyzqListPage page = openMargin("合约展期", 2694, RzrqHyzqListPage.class);
        assertEquals(1, page.getModel().totalRows());
        // Rows and cells are read by row index and field id from the page's model.
        assertEquals("600000", page.getModel().getValueById(0, 2102));
        assertEquals("10000.00", page.getModel().getValueById(0, 3662));
    }

    @Test
    public void theAllotmentRightsFollowTheHoldingsMarketValue() throws Exception {
        RzrqPsqyQuery page = openMargin("配售权益查询", 2697, RzrqPsqyQuery.class);
        // 1000 浦发银行 at 10.50 (Shanghai), 500 平安银行 at 12.30 (Shenzhen)
        assertEquals("1000", page.getModel().getValueById(0, 2171));
        // Rows are read by index, so this test depends on the holdings coming back in this order.
        assertEquals("500", page.getModel().getValueById(1, 2171));
    }

    /** From the contracts that can be extended, the first one opens in the extension page (2692). */
    private RzrqHyzqApply extensionOfTheFirstContract() throws Exception {
        RzrqHyzqListPage list = openMargin("合约展期", 2694, RzrqHyzqListPage.class);
        // The contract number is read from row 0 before the click, so the wait below can confirm
        // that the extension page shows that contract and not a stale one.
        String contract = list.getModel().getValueById(0, 2135);
        list.listview.performItemClick(null, 0, 0);
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2692);
        RzrqHyzqApply apply = find(host.getWindow().getDecorView(), RzrqHyzqApply.class);
        StandInTrader.await(() -> contract.equals(((TextView) apply.findViewById(R.id.tv_hybh)).getText().toString()));
        return apply;
    }

    /** Types the days, taps 申请展期 and confirms; the server's answer. */
    private String extend(RzrqHyzqApply apply, String days) throws Exception {
        ((EditText) apply.findViewById(R.id.et_sqzqts)).setText(days);
        apply.findViewById(R.id.btn_ok).performClick();
        // The confirmation appears during the click itself, so the latest dialog is read without
        // waiting.
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        // The server's answer comes as an AlertDialog, and its message is returned.
        StandInTrader.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void anExtensionMovesTheContractsEndDate() throws Exception {
        RzrqHyzqApply apply = extensionOfTheFirstContract();
        String end = ((TextView) apply.findViewById(R.id.tv_jzrq)).getText().toString();
        java.util.Calendar c = java.util.Calendar.getInstance();
        // The expected new end is the shown end plus 30 calendar days; Calendar rolls the month
        // and year over, and the result is formatted back as yyyyMMdd.
        c.setTime(new java.text.SimpleDateFormat("yyyyMMdd").parse(end));
        c.add(java.util.Calendar.DAY_OF_MONTH, 30);
        String moved = new java.text.SimpleDateFormat("yyyyMMdd").format(c.getTime());
        String answer = extend(apply, "30");
        assertEquals("合约展期申请已提交，新的负债截止日：" + moved, answer);
        // the page lists the contracts again, with the new end date
        StandInTrader.await(() -> apply.getModel() != null && moved.equals(apply.getModel().getValueById(0, 2278)));
    }

    @Test
    public void anExtensionPastTheLimitIsRefusedAndOneWithoutDaysIsNotSent() throws Exception {
        RzrqHyzqApply apply = extensionOfTheFirstContract();
        // With no days typed, the tap only shows a toast and no confirmation, so extend is not
        // used for this step.
        apply.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入展期天数", ShadowToast.getTextOfLatestToast());
        // 200 days is past the 180-day limit; the refusal comes back as the server's answer after
        // confirming.
        assertEquals("展期天数须在1到180天之间", extend(apply, "200"));
    }

    @Test
    public void theExtensionShowsTheContractsStockCodeAndName() throws Exception {
        RzrqHyzqApply apply = extensionOfTheFirstContract();
        assertEquals("600000", ((TextView) apply.findViewById(R.id.tv_stock_code)).getText().toString());
        assertEquals("浦发银行", ((TextView) apply.findViewById(R.id.tv_stock_name)).getText().toString());
    }

    @Test
    public void theFinancingDebtsListTheContractWithItsInterestAndTheLendingDebtsNone() throws Exception {
        RzrqDebtQueryPage debts = openMargin("未偿还融资合约", 2678, RzrqDebtQueryPage.class);
        // The model can be non-null before the row arrives, so the row count is awaited as well.
        StandInTrader.await(() -> debts.getModel().rows == 1);
        assertEquals("10000.00", debts.getModel().getValueById(0, 3662));
        double interest = Double.parseDouble(debts.getModel().getValueById(0, 3642));
        // The total owed must equal the principal plus the interest column, for example 10000.00 +
        // 2.44 = 10002.44, within 0.001.
        assertEquals(10000.00 + interest, Double.parseDouble(debts.getModel().getValueById(0, 2112)), 0.001);

        // The first back returns to the margin first page and the second to the trade menu, since
        // openEntry starts from the menu.
        host.findViewById(R.id.title_bar_back).performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2647);
        host.findViewById(R.id.title_bar_back).performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        RzrqDebtQueryPage lending = openMargin("未偿还融券合约", 2679, RzrqDebtQueryPage.class);
        // An empty list is signalled by the 暂无数据 toast, and the model then holds zero rows.
        StandInTrader.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, lending.getModel().rows);
    }

    @Test
    public void theMarginPasswordChangeTakesTheNewPasswordForTheNextLogIn() throws Exception {
        openEntry("修改资金密码", 2690);
        // The main looper is idled so that the page's layout is built before the views are bound.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.evtanix.component.wt.tradepasswordmodify.databinding.PageWtTradepasswordmodifyPageBinding page =
                com.evtanix.component.wt.tradepasswordmodify.databinding.PageWtTradepasswordmodifyPageBinding.bind(
                        (View) host.findViewById(R.id.btnConfirm).getParent());
        page.cetOriginPwd.setText("123456");
        page.cetNewPwd.setText("135790");
        page.cetNewPwdConfirm.setText("135790");
        // The main looper's clock is advanced a second after typing and before the confirm tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        page.btnConfirm.performClick();
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // A fresh trader logs in with the new password; its first recorded reply is checked to
        // show that the change took effect.
        StandInTrader trader = new StandInTrader("10001001", "135790");
        trader.release();
        assertEquals(3004, ((com.evtanix.middleware.data.mobile.StuffTextStruct) trader.replies.get(0)).getId());
    }
}
