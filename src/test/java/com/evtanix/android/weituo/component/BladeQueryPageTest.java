/*
 * Shows a small HXBladeCommonQueryPage in a bare Robolectric activity, outside the tab frame,
 * against TradeServer. setUp ensures the server is running, drops any open network connection and
 * cancels the account's orders through a StandInTrader, so each test starts with no orders;
 * tearDown cancels them again, releases the trader and disconnects. show builds an HXUIManager for
 * a single stack, initialises the page on it and sends the foreground event, after which the tests
 * wait on the query view's model. The test page supplies only its view model and its empty tip;
 * listing and the empty view come from the base classes.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.base.HXBladeViewModel;
import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.component.base.page.query.v3.HXBladeQueryViewModel;
import com.evtanix.component.base.page.query.v3.common.HXBladeCommonQueryPage;
import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXDialog;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import unnamed.ConnectionHelper;
import unnamed.FrameIntent;
import unnamed.NetWorkClinet;
import unnamed.PageContext;
import unnamed.PageSwitchListener;
import unnamed.QueryModel;
import unnamed.StuffTableQueryKtKt;

/**
 * The v3 Blade query base (HXBladeCommonQueryPage over HXBaseQueryView) shows the rows its view
 * model makes from a stand-in reply, and its empty tip when the reply has none. The page here is a
 * small test page: its view model asks for today's orders (2604/1806).
 */
@RunWith(RobolectricTestRunner.class)
public class BladeQueryPageTest {
    private Activity activity;
    private StandInTrader trader;

    /** Today's orders as a query model. */
    public static class TodayOrdersViewModel extends HXBladeQueryViewModel {
        /**
         * Asks for frame 2604, page 1806 with an empty request text; a model is set only when the
         * reply is a StuffTableStruct, so any other reply leaves the model null and the tests'
         * waits keep polling. The callback returns Unit.INSTANCE because it is a Kotlin function
         * type.
         */
        @Override
        public void loadDefaultData() {
            request(ConnectionHelper.getRequestBuilder().build().setFrameId(2604).setPageId(1806).setRequestText(""),
                    reply -> {
                        if (reply instanceof StuffTableStruct) {
                            setModel(StuffTableQueryKtKt.createQueryModel((StuffTableStruct) reply, getContext(), null, null));
                        }
                        return Unit.INSTANCE;
                    });
        }
    }

    public static class TodayOrdersPage extends HXBladeCommonQueryPage {
        private TodayOrdersViewModel viewModel;

        @Override
        public HXBladeViewModel getViewModel() {
            // Made lazily through a ViewModelProvider scoped to the page, so repeated calls hand
            // back the same instance and the page works with one view model.
            if (viewModel == null) {
                viewModel = new ViewModelProvider(this).get(TodayOrdersViewModel.class);
            }
            return viewModel;
        }

        @Override
        public String getEmptyTip() {
            return "暂无委托";
        }
    }

    @Before
    public void setUp() throws Exception {
        TradeServer.ensureRunning();
        // Disconnecting before and after each test keeps a connection made in one test out of the
        // next.
        NetWorkClinet.getInstance().disconnect();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        trader = new StandInTrader("10001001", "123456");
        trader.cancelAll();
    }

    @After
    public void tearDown() throws Exception {
        trader.cancelAll();
        trader.release();
        NetWorkClinet.getInstance().disconnect();
    }

    private HXBaseQueryView show(TodayOrdersPage page) {
        // init and loadResources must run before the builder reads the main stack id from the
        // resource manager.
        HXUIManager.init(activity.getApplication());
        HXUIManager.loadResources();
        HXUIManager manager = new HXUIManager.HXUIManagerBuilder()
                .setActivity(activity)
                .setStackType(HXUIManager.TYPE_SINGLE)
                .setStackNodeId(HXUIManager.getResourceManager().getMainStackId())
                .setDisplayer(new PageSwitchListener() {
                    @Override
                    public void showDialog(HXDialog dialog) {
                    }

                    @Override
                    public void showController(HXUIController controller, HXUIController last) {
                    }
                })
                .build();
        // The same 9001 is given to the page context and the frame intent.
        page.initWithCreatedView(manager, new PageContext(9001), new FrameIntent(9001), null);
        page.dispatchEvent(HXUIController.EVENT_FOREGROUND, null);
        return page.getQueryView();
    }

    @Test
    public void listsTheOrdersOfTheStandInsReply() throws Exception {
        // The order is placed before the page is shown, so the first load already includes it; its
        // contract number is then matched against cellData1 of the 合同编号 column.
        String contract = trader.buy("000001", "12.30", 200);

        HXBaseQueryView queryView = show(new TodayOrdersPage());
        StandInTrader.await(() -> queryView.getModel() != null && queryView.getModel().getRowCount() > 0);

        QueryModel model = queryView.getModel();
        assertEquals(1, model.getRowCount());
        assertTrue(model.getHeader().contains("合同编号"));
        assertEquals(contract, model.getCell(0, model.getHeader().indexOf("合同编号")).getString("cellData1", null));
        assertFalse(queryView.isEmptyViewShown());
    }

    @Test
    public void anEmptyReplyShowsTheEmptyTip() throws Exception {
        HXBaseQueryView queryView = show(new TodayOrdersPage());
        // The empty case waits on a non-empty header instead of rows, because a reply without rows
        // still gives a model that has its columns.
        StandInTrader.await(() -> queryView.getModel() != null && queryView.getModel().getHeader() != null
                && !queryView.getModel().getHeader().isEmpty());

        assertEquals(0, queryView.getModel().getRowCount());
        assertTrue(queryView.isEmptyViewShown());
        assertEquals("暂无委托", queryView.getNoDataTip().toString());
    }
}
