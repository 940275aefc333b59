/*
 * Covers Hong Kong connect buying, selling and holdings under Robolectric, and each test runs
 * inside a logged-in trade session. open reaches a transaction page from the home and returns its
 * view binding. pick selects a stock through the search dialog and waits for its quote. order
 * types a quantity, presses the order button and answers the confirmation, returning the text of
 * whichever dialog ends the attempt. One test instead runs PreTransactionTask directly against
 * dynamic-proxy data sources and records which continuation the task calls. The remaining tests
 * read results from the holdings list below the form, today's deals and the holdings page.
 */
package com.evtanix.component.wt.hkstockconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.component.base.MessageInfo;
import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.component.wt.appropriate.core.IAppropriateTaskContext;
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectBinding;
import com.evtanix.component.wt.hkstockconnect.datasource.base.transaction.HKTransactionRepository;
import com.evtanix.component.wt.hkstockconnect.datasource.base.transaction.data.HKTransactionModel;
import com.evtanix.component.wt.hkstockconnect.transaction.BaseHKTransactionPage;
import com.evtanix.component.wt.hkstockconnect.transaction.PreTransactionTask;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kotlinx.coroutines.Dispatchers;
import unnamed.ApiResult;
import unnamed.HexinDialog;
import unnamed.IHKTransactionDataSource;
import unnamed.IHQDataSource;
import unnamed.QueryModel;

/**
 * The home's 买入 (6846) and 卖出 (6847): a stock picked by its code fills in its name, price and board lot; a
 * confirmed order that reaches the quote deals and shows in the holdings below the form; the server refuses an
 * order off the board lot or past the funds with its reason, and a sale dealt shows in 当日成交 (6844). 持仓 (6848)
 * lists the holdings, a tap opens its sale.
 */
@RunWith(RobolectricTestRunner.class)
public class HKConnectOrderTest {
    /**
     * Frame host from the login, used for navigation from the home and to search the window for
     * query views.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        // Every test starts from the same account, so the expected holding and funds checks depend
        // on that account's data.
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Opens a transaction page from the home by its title and page id; the cast assumes both buy
     * and sell pages extend BaseHKTransactionPage.
     */
    private PageWtHkstockconnectBinding open(String title, int frame) throws Exception {
        HKConnectHomeTest.openFromHome(host, title, frame);
        return ((BaseHKTransactionPage) MiddlewareProxy.getCurrentPage()).getViewBinding();
    }

    /** Picks the stock by typing its code into the search, and waits for its price. */
    private void pick(PageWtHkstockconnectBinding page, String code) throws Exception {
        // Tapping the stock view opens a search dialog, and typing the code into its first
        // EditText selects the stock.
        page.snvStock.performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        TradeSession.find(search.getWindow().getDecorView(), EditText.class).setText(code);
        // Returns only once a price is filled in and the could-buy value is no longer the "--"
        // shown before the quote arrives.
        TradeSession.await(() -> page.etStockprice.getText().length() > 0 && !"--".contentEquals(page.kkvCouldbuy.getValueText()));
    }

