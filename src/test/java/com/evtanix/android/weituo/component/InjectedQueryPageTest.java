/*
 * Checks that a query page which gets its view models from HiltViewModelFactory over its own
 * LazyComponentProvider receives the InjectedOrdersViewModel registered with ScopeModule, and that
 * this view model's request fills the page's query view with the account's orders. The static
 * block registers the binding when the class loads, so every page made here already finds it.
 * setUp starts the server, clears any connection left on the shared NetWorkClinet and cancels the
 * account's orders, and tearDown does the same, so each test starts with no open order. manager()
 * supplies the HXUIManager a page needs before it can be initialised.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.android.framework.provider.ui.IHXUiContainer;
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

import java.lang.reflect.Proxy;

import kotlin.Unit;
import unnamed.ConnectionHelper;
import unnamed.FrameIntent;
import unnamed.GeneratedComponent;
import unnamed.HiltViewModelFactory;
import unnamed.LazyComponentProvider;
import unnamed.NetWorkClinet;
import unnamed.PageContext;
import unnamed.PageSwitchListener;
import unnamed.QueryModel;
import unnamed.ScopeModule;
import unnamed.StuffTableQueryKtKt;

/**
 * A query page written as the Hilt_*Page bases are (its component from LazyComponentProvider, its
 * default factory from HiltViewModelFactory.createFactory) gets its injected view model through
 * the view-model binding in ScopeModule and lists the stand-in's today's orders with it; an
 * injected view model that nothing binds is left to the page's default factory, which can't make it.
 */
@RunWith(RobolectricTestRunner.class)
public class InjectedQueryPageTest {
    /**
     * Hosts the pages, and is what the proxy container answers to getActivity.
     */
    private Activity activity;
    /**
     * Session on the account the page queries, used to place the order the page must list and to
     * cancel everything afterwards.
     */
    private StandInTrader trader;

    /** Today's orders; its request ids and its page come from the page's component. */
    public static class InjectedOrdersViewModel extends HXBladeQueryViewModel {
        /**
         * Package-private so the first test can check that it is the very page whose component
         * built this view model.
         */
        final HXUIController page;
        private final int frameId;
        private final int pageId;

        /**
         * There is no no-argument constructor, so only the lambda in the static block can build
         * this class.
         */
        public InjectedOrdersViewModel(HXUIController page, int frameId, int pageId) {
            this.page = page;
            this.frameId = frameId;
            this.pageId = pageId;
        }

        @Override
        public void loadDefaultData() {
            // Sends one request for the ids given at construction, with empty request text. Only a
            // StuffTableStruct reply becomes the query model, so any other reply leaves the model
            // unset and the first test's wait never succeeds.
            request(ConnectionHelper.getRequestBuilder().build().setFrameId(frameId).setPageId(pageId).setRequestText(""),
                    reply -> {
                        if (reply instanceof StuffTableStruct) {
                            setModel(StuffTableQueryKtKt.createQueryModel((StuffTableStruct) reply, getContext(), null, null));
                        }
                        // The callback is a Kotlin function type, so it must return Unit.
                        return Unit.INSTANCE;
                    });
        }
    }

    /** An injected view model with no binding. */
    public static class UnboundViewModel extends HXBladeQueryViewModel {
        /**
         * The argument is ignored: an int-only constructor with no binding in ScopeModule is what
         * makes creation fail in the second test.
         */
        public UnboundViewModel(int frameId) {
        }
    }

    static {
        // Builds the view model from a page's component, passing the component's controller and
        // the fixed ids 2604 and 1806 that loadDefaultData requests.
        ScopeModule.bindViewModel(InjectedOrdersViewModel.class,
                component -> new InjectedOrdersViewModel(component.getController(), 2604, 1806));
    }

    public static class InjectedOrdersPage extends HXBladeCommonQueryPage implements GeneratedComponent {
        private LazyComponentProvider componentManager;
        private InjectedOrdersViewModel viewModel;

        @Override
        public LazyComponentProvider getComponentManager() {
            // Made on first use and kept, so getComponent and the factory always see the same
            // component for this page.
            if (componentManager == null) {
                componentManager = new LazyComponentProvider(this);
            }
            return componentManager;
        }

