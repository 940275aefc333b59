/*
 * Drives the Hong Kong connect behaviour declaration flow end to end under Robolectric, and each
 * test runs inside a logged-in trade session. pickAction opens the declaration form from the home
 * and goes to the info query. It taps that query's single row and waits for the form to be filled.
 * declareFourHundred builds on pickAction to place and confirm a 400-share declaration. The tests
 * then check today's declarations on the form's withdraw tab, the record pages that records
 * reaches from the home, or the refusals of a missing or oversized amount. Server messages are
 * read through shown(), toasts through ShadowToast, and waits go through TradeSession.await.
 */
package com.evtanix.component.wt.hkstockconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.component.wt.hkstockconnect.behavdeclare.BehavDeclarePage;
import com.evtanix.component.wt.hkstockconnect.behavdeclare.BehavInfoQueryPage;
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectGgtBehavDeclareBinding;
import com.evtanix.component.wt.hkstockconnect.vote.BaseBehaviorDeclareQueryPage;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.HexinDialog;
import unnamed.QueryModel;

/**
 * The home's 行为申报 (3337): the stock is picked from the behaviour info query (3339), which fills the
 * form; 申报 with an amount asks to confirm the server's text and places the declaration, which
 * today's declarations (the 撤销 list) then show; an empty amount, or one over the holding, is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HKBehaviorDeclareTest {
    /**
     * Frame host returned by the login and set afresh before each test; the layout loops and the
     * menu lookup use its window's decor view.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a new session on the same account, and the assertions depend on
        // that account's data, such as the 400-share holding that the refusal test exceeds.
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        // Ends the session after each test so that no logged-in state carries into the next test's
        // logIn.
        TradeSession.logOut();
    }

    /** The texts of the dialog showing last (the server's message), or none. */
    private static String shown() {
        // Yields an empty string when there is no dialog yet or the latest one is no longer
        // showing, so a contains check on the result fails and a surrounding await keeps waiting.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? TradeSession.texts(dialog.getWindow().getDecorView()) : "";
    }

    /** Opens the declaration and picks 张三's 00005 corporate action from the info query. */
    private PageWtHkstockconnectGgtBehavDeclareBinding pickAction() throws Exception {
        HKConnectHomeTest.openFromHome(host, "行为申报", 3337);
        PageWtHkstockconnectGgtBehavDeclareBinding form = ((BehavDeclarePage) MiddlewareProxy.getCurrentPage()).getViewBinding();
        // Tapping the stock area leaves the form for the behaviour info query, page 3339.
        form.viewStockClickArea.performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3339);
        BehavInfoQueryPage info = (BehavInfoQueryPage) MiddlewareProxy.getCurrentPage();
        HXBaseQueryView list = info.getQueryView();
        // Waits for a loaded model with exactly one row, because the tap below always takes row 0.
        TradeSession.await(() -> list.getModel() != null && list.getModel().getRowCount() == 1);
        // a tap on the list's first row (the table view's rows are its list's items)
        ListView rows = TradeSession.find(info.getTableView(), ListView.class);
        View decor = host.getWindow().getDecorView();
        // The ListView makes no row views until it is laid out, and nothing lays out the window
        // here, so each pass measures and lays out the decor at 1080x1920 and drains the main
        // looper, for at most five passes and stopping once a row view exists.
        for (int i = 0; i < 5 && rows.getChildCount() == 0; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure message is the whole window's text, so a missing row shows what was on
        // screen instead.
        assertEquals(TradeSession.texts(decor), 1, rows.getChildCount());
        assertTrue(TradeSession.texts(rows), TradeSession.texts(rows).contains("汇丰控股"));
        // Calls the table view's item listener directly with the first row at position 0; picking
        // a row returns to the form, page 3337.
        info.getTableView().onItemClick(rows, rows.getChildAt(0), 0, 0);
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3337);
        PageWtHkstockconnectGgtBehavDeclareBinding picked = ((BehavDeclarePage) MiddlewareProxy.getCurrentPage()).getViewBinding();
        // The form is filled asynchronously after the return, so the code and name are awaited
        // before the remaining fields are checked without waiting.
        TradeSession.await(() -> "00005".equals(picked.etStockCode.getText().toString())
                && "汇丰控股".equals(picked.tvStockName.getText().toString()));
        // The behaviour code, the operation type and the checked declare button all come from the
        // picked row.
        assertEquals("700501", picked.etBehavCode.getText().toString());
        assertEquals("红利选择", picked.tvOperatType.getText().toString());
        assertTrue(picked.rbShenbao.isChecked());
        return picked;
    }

    @Test
    public void aConfirmedDeclarationShowsInTodaysDeclarations() throws Exception {
        PageWtHkstockconnectGgtBehavDeclareBinding form = pickAction();
        form.etAmount.setText("400");
        form.btnConfirm.performClick();
        // The first showing HexinDialog after the tap is the confirmation, whose text comes from
        // the server.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() instanceof HexinDialog && ShadowDialog.getLatestDialog().isShowing());
        HexinDialog confirm = (HexinDialog) ShadowDialog.getLatestDialog();
        // The confirmation must echo the typed amount, here 400.
        assertTrue(confirm.getContent().toString(), confirm.getContent().toString().contains("申报数量: 400"));
        confirm.getOkButton().performClick();
        // After OK, waits for the server's reply dialog, which carries the entrustment number
        // checked below.
        TradeSession.await(() -> shown().contains("申报已提交"));
        assertTrue(shown(), shown().contains("申报已提交，委托编号: 800001"));
        // Dismissed so that later shown() calls, which skip dialogs that are not showing, don't
        // read this message again.
        ShadowDialog.getLatestDialog().dismiss();

        // The withdraw button switches the form's query view to today's declarations; the idle
        // runs the work the click posted before the wait starts.
        form.rbChexiao.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TradeSession.await(() -> form.queryView.getModel() != null && form.queryView.getModel().getRowCount() == 1);
        QueryModel today = form.queryView.getModel();
        assertTrue(today.getHeader().toString(), today.getHeader().contains("委托编号"));
        // The column is found by its header name instead of a fixed index, and the first row's
        // cellData1 value must be the number the reply gave.
        assertEquals("800001", today.getCell(0, today.getHeader().indexOf("委托编号")).getString("cellData1", null));
    }

    @Test
    public void aRowOfTodaysDeclarationsFillsItsBusinessTypeAndTradeNumber() throws Exception {
        PageWtHkstockconnectGgtBehavDeclareBinding form = declareFourHundred();
        form.rbChexiao.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TradeSession.await(() -> form.queryView.getModel() != null && form.queryView.getModel().getRowCount() == 1);
        BehavDeclarePage page = (BehavDeclarePage) MiddlewareProxy.getCurrentPage();
        ListView rows = TradeSession.find(page.getTableView(), ListView.class);
        View decor = host.getWindow().getDecorView();
        for (int i = 0; i < 5 && rows.getChildCount() == 0; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Taps the single row of today's declarations, using the same direct listener call and
        // layout passes as pickAction; the form is then filled back from that row.
        page.getTableView().onItemClick(rows, rows.getChildAt(0), 0, 0);
        // The amount is awaited first, because the form fills asynchronously; after that the type
        // and trade number are read directly.
        TradeSession.await(() -> "400".equals(form.etAmount.getText().toString()));
        assertEquals("红利选择", form.tvOperatType.getText().toString());
        assertEquals("800001", form.etTradeNum.getText().toString());
    }

    /** The picked action declared for 400 shares and confirmed; the result dismissed. */
    private PageWtHkstockconnectGgtBehavDeclareBinding declareFourHundred() throws Exception {
        // Repeats the first test's steps without its assertions, so tests that need a placed
        // declaration can start from it.
        PageWtHkstockconnectGgtBehavDeclareBinding form = pickAction();
        form.etAmount.setText("400");
        form.btnConfirm.performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() instanceof HexinDialog && ShadowDialog.getLatestDialog().isShowing());
        ((HexinDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        TradeSession.await(() -> shown().contains("申报已提交"));
        ShadowDialog.getLatestDialog().dismiss();
        return form;
    }

    /** Back on the home, the list of the record page its entry opens, once it has rows. */
    private QueryModel records(String entry, int frame) throws Exception {
        // Goes back at most three times until the current page id is 6840, which this method
        // treats as the home, so it works from any page up to three levels deep.
        for (int i = 0; i < 3 && MiddlewareProxy.getCurrentPageId() != 6840; i++) {
            MiddlewareProxy.getCurrentPage().getManager().goBack();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The menu is looked up with the oem module's R id in the host's window.
        android.view.ViewGroup menu = host.getWindow().getDecorView().findViewById(com.evtanix.component.wt.hkstockconnect.oem.R.id.ll_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Each entry's text starts with its label and a newline, so matching on entry plus a
            // newline picks the exact label: "行为申报" would match "行为申报\n…" but not "行为申报查询\n…".
            if (TradeSession.texts(menu.getChildAt(i)).startsWith(entry + "\n")) {
                menu.getChildAt(i).performClick();
            }
        }
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        // The cast assumes every record page reached here extends BaseBehaviorDeclareQueryPage;
        // the model is returned once it has exactly one row.
        HXBaseQueryView list = ((BaseBehaviorDeclareQueryPage) MiddlewareProxy.getCurrentPage()).getQueryView();
        TradeSession.await(() -> list.getModel() != null && list.getModel().getRowCount() == 1);
        return list.getModel();
    }

    private static String cell(QueryModel model, String column) {
        // Reads cellData1 of the first row's cell in the named column, which is found through the
        // header's indexOf.
        return model.getCell(0, model.getHeader().indexOf(column)).getString("cellData1", null);
    }

    @Test
    public void aPlacedDeclarationShowsInTheRecordsAndResults() throws Exception {
        declareFourHundred();
        // The same entrustment number must appear both in today's declarations (6853) and in the
        // declaration query (6852).
        assertEquals("800001", cell(records("当日行为申报", 6853), "委托编号"));
        assertEquals("800001", cell(records("行为申报查询", 6852), "委托编号"));
        QueryModel result = records("当日申报结果", 6854);
        // The result page (6854) reports the declaration as valid, with the whole 400 as its valid
        // amount.
        assertEquals("申报有效", cell(result, "结果"));
        assertEquals("400", cell(result, "有效数量"));
    }

    @Test
    public void aDeclarationWithoutAnAmountOrOverTheHoldingIsRefused() throws Exception {
        PageWtHkstockconnectGgtBehavDeclareBinding form = pickAction();
        // With no amount typed, the form refuses with a toast before anything is sent.
        form.btnConfirm.performClick();
        TradeSession.await(() -> "请输入申报数量".equals(ShadowToast.getTextOfLatestToast()));

        // 500 is more than the 400-share holding, so this time the refusal is a dialog that names
        // the holding.
        form.etAmount.setText("500");
        form.btnConfirm.performClick();
        TradeSession.await(() -> shown().contains("申报数量超过"));
        assertTrue(shown(), shown().contains("申报数量超过持仓数量(400股)"));
    }
}