    /** Orders the quantity at the page's price and answers the confirm; the result's text. */
    private String order(PageWtHkstockconnectBinding page, String quantity) throws Exception {
        page.etStockvolume.setText(quantity);
        // Drains the main looper so that work posted by the text change runs before the order
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog showing before the tap is remembered, so the wait accepts only a new dialog
        // and not an earlier reply.
        Dialog before = ShadowDialog.getLatestDialog();
        page.btnTransaction.performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof HexinDialog);
        HexinDialog dialog = (HexinDialog) ShadowDialog.getLatestDialog();
        // A first dialog without "确认委托" is already a refusal, such as an off-lot quantity, and its
        // text is returned without confirming.
        if (!dialog.getContent().toString().contains("确认委托")) {
            return dialog.getContent().toString();
        }
        dialog.getOkButton().performClick();
        // After OK, the next different dialog is the server's answer to the order.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != dialog);
        return ((HexinDialog) ShadowDialog.getLatestDialog()).getContent().toString();
    }

    @Test
    public void aBuyAtTheQuoteDealsAndShowsInTheHoldings() throws Exception {
        PageWtHkstockconnectBinding page = open("买入", 6846);
        pick(page, "00700");
        assertEquals("腾讯控股", page.snvStock.getStockName().toString());
        // The price and the board lot (100) are filled from the quote of the picked stock.
        assertEquals("380.000", page.etStockprice.getText().toString());
        assertEquals("100", page.tvVolumeAddValue.getText().toString());
        String result = order(page, "200");
        assertTrue(result, result.contains("委托已提交"));
        ((HexinDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // The holdings list below the form must grow to two rows, and the bought stock is expected
        // in row 1, with its code in cellData2 of column 0 and its quantity in column 2.
        TradeSession.await(() -> page.queryView.getModel() != null && page.queryView.getModel().getRowCount() == 2);
        QueryModel model = page.queryView.getModel();
        assertEquals("00700", model.getCell(1, 0).getString("cellData2", null));
        assertEquals("200", model.getCell(1, 2).getString("cellData1", null));
    }

    @Test
    public void theServerRefusesAnOrderOffTheBoardLotOrPastTheFunds() throws Exception {
        PageWtHkstockconnectBinding page = open("买入", 6846);
        pick(page, "00700");
        // 150 is not a whole multiple of the 100-share board lot, so the order is refused for that
        // reason.
        String offLot = order(page, "150");
        assertTrue(offLot, offLot.contains("整数倍"));
        ((HexinDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // Picks the stock again after dismissing the refusal; pick returns only with a price and a
        // could-buy value filled in.
        pick(page, "00700");
        // 10000 shares at 380.000 come to 3,800,000, and the expected answer is a refusal for
        // insufficient funds.
        String pastFunds = order(page, "10000");
        assertTrue(pastFunds, pastFunds.contains("可用资金不足"));
    }

    @Test
    public void aPreCheckPassedWithATipGoesOnOnceTheTipIsRead() throws Exception {
        open("买入", 6846);
        BaseHKTransactionPage page = (BaseHKTransactionPage) MiddlewareProxy.getCurrentPage();
        // The tip whose text the task must show before it goes on.
        MessageInfo tip = new MessageInfo(0, 0, 0, "系统信息", "委托检查通过");
        ClassLoader loader = getClass().getClassLoader();
        // Every method of this data source answers with an already-completed future holding a
        // success result that carries the tip.
        IHKTransactionDataSource source = (IHKTransactionDataSource) Proxy.newProxyInstance(loader,
                new Class<?>[]{IHKTransactionDataSource.class},
                (proxy, method, args) -> CompletableFuture.completedFuture(ApiResult.Companion.success(0, null, tip, null)));
        // Every call on the quote source returns null.
        IHQDataSource quotes = (IHQDataSource) Proxy.newProxyInstance(loader, new Class<?>[]{IHQDataSource.class},
                (proxy, method, args) -> null);
        List<String> steps = new ArrayList<>();
        // The task context records the name of each method the task calls, so the test can check
        // which continuation ran.
        IAppropriateTaskContext flow = (IAppropriateTaskContext) Proxy.newProxyInstance(loader,
                new Class<?>[]{IAppropriateTaskContext.class}, (proxy, method, args) -> {
                    steps.add(method.getName());
                    return null;
                });
        Dialog before = ShadowDialog.getLatestDialog();
        // The task runs on the IO dispatcher, with a new transaction model and the open page's
        // view model.
        new PreTransactionTask(Dispatchers.getIO(), new HKTransactionModel(), page.getViewModel(),
                new HKTransactionRepository(source, quotes)).execute(flow);
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        HexinDialog dialog = (HexinDialog) ShadowDialog.getLatestDialog();
        assertEquals("委托检查通过", dialog.getContent().toString());
        dialog.getOkButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tip's OK, proceed is the only call made on the context, and it is made once.
        assertEquals(Collections.singletonList("proceed"), steps);
    }

    @Test
    public void aSaleOfAHoldingRowDealsAndShowsInTodaysDeals() throws Exception {
        PageWtHkstockconnectBinding page = open("卖出", 6847);
        TradeSession.await(() -> page.queryView.getModel() != null && page.queryView.getModel().getRowCount() == 1);
        // the tap on the holding's row
        page.queryView.getTableView().onItemClick(null, new View(page.getRoot().getContext()), 0, 0);
        // 400.00 is the holding's sellable amount shown once the row fills the form.
        TradeSession.await(() -> "400.00".contentEquals(page.kkvCouldbuy.getValueText()) && page.etStockprice.getText().length() > 0);
        assertEquals("汇丰控股", page.snvStock.getStockName().toString());
        String result = order(page, "400");
        assertTrue(result, result.contains("委托已提交"));
        ((HexinDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // Selling all 400 shares empties the holdings list below the form.
        TradeSession.await(() -> page.queryView.getModel() != null && page.queryView.getModel().getRowCount() == 0);
        MiddlewareProxy.getCurrentPage().getManager().goBack(); // back on the home
        shadowOf(Looper.getMainLooper()).idle();
        HKConnectHomeTest.openFromHome(host, "当日成交", 6844);
        // Takes the first query view found in the window as today's deals list.
        HXBaseQueryView deals = TradeSession.find(host.getWindow().getDecorView(), HXBaseQueryView.class);
        TradeSession.await(() -> deals.getModel() != null && deals.getModel().getRowCount() == 1);
        // Columns 0, 2 and 3 of the single deal hold the stock name, the quantity and the
        // direction.
        assertEquals("汇丰控股", deals.getModel().getCell(0, 0).getString("cellData1", null));
        assertEquals("400", deals.getModel().getCell(0, 2).getString("cellData1", null));
        assertEquals("卖出", deals.getModel().getCell(0, 3).getString("cellData1", null));
    }

    @Test
    public void aHoldingTappedInTheHoldingsOpensItsSale() throws Exception {
        HKConnectHomeTest.openFromHome(host, "持仓", 6848);
        HXBaseQueryView list = TradeSession.find(host.getWindow().getDecorView(), HXBaseQueryView.class);
        TradeSession.await(() -> list.getModel() != null && list.getModel().getRowCount() == 1);
        assertEquals("汇丰控股", list.getModel().getCell(0, 0).getString("cellData1", null));
        // Tapping the holding with position 0 opens the sell page, 6847, for that stock.
        list.getTableView().onItemClick(null, new View(list.getContext()), 0, 0);
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6847);
        PageWtHkstockconnectBinding page = ((BaseHKTransactionPage) MiddlewareProxy.getCurrentPage()).getViewBinding();
        TradeSession.await(() -> "400.00".contentEquals(page.kkvCouldbuy.getValueText()));
        // The sell page has the tapped holding's code once the sellable amount is filled.
        assertEquals("00005", page.snvStock.getStockCode());
    }
}
