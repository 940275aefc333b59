/*
 * Tests collateral transfers in and out, the collateral securities query and the statement. Each
 * page is reached by tapping an entry on the margin first page, which setUp opens after logging
 * in. openTable waits until the page id matches and the ColumnDragableTableWeiTuo found under the
 * window has a model with rows. open() keeps that table as the transfer page that text(), pick()
 * and transfer() act on. A transfer goes pick, then transfer, then the confirmation's ok button,
 * and each result is read from whichever dialog is latest. The statement test puts its data in
 * place through a StandInTrader session before opening the page.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.RzrqDbpQuery;
import com.evtanix.android.weituo.component.rzrq.RzrqDbpTransaction;
import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;
import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Collateral (融资融券 2647): the transfer, 担保品转入 2687 or 担保品转出 2688 (RzrqDbpTransaction): a stock
 * tapped in the list shows the shares that can move; a transfer, confirmed, moves them from the
 * holdings to the collateral; more than can move is refused. The securities accepted as collateral,
 * 担保品证券查询 2691 (RzrqDbpQuery), with their conversion rates; a typed code finds its row. The
 * week's statement, 融资融券对账单 (2997, RzrqJiaogedan), lists the collateral moved.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqCollateralTest {
    private TabFrameHostTest.FrameHost host;
    /**
     * Set only by open() and read by every helper. openTable leaves it alone, so the query and
     * statement tests hold their own tables in locals.
     */
    private RzrqDbpTransaction page;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Taps the margin first page's entry of that title; the transfer page once its list is in. */
    private void open(String title, int frame) throws Exception {
        ColumnDragableTableWeiTuo table = openTable(title, frame);
        page = (RzrqDbpTransaction) table;
    }

    /** Taps the margin first page's entry of that title; its table page once its list is in. */
    private ColumnDragableTableWeiTuo openTable(String title, int frame) throws Exception {
        RzrqFirstPage first = TradeSession.find(host.getWindow().getDecorView(), RzrqFirstPage.class);
        ListView list = first.findViewById(R.id.rzrq_firstpage_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                list.performItemClick(null, i, i);
            }
        }
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        // The table is looked up by class under the decor view. The cast in open() throws if the
        // page reached is not an RzrqDbpTransaction.
        ColumnDragableTableWeiTuo table = TradeSession.find(host.getWindow().getDecorView(), ColumnDragableTableWeiTuo.class);
        // The model stays null until the first answer arrives, so both checks are needed.
        // loadedRows() above zero means the list is in.
        TradeSession.await(() -> table.getModel() != null && table.getModel().loadedRows() > 0);
        return table;
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the list's row of that code and waits for the stock's answer. */
    private void pick(String code, String name) throws Exception {
        // Every row whose column 2102 equals the code is checked, and the last match wins. The
        // index is passed both as the position and as the id of the click.
        int row = -1;
        for (int i = 0; i < page.getModel().rows; i++) {
            if (code.equals(page.getModel().getValueById(i, 2102))) {
                row = i;
            }
        }
        page.listview.performItemClick(null, row, row);
        // Waiting for the shown name to match ties the wait to this stock's answer rather than an
        // earlier one.
        TradeSession.await(() -> name.equals(text(R.id.stockname_tv)));
    }

    /** Types the shares and taps 转入/转出; the dialog that shows. */
    private Dialog transfer(String shares) throws Exception {
        ((EditText) page.findViewById(R.id.ghsl_et)).setText(shares);
        // The latest dialog is captured before the click, so the wait can tell the new dialog from
        // one left by an earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_cx).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String texts(Dialog dialog) {
        return TradeSession.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void aTransferInMovesTheSharesToTheCollateral() throws Exception {
        open("担保品转入", 2687);
        pick("600000", "浦发银行");
        // Before anything moves, the page shows 1000 shares that can move for this stock. Once 400
        // go in, the holdings row is expected to read 600.
        assertEquals("1000", text(R.id.tv_charge_amount_content));
        Dialog confirm = transfer("400");
        assertTrue(texts(confirm), texts(confirm).contains("划转数量：400"));
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("担保品转入成功"));
        // the holdings list again: 600 shares left
        TradeSession.await(() -> "600".equals(page.getModel().getValueById(0, 2121)));

        // Going back to 2647 and opening 担保品转出 checks the other side: one collateral row holding
        // the 400 shares just moved.
        host.findViewById(R.id.title_bar_back).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2647);
        open("担保品转出", 2688);
        assertEquals(1, page.getModel().rows);
        assertEquals("400", page.getModel().getValueById(0, 2121));
    }

    @Test
    public void moreThanTheHoldingIsRefusedAndAnEmptyAmountIsNotSent() throws Exception {
        open("担保品转入", 2687);
        pick("000001", "平安银行");
        // An empty amount still produces a dialog, the prompt. Its ok button is pressed so the
        // second transfer starts clean.
        Dialog empty = transfer("");
        assertTrue(texts(empty), texts(empty).contains("请输入划转数量"));
        empty.findViewById(R.id.ok_btn).performClick();
        // 600 is 100 more than the 500 the refusal names as the most that can move in for this
        // stock.
        Dialog refused = transfer("600");
        assertTrue(texts(refused), texts(refused).contains("可转入数量不足，最多500"));
    }

    @Test
    public void theCollateralSecuritiesListTheirRatesAndATypedCodeFindsItsRow() throws Exception {
        RzrqDbpQuery query = (RzrqDbpQuery) openTable("担保品证券查询", 2691);
        String rate = null;
        // This scan walks rowCount rows and keeps the rate of the last row whose column 2102
        // matches the code.
        for (int i = 0; i < query.getModel().rowCount; i++) {
            if ("600000".equals(query.getModel().getValueById(i, 2102))) {
                rate = query.getModel().getValueById(i, 2151);
            }
        }
        assertEquals("0.70", rate);
        ((EditText) query.findViewById(R.id.auto_dbp_query)).setText("300750");
        // Typing a code narrows the list. A row count of one shows the filter has applied, so row
        // 0 is the typed stock.
        TradeSession.await(() -> query.getModel().rowCount == 1);
        assertEquals("宁德时代", query.getModel().getValueById(0, 2103));
        assertEquals("0.50", query.getModel().getValueById(0, 2151));
    }

    @Test
    public void theWeeksStatementListsTheCollateralMoved() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        // The body is a ctrlcount followed by numbered ctrlid/ctrlvalue pairs joined by CRLF, here
        // carrying 000001 and 200. Request 1959 carries it and 1960 follows with an empty body.
        // The assertions below expect the two to leave one 担保品转入 row of 200 on the statement.
        trader.send(2604, 1959, "reqctrl=5113\r\nctrlcount=2\r\nctrlid_0=2102\r\nctrlvalue_0=000001\r\nctrlid_1=2111\r\nctrlvalue_1=200");
        trader.send(2604, 1960, "");
        trader.release();
        RzrqJiaogedan statement = (RzrqJiaogedan) openTable("融资融券对账单", 2997);
        assertEquals(1, statement.getModel().rowCount);
        assertEquals("担保品转入", statement.getModel().getValueById(0, 2109));
        assertEquals("200", statement.getModel().getValueById(0, 2126));
    }
}
