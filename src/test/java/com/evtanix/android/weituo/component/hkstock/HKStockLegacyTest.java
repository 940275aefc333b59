/*
 * Drives the HK Stock Connect pages that are reached from the trade menu's 港股通交易 entry, against
 * the trade server. open logs in and lands on the first page (3180), and tap opens one of its
 * entries and returns the resulting page. The tests cover quota and status, order cancel and its
 * empty state, permission status and opening through the agreement pages, a knowledge test page,
 * history queries with their date check, holdings and vote meetings. awaitDialog, like tap, waits
 * for new UI and idles the main looper before anything is read; tearDown logs out after each test.
 */
package com.evtanix.android.weituo.component.hkstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.FunctionManager;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older HK Stock Connect pages from the trade menu's 港股通 (frame 3180, HKStockFirstPage): the
 * trading status and quota left, the HK order cancel (3184, WithDrawalsHK) and the permissions
 * (3333, HKPermissionFirstPage) with their opening (3320/3334, GGTPermissionOpen, and its agreement 3321,
 * GGTPermissionOpenAgreement, and the broker's variant HkStockPermissionOpenAgreement), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HKStockLegacyTest {
    /**
     * Set by open for each test, because each test logs in with its own account.
     */
    private TabFrameHostTest.FrameHost host;

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Logs in with the given account and returns the shown instance of the page type once frame
     * 3180 is current.
     */
    private <T> T open(String account, String password, Class<T> page) throws Exception {
        host = TradeSession.logIn(account, password);
        TradeSession.openFromTradeMenu(host, "港股通交易", 3180);
        return TradeSession.find(host.getWindow().getDecorView(), page);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Opens an entry of the HK first page and returns the page of the frame it opens. */
    private <T> T tap(HKStockFirstPage first, int entry, int frame, Class<T> page) throws Exception {
        // Clicks the entry, waits for the frame id, then idles the main looper so the new page's
        // posted setup has run before it is searched for.
        first.findViewById(entry).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        shadowOf(Looper.getMainLooper()).idle();
        return TradeSession.find(host.getWindow().getDecorView(), page);
    }

    /**
     * Returns the latest dialog once it differs from before and is showing; passing null accepts
     * any showing dialog.
     */
    private static Dialog awaitDialog(Dialog before) throws Exception {
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstPageShowsTradingStatusAndQuotaLeft() throws Exception {
        HKStockFirstPage page = open("10001001", "123456", HKStockFirstPage.class);
        // the stand-in's daily quota, 42,000,000,000 HKD, untouched
        TradeSession.await(() -> "420".equals(text(page, R.id.tv_hgt_rest_limit_value)));
        assertEquals("亿", text(page, R.id.tv_sgt_rest_limit_value_unit));
        assertEquals("交易状态：交易中", text(page, R.id.tv_hgt_is_trade_date));
    }

    @Test
    public void cancelAnHkOrderAfterConfirming() throws Exception {
        HKStockFirstPage first = open("10001001", "123456", HKStockFirstPage.class);
        WithDrawalsHK page = tap(first, R.id.ggt_withdrawals_layout, 3184, WithDrawalsHK.class);
        ListView list = page.findViewById(R.id.codelist);
        TradeSession.await(() -> list.getAdapter().getCount() == 1);
        assertTrue(TradeSession.texts(list.getChildAt(0)).contains("腾讯控股"));

        // 取消 on the question leaves the order
        Dialog before = ShadowDialog.getLatestDialog();
        // Tapping the only row asks for confirmation; the question must name the stock, its code,
        // the side and the quantity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog question = awaitDialog(before);
        assertTrue(TradeSession.texts(question.getWindow().getDecorView()).contains("确定撤销 腾讯控股(00700) 买入 100股"));
        // Cancel closes the question, and after a refresh the order is still in the list, so
        // cancelling sends nothing.
        question.findViewById(R.id.cancel_btn).performClick();
        page.findViewById(R.id.refresh_buttom).performClick();
        TradeSession.await(() -> list.getAdapter().getCount() == 1);

        list.performItemClick(list.getChildAt(0), 0, 0);
        // The previous question is passed as before, so only a newly shown dialog is accepted.
        question = awaitDialog(question);
        question.findViewById(R.id.ok_btn).performClick();
        Dialog result = awaitDialog(question);
        assertTrue(TradeSession.texts(result.getWindow().getDecorView()).contains("撤单已提交，合同编号: 700001"));
        result.findViewById(R.id.ok_btn).performClick();
        // After the result dialog's OK the list reloads without the order, and the empty note must
        // be visible.
        TradeSession.await(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_note).getVisibility());
    }

    @Test
    public void anEmptiedOrderListTouchedBeforeItsRedrawShowsEmpty() throws Exception {
        HKStockFirstPage first = open("10001001", "123456", HKStockFirstPage.class);
        WithDrawalsHK page = tap(first, R.id.ggt_withdrawals_layout, 3184, WithDrawalsHK.class);
        ListView list = page.findViewById(R.id.codelist);
        TradeSession.await(() -> list.getAdapter().getCount() == 1);
        // the next list comes back with no open order, and a touch (into touch mode) lays the rows out
        // before the redraw runs
        page.receive(new TableDataMessage());
        // The touch-mode change comes before the main looper is idled, so rows are laid out while
        // the redraw is still pending; after idling, the count must be 0 and the empty note shown.
        list.onTouchModeChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_note).getVisibility());
    }

    @Test
    public void permissionsShowEachConnectsState() throws Exception {
        HKStockFirstPage first = open("10001001", "123456", HKStockFirstPage.class);
        HKPermissionFirstPage page = tap(first, R.id.perm_active_layout, 3333, HKPermissionFirstPage.class);
        // The wait on the sgt status text ensures the reply has been applied before both rows are
        // read.
        TradeSession.await(() -> text(page, R.id.sgt_status_tv).length() > 0);
        assertEquals("已开通", text(page, R.id.hgt_status_tv));
        // The link to open Shanghai is INVISIBLE once it is open, while the link for the unopened
        // Shenzhen one is VISIBLE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.hgt_kt_tv).getVisibility());
        assertEquals("未开通", text(page, R.id.sgt_status_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.sgt_kt_tv).getVisibility());
    }

    /** The permission page's link to a connect's opening (hgt_kt_tv or sgt_kt_tv) and the opening page it opens. */
    private GGTPermissionOpen openPermission(String account, String password, int link, int frame) throws Exception {
        HKStockFirstPage first = open(account, password, HKStockFirstPage.class);
        HKPermissionFirstPage permissions = tap(first, R.id.perm_active_layout, 3333, HKPermissionFirstPage.class);
        // The link is clicked only after it becomes visible, which happens once the status reply
        // has arrived.
        TradeSession.await(() -> permissions.findViewById(link).getVisibility() == View.VISIBLE);
        permissions.findViewById(link).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        shadowOf(Looper.getMainLooper()).idle();
        GGTPermissionOpen page = TradeSession.find(host.getWindow().getDecorView(), GGTPermissionOpen.class);
        // The opening page is returned only once tvOpenState has text, so callers read filled-in
        // values.
        TradeSession.await(() -> text(page, R.id.tvOpenState).length() > 0);
        return page;
    }

    @Test
    public void openShenzhenPermissionAfterTickingEachAgreement() throws Exception {
        GGTPermissionOpen open = openPermission("10001001", "123456", R.id.sgt_kt_tv, 3334);
        assertEquals("未开通", text(open, R.id.tvOpenState));
        assertEquals("稳健型(C3)", text(open, R.id.item_tv_row3));
        assertTrue(open.findViewById(R.id.btnPermissionOpen).isEnabled());
        open.findViewById(R.id.btnPermissionOpen).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3321);
        shadowOf(Looper.getMainLooper()).idle();
        GGTPermissionOpenAgreement agreement = TradeSession.find(host.getWindow().getDecorView(),
                GGTPermissionOpenAgreement.class);
        CheckBox box = agreement.findViewById(R.id.cbTextTip);
        View sure = agreement.findViewById(R.id.btnSure);
        // The agreement shows two steps in turn: the risk notice, then the agreement. Each step
        // waits for its tip, checks that the content opens with the matching text, and checks that
        // 确认 is off until the box is ticked.
        for (String tip : new String[]{"我已阅读并理解以上风险揭示", "我已阅读并同意以上协议"}) {
            TradeSession.await(() -> tip.equals(box.getText().toString()));
            assertTrue(text(agreement, R.id.tv_content).startsWith(tip.endsWith("揭示") ? "港股通交易以港币报价" : "甲方"));
            // not ticked: 确认 stays off
            assertEquals(false, sure.isEnabled());
            box.setChecked(true);
            assertTrue(sure.isEnabled());
            sure.performClick();
        }
        // null is passed because no dialog was remembered before the agreement steps; any dialog
        // that shows is the result.
        Dialog result = awaitDialog(null);
        assertTrue(TradeSession.texts(result.getWindow().getDecorView()).contains("深港通交易权限开通成功"));
        result.findViewById(R.id.ok_btn).performClick();
        // OK on the result goes back to the permissions page (3333), where Shenzhen must now read
        // 已开通.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3333);
        shadowOf(Looper.getMainLooper()).idle();
        HKPermissionFirstPage permissions = TradeSession.find(host.getWindow().getDecorView(), HKPermissionFirstPage.class);
        TradeSession.await(() -> "已开通".equals(text(permissions, R.id.sgt_status_tv)));
    }

    /** The broker's agreement (HkStockPermissionOpenAgreement, no frame of its own) walking its web pages (mode 0). */
    @Test
    public void brokersAgreementPagesConfirmOnceTicked() throws Exception {
        // Reads FunctionManager's private values Properties by reflection so
        // ggt_permission_open_contract_mode can be set to 0 for this test.
        Field values = FunctionManager.class.getDeclaredField("values");
        values.setAccessible(true);
        Properties switches = (Properties) values.get(FunctionManager.getInstance());
        String mode = switches.getProperty("ggt_permission_open_contract_mode");
        switches.setProperty("ggt_permission_open_contract_mode", "0");
        try {
            // The page is built by hand in a plain activity, with a WebView, a checkbox and a
            // button under the ids it looks up, because it has no frame of its own.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            HkStockPermissionOpenAgreement page = new HkStockPermissionOpenAgreement(activity);
            WebView web = new WebView(activity);
            web.setId(R.id.wvShow);
            CheckBox box = new CheckBox(activity);
            box.setId(R.id.cbTextTip);
            Button sure = new Button(activity);
            sure.setId(R.id.btnSure);
            page.addView(web);
            page.addView(box);
            page.addView(sure);
            activity.setContentView(page);
            // The calls follow the page's own order: finish inflate, title, then the runtime
            // parameter carrying the account and risk level.
            page.onPageFinishInflate();
            page.getTitleStruct();
            page.parseRuntimeParam(new RuntimeParam(26, "10001001:稳健型"));
            assertEquals("我已阅读并理解以上风险揭示", box.getText().toString());
            assertEquals(false, sure.isEnabled());
            box.setChecked(true);
            assertTrue(sure.isEnabled());
        } finally {
            // The finally block puts the switch back as it was, removing it if it was absent, so
            // later tests read the original setting.
            if (mode == null) {
                switches.remove("ggt_permission_open_contract_mode");
            } else {
                switches.setProperty("ggt_permission_open_contract_mode", mode);
            }
        }
    }

    @Test
    public void openingRefusedWhenTheRiskLevelDoesNotFit() throws Exception {
        // The second account has a risk level of 保守型(C1); opening Shanghai is refused with a tip,
        // and the button is disabled.
        GGTPermissionOpen open = openPermission("10001002", "654321", R.id.hgt_kt_tv, 3320);
        TradeSession.await(() -> text(open, R.id.tvPermissionTip).length() > 0);
        assertEquals("您暂不满足沪港通权限开通条件", text(open, R.id.tvPermissionTip));
        assertEquals("保守型(C1)", text(open, R.id.item_tv_row3));
        assertEquals(false, open.findViewById(R.id.btnPermissionOpen).isEnabled());
    }

    @Test
    public void knowledgeTestShowsTheTestsPage() throws Exception {
        GGTPermissionOpen open = openPermission("10001001", "123456", R.id.sgt_kt_tv, 3334);
        // The knowledge-test row opens frame 3422, whose WebView loads the test page.
        open.findViewById(R.id.item_layout_row2).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3422);
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = TradeSession.find(host.getWindow().getDecorView(), GGTHtmlTest.class).findViewById(R.id.verification_test);
        TradeSession.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // the page is saved in the app's files and loaded from there
        String html = new String(Files.readAllBytes(Paths.get(URI.create(shadowOf(web).getLastLoadedUrl()))), "UTF-8");
        assertTrue(html.startsWith("<html>") && html.contains("<h3>深港通知识测评</h3>") && html.endsWith("</html>"));
    }

    /** The query first page's entry of that title, and the history page (frame 2997) it opens. */
    private RzrqJiaogedan query(String title) throws Exception {
        HKStockFirstPage first = open("10001001", "123456", HKStockFirstPage.class);
        HKStockQueryFirstPage queries = tap(first, R.id.query_layout, 3185, HKStockQueryFirstPage.class);
        ListView list = queries.findViewById(R.id.ggt_query_firstpage_lv);
        // Clicks every query item whose title matches, then waits for the history frame 2997 and
        // returns its RzrqJiaogedan.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                list.performItemClick(null, i, i);
            }
        }
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2997);
        shadowOf(Looper.getMainLooper()).idle();
        return TradeSession.find(host.getWindow().getDecorView(), RzrqJiaogedan.class);
    }

    @Test
    public void historyOrdersListTheWeeksHkOrders() throws Exception {
        RzrqJiaogedan history = query("历史委托");
        // Waits until the model has two rows, then reads row 0 and row 1 by field id.
        TradeSession.await(() -> history.getModel() != null && history.getModel().rowCount == 2);
        assertEquals("腾讯控股", history.getModel().getValueById(0, 2103));
        assertEquals("700002", history.getModel().getValueById(1, 2135));
    }

    @Test
    public void historyRefusedWhenTheStartIsAfterTheEnd() throws Exception {
        RzrqJiaogedan history = query("历史成交");
        TradeSession.await(() -> history.getModel() != null && history.getModel().rowCount == 1);
        history.findViewById(R.id.end_date_iv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar end = Calendar.getInstance();
        // An end date ten days back lies before the default start, so 查询 must be refused with the
        // start-after-end message.
        end.add(Calendar.DAY_OF_MONTH, -10);
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        history.findViewById(R.id.btn_cx).performClick();
        // The picker is passed as before, so the message must be a dialog other than the date
        // picker.
        Dialog message = awaitDialog(picker);
        assertTrue(TradeSession.texts(message.getWindow().getDecorView()).contains("起始日期不能晚于结束日期"));
    }

    @Test
    public void holdingsShowTheCapitalAndTheHkStocks() throws Exception {
        HKStockFirstPage first = open("10001001", "123456", HKStockFirstPage.class);
        WeiTuoChicangHKPage page = tap(first, R.id.ggt_chicang_layout, 3183, WeiTuoChicangHKPage.class);
        // 100,000.00 cash and 400 汇丰控股 at 62.50 HKD, at the sell rate 0.915
        TradeSession.await(() -> "122875.00".equals(text(page, R.id.totalasset_value)));
        assertEquals("22875.00", text(page, R.id.totalworth_value));
        assertEquals("100000.00", text(page, R.id.canuse_value));
        ListView list = page.findViewById(R.id.chicang_stock_list);
        TradeSession.await(() -> list.getAdapter().getCount() == 1);
        // The row's string form starts with the name, the code and the held quantity of 400.
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).startsWith("汇丰控股  00005  持仓 400"));
    }

    @Test
    public void voteInformationListsTheHeldHkStocksMeetings() throws Exception {
        HKStockFirstPage first = open("10001001", "123456", HKStockFirstPage.class);
        // The vote entry opens frame 3331; the test then opens 投票信息查询 from the trade menu, which
        // leads to the list on 3318.
        first.findViewById(R.id.vote_layout).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3331);
        shadowOf(Looper.getMainLooper()).idle();
        TradeSession.openFromTradeMenu(host, "投票信息查询", 3318);
        HKTPQueryList list = TradeSession.find(host.getWindow().getDecorView(), HKTPQueryList.class);
        // One meeting is expected, and its code and title are read from row 0 by field id.
        TradeSession.await(() -> list.getModel() != null && list.getModel().rowCount == 1);
        assertEquals("00005", list.getModel().getValueById(0, 2102));
        assertEquals("汇丰控股2026年股东周年大会", list.getModel().getValueById(0, 2622));
    }
}
