/*
 * Opens each order and deal query from the Stock Connect home and checks what the account's seeded
 * data shows in its list. Every test waits for the query view's model to fill, then reads cells by
 * row and column, a cell holding two texts as cellData1 and cellData2. The cancel test calls the
 * withdrawal page's view model the way its row click does and follows the confirm and result
 * dialogs until the list reloads one row shorter. The past-day queries go through queryPastDays,
 * which also checks that their date range ends yesterday.
 */
package com.evtanix.component.wt.hkstockconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.component.wt.hkstockconnect.withdrawals.HKWithdraslViewModel;
import com.evtanix.component.wt.hkstockconnect.withdrawals.HKWithdrawaslPage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import unnamed.HexinDialog;

import com.evtanix.component.wt.hkstockconnect.view.DateSelectView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.QueryModel;

/**
 * The home's 撤单 (6842) lists the account's open HK orders, a confirmed cancel takes one off the list; 当日委托
 * (6843) lists the day's HK orders (not the seed's past deal), 历史委托 (6845) the orders of a date range, 历史成交
 * (6849) the deals of one; 交割单 (6850) and 对账单 (6851), ranges of past days, the seed's past deal and its cash.
 */
@RunWith(RobolectricTestRunner.class)
public class HKConnectCancelTest {
    /**
     * Window the logged-in session renders into; every query view is found under its decor view.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        // Logs in with the account whose seeded orders and deals the lists show.
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    @Test
    public void aConfirmedCancelTakesTheOrderOffTheList() throws Exception {
        HKConnectHomeTest.openFromHome(host, "撤单", 6842);
        // The query view is found once; reloads replace its model, not the view, so the same
        // reference is polled throughout.
        HXBaseQueryView queryView = TradeSession.find(host.getWindow().getDecorView(), HXBaseQueryView.class);
        TradeSession.await(() -> queryView.getModel() != null && queryView.getModel().getRowCount() > 0);
        QueryModel model = queryView.getModel();
        // Column 3 of the first open order holds the stock code.
        assertEquals("00700", model.getCell(0, 3).getString("cellData1", null));
        // Row count before the cancel, compared once the list has reloaded.
        int rows = model.getRowCount();

        // what the table's row click does
        HXUIController page = MiddlewareProxy.getCurrentPage();
        HKWithdraslViewModel viewModel = ((HKWithdrawaslPage) page).getViewModel();
        // The row must be selected first, because the request that follows raises the confirm for
        // the selected order, whose text names 00700.
        viewModel.updateSelectOrderRow(0);
        viewModel.withdrawalsItemRequest();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() instanceof HexinDialog);
        HexinDialog confirm = (HexinDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.getContent().toString(), confirm.getContent().toString().contains("00700"));
        confirm.getOkButton().performClick();
        // The confirm's OK replaces it with the server's result dialog.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm);
        HexinDialog result = (HexinDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.getContent().toString(), result.getContent().toString().contains("撤单已提交"));
        result.getOkButton().performClick();
        // A new model object with one row fewer shows the list was fetched again after the cancel.
        TradeSession.await(() -> queryView.getModel() != model && queryView.getModel().getRowCount() == rows - 1);
        // Runs what the reload left queued on the main looper before tearDown logs out.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void todaysOrdersListTheHkOrder() throws Exception {
        HKConnectHomeTest.openFromHome(host, "当日委托", 6843);
        HXBaseQueryView queryView = TradeSession.find(host.getWindow().getDecorView(), HXBaseQueryView.class);
        TradeSession.await(() -> queryView.getModel() != null && queryView.getModel().getRowCount() > 0);
        QueryModel model = queryView.getModel();
        // Each cell stacks two texts: the name over the code in column 0, the status over the side
        // in column 3.
        assertEquals("腾讯控股", model.getCell(0, 0).getString("cellData1", null));
        assertEquals("00700", model.getCell(0, 0).getString("cellData2", null));
        assertEquals("380.000", model.getCell(0, 1).getString("cellData1", null));
        assertEquals("100", model.getCell(0, 2).getString("cellData1", null));
        assertEquals("已报", model.getCell(0, 3).getString("cellData1", null));
        assertEquals("买入", model.getCell(0, 3).getString("cellData2", null));
        assertEquals(1, model.getRowCount());
    }

    @Test
    public void historyOrdersListTheOrdersOfTheDateRange() throws Exception {
        HKConnectHomeTest.openFromHome(host, "历史委托", 6845);
        HXBaseQueryView queryView = TradeSession.find(host.getWindow().getDecorView(), HXBaseQueryView.class);
        TradeSession.await(() -> queryView.getModel() != null && queryView.getModel().getRowCount() > 0);
        QueryModel model = queryView.getModel();
        // The default range holds two orders; the second is the filled 00005 order.
        assertEquals(2, model.getRowCount());
        assertEquals("00005", model.getCell(1, 0).getString("cellData2", null));
        assertEquals("已成", model.getCell(1, 3).getString("cellData1", null));
    }

    @Test
    public void historyDealsListTheDealsOfTheDateRange() throws Exception {
        HKConnectHomeTest.openFromHome(host, "历史成交", 6849);
        HXBaseQueryView queryView = TradeSession.find(host.getWindow().getDecorView(), HXBaseQueryView.class);
        TradeSession.await(() -> queryView.getModel() != null && queryView.getModel().getRowCount() > 0);
        QueryModel model = queryView.getModel();
        assertEquals(1, model.getRowCount());
        assertEquals("汇丰控股", model.getCell(0, 0).getString("cellData1", null));
        assertEquals("400", model.getCell(0, 1).getString("cellData2", null));
        // 2.50万 is 25000, the 400 shares at the 62.500 price that the delivery list shows for this
        // deal.
        assertEquals("2.50万", model.getCell(0, 2).getString("cellData1", null));
        assertEquals("买入", model.getCell(0, 3).getString("cellData1", null));
    }

    /** Opens a query of past days (its range ends yesterday) and reads what it lists. */
    private QueryModel queryPastDays(String title, int frame) throws Exception {
        HKConnectHomeTest.openFromHome(host, title, frame);
        DateSelectView dates = TradeSession.find(host.getWindow().getDecorView(), DateSelectView.class);
        // 86400000 milliseconds is one day; with Locale.ROOT the date digits are formatted the
        // same under any default locale.
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(System.currentTimeMillis() - 86400000L)),
                dates.getEndTime());
        HXBaseQueryView queryView = TradeSession.find(host.getWindow().getDecorView(), HXBaseQueryView.class);
        // The list loads after the dates are set, so it is polled until it has rows.
        TradeSession.await(() -> queryView.getModel() != null && queryView.getModel().getRowCount() > 0);
        return queryView.getModel();
    }

    @Test
    public void deliveriesListTheSeedsPastDeal() throws Exception {
        QueryModel model = queryPastDays("交割单", 6850);
        assertEquals("汇丰控股", model.getCell(0, 0).getString("cellData1", null));
        // The seeded deal is dated three days back, inside a range that ends yesterday.
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(System.currentTimeMillis() - 3 * 86400000L)),
                model.getCell(0, 3).getString("cellData1", null));
        assertEquals("62.500", model.getCell(0, 1).getString("cellData1", null));
        assertEquals("证券买入", model.getCell(0, 3).getString("cellData2", null));
    }

    @Test
    public void theStatementListsTheDealsCashMovements() throws Exception {
        QueryModel model = queryPastDays("对账单", 6851);
        assertEquals("证券买入", model.getCell(0, 1).getString("cellData1", null));
        // The statement shows the buy's cash as a negative amount taken from the account.
        assertEquals("-23125.00", model.getCell(0, 2).getString("cellData1", null));
    }
}