        @Override
        public Object getComponent() {
            return getComponentManager().get();
        }

        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            // The injecting factory falls back to the superclass's factory, and the second test
            // reaches that fallback with a class nothing binds.
            return HiltViewModelFactory.createFactory(this, super.getDefaultViewModelProviderFactory());
        }

        @Override
        public HXBladeViewModel getViewModel() {
            if (viewModel == null) {
                // Asked once and cached. ViewModelProvider(this) uses the overridden default
                // factory, which is how the bound lambda rather than the fallback builds this view
                // model.
                viewModel = new ViewModelProvider(this).get(InjectedOrdersViewModel.class);
            }
            return viewModel;
        }
    }

    @Before
    public void setUp() throws Exception {
        TradeServer.ensureRunning();
        NetWorkClinet.getInstance().disconnect();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        trader = new StandInTrader("10001001", "123456");
        // Clearing first makes the page's row count exactly the orders this test places.
        trader.cancelAll();
    }

    @After
    public void tearDown() throws Exception {
        trader.cancelAll();
        trader.release();
        NetWorkClinet.getInstance().disconnect();
    }

    private HXUIManager manager() {
        HXUIManager.init(activity.getApplication());
        HXUIManager.loadResources();
        // Answers getActivity with the test activity and every other call with 0, false or null by
        // return type, which is enough for the builder.
        IHXUiContainer container = (IHXUiContainer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IHXUiContainer.class}, (proxy, method, args) ->
                        method.getName().equals("getActivity") ? activity
                                : method.getReturnType() == int.class ? 0
                                : method.getReturnType() == boolean.class ? false : null);
        // A single-stack manager on the main stack, whose displayer ignores dialogs and page
        // switches, so nothing is shown.
        return new HXUIManager.HXUIManagerBuilder()
                .setActivity(activity)
                .setStackType(HXUIManager.TYPE_SINGLE)
                .setStackNodeId(HXUIManager.getResourceManager().getMainStackId())
                .setUiConfig(container)
                .setDisplayer(new PageSwitchListener() {
                    @Override
                    public void showDialog(HXDialog dialog) {
                    }

                    @Override
                    public void showController(HXUIController controller, HXUIController last) {
                    }
                })
                .build();
    }

    @Test
    public void theBoundViewModelListsTheStandInsOrders() throws Exception {
        // The contract number returned here is what the listed row must show.
        String contract = trader.buy("000001", "12.30", 200);

        InjectedOrdersPage page = new InjectedOrdersPage();
        page.initWithCreatedView(manager(), new PageContext(9001), new FrameIntent(9001), null);
        // Brings the page to the foreground so that it starts loading; without this the query view
        // stays empty and the wait below never succeeds.
        page.dispatchEvent(HXUIController.EVENT_FOREGROUND, null);
        HXBaseQueryView queryView = page.getQueryView();
        StandInTrader.await(() -> queryView.getModel() != null && queryView.getModel().getRowCount() > 0);

        // Only the binding's lambda passes the page's own controller, so this identity shows that
        // the view model came from the binding.
        assertSame(page, ((InjectedOrdersViewModel) page.getViewModel()).page);
        QueryModel model = queryView.getModel();
        assertEquals(1, model.getRowCount());
        // The column is found by its header text, and the row's cellData1 string must equal the
        // contract number from buy.
        assertEquals(contract, model.getCell(0, model.getHeader().indexOf("合同编号")).getString("cellData1", null));
    }

    @Test
    public void anUnboundInjectedViewModelIsLeftToTheDefaultFactory() {
        InjectedOrdersPage page = new InjectedOrdersPage();
        page.init(manager(), new PageContext(9001), new FrameIntent(9001), null);
        try {
            // A new provider over the page still uses the page's factory; with no binding, the
            // fallback factory cannot call the int constructor.
            new ViewModelProvider(page).get(UnboundViewModel.class);
            fail("an unbound view model with constructor arguments was made");
        } catch (RuntimeException e) {
            // The message must name this class, so an unrelated RuntimeException does not pass the
            // test.
            assertTrue(e.getMessage(), e.getMessage().contains("Cannot create an instance of class "
                    + UnboundViewModel.class.getName()));
        }
    }
}
