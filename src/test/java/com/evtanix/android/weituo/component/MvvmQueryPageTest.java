package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.component.base.page.query.v3.HXBaseQueryViewModel;
import com.evtanix.component.base.page.query.v3.common.HXCommonQueryPage;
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
 * The v3 MVVM query base (HXCommonQueryPage over HXBaseQueryPage): the page's view model comes from
 * the page's providerViewModelFactory (as the exchange-fund pages make theirs) and lists the
 * stand-in's today's orders. The page here is a small test page.
 */
@RunWith(RobolectricTestRunner.class)
public class MvvmQueryPageTest {
    private Activity activity;
    private StandInTrader trader;

    /** Today's orders, asked with the frame and page ids it is made with. */
    public static class OrdersViewModel extends HXBaseQueryViewModel {
        private final int frameId;
        private final int pageId;

        public OrdersViewModel(int frameId, int pageId) {
            this.frameId = frameId;
            this.pageId = pageId;
        }

        /**
         * A reply that is not a StuffTableStruct sets no model, so the view's model stays null and
         * the test's wait for rows does not end.
         */
        @Override
        public void loadDefaultData() {
            request(ConnectionHelper.getRequestBuilder().build().setFrameId(frameId).setPageId(pageId).setRequestText(""),
                    reply -> {
                        if (reply instanceof StuffTableStruct) {
                            setModel(StuffTableQueryKtKt.createQueryModel((StuffTableStruct) reply, getContext(), null, null));
                        }
                        // The callback is a Kotlin function type returning Unit, which Java code
                        // satisfies by returning Unit.INSTANCE.
                        return Unit.INSTANCE;
                    });
        }
    }

    public static class OrdersPage extends HXCommonQueryPage<OrdersViewModel> {
        @Override
        public ViewModelProvider.Factory providerViewModelFactory() {
            return new ViewModelProvider.Factory() {
                @NonNull
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    // The requested class is ignored, and an OrdersViewModel is cast to it
                    // unchecked; a request for any other class would fail only where the result is
                    // used.
                    return (T) new OrdersViewModel(2604, 1806);
                }
            };
        }
    }

    @Before
    public void setUp() throws Exception {
        TradeServer.ensureRunning();
        // Any connection left by an earlier test is dropped before the trader logs in.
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

    private OrdersPage show() {
        // HXUIManager is initialised and its resources loaded first, because the builder below
        // reads the main stack id from the resource manager.
        HXUIManager.init(activity.getApplication());
        HXUIManager.loadResources();
        // The displayer's two methods are empty, so no dialog or page switch is shown on screen;
        // the page is driven only through the calls below.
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
        OrdersPage page = new OrdersPage();
        // The same id, 9003, is given to both the PageContext and the FrameIntent.
        page.initWithCreatedView(manager, new PageContext(9003), new FrameIntent(9003), null);
        // The test relies on this foreground event to start the query, then waits for rows in the
        // query view.
        page.dispatchEvent(HXUIController.EVENT_FOREGROUND, null);
        return page;
    }

    @Test
    public void theProvidedViewModelListsTheStandInsOrders() throws Exception {
        String contract = trader.buy("000001", "12.30", 200);

        OrdersPage page = show();
        HXBaseQueryView queryView = page.getQueryView();
        StandInTrader.await(() -> queryView.getModel() != null && queryView.getModel().getRowCount() > 0);

        QueryModel model = queryView.getModel();
        assertEquals(1, model.getRowCount());
        // The contract number's column is found by its header 合同编号 rather than a fixed index, and
        // the value is read from the cell's cellData1 entry.
        assertEquals(contract, model.getCell(0, model.getHeader().indexOf("合同编号")).getString("cellData1", null));
    }
}
