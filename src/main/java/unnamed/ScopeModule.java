/*
 * A per-page injection component combined with a process-wide registry of view-model factories.
 * The bindings live in one static LinkedHashMap, keyed by class name, guarded by locking on the
 * map and filled by HKStockConnectModule when the class loads. Each instance holds its page
 * controller and its own ClearableDispatcher. appComponent gives every view model a
 * ViewModelModule built on this instance, so those view models reach the same controller and
 * dispatcher.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.evtanix.blade.android.internal.lifecycle.HXViewModelFactory;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The component of one page controller, kept by LazyComponentProvider in a view model of the
 * page: it knows its controller and keeps the page-scoped objects it made (one each), among them
 * the dispatcher that tells listeners when the page's view models are cleared.
 * <p>
 * It also holds the view-model bindings of the pages (the role of @HiltViewModel's generated
 * modules): each injected view model is bound under its class name with the code that makes it
 * from the page's component. {@link HXViewModelFactory#forPage} makes the bound view models
 * through them and leaves every other class to the page's default factory. A page's injector
 * interface (*PageInjector) is implemented here when its page comes into the build.
 */
public class ScopeModule implements LazyComponentProvider.ViewModelCleanerEntryPoint,
        HXViewModelFactory.ViewModelKeysEntryPoint,
        HomePageInjector, QuotaQueryPageInjector, HKWithdrawalComponent, TodayCommissionQueryPageInjector,
        TodayDealQueryPageInjector, HistoryCommissionQueryPageInjector, HKTransactionBuyPageInjector,
        HKTransactionSalePageInjector, HoldingPageInjector, HistoryDealQueryPageInjector,
        QueryDeliveryPageInjector, QueryBankStatementPageInjector, BehaviorDeclareQueryPageInjector,
        BehaviorDeclareTodayPageInjector, BehaviorDeclareResultTodayPageInjector, BehaviorHistoryPageInjector, VoteDeclarePageInjector,
        VoteInfoQueryComponent, VoteDeclareQueryPageInjector, VoteDeclareTodayPageInjector,
        VoteDeclareDeadlineResultPageInjector, HGTNotificationPageInjector, PageInjector {

    /** Makes a view model with what the page's component holds (its controller, its objects). */
    public interface ViewModelBinding<VM extends ViewModel> {
        /**
         * Receives the page's own component, so anything the binding takes from it belongs to that
         * page.
         */
        VM create(ScopeModule component);
    }

    /** Bound view models by class name, in the order they were bound. */
    private static final Map<String, ViewModelBinding<?>> viewModelBindings = new LinkedHashMap<>();

    static {
        // Runs once when the class loads, before any other static method of the class can run, so
        // the Stock Connect bindings are in place before the first bind or lookup.
        HKStockConnectModule.bindViewModels();
    }

    private final HXUIController controller;
    private final LazyComponentProvider.ClearableDispatcher cleaner;

    /**
     * Package-private, so instances are made from this package; each instance gets its own
     * dispatcher, which is never shared with another page.
     */
    ScopeModule(HXUIController controller) {
        this.controller = controller;
        this.cleaner = new LazyComponentProvider.ClearableDispatcher();
    }

    /**
     * Binds the view model class: the pages' view-model factories make it with binding from then
     * on. A class bound again takes the later binding.
     */
    public static <VM extends ViewModel> void bindViewModel(Class<VM> viewModelClass, ViewModelBinding<VM> binding) {
        // Readers take the same lock on the map, so a lookup never sees a put half done.
        synchronized (viewModelBindings) {
            // The key is getName(), the binary name, so a nested class is keyed as Outer$Inner,
            // and a lookup must pass that same form.
            viewModelBindings.put(viewModelClass.getName(), binding);
        }
    }

    /** The binding of the view model class name, null when it is not bound. */
    static ViewModelBinding<?> getViewModelBinding(String viewModelClassName) {
        synchronized (viewModelBindings) {
            return viewModelBindings.get(viewModelClassName);
        }
    }

    public HXUIController getController() {
        return controller;
    }

    @Override
    public ClearedLifecycle getCleaner() {
        // Returns the same dispatcher on every call, typed as the ClearedLifecycle.
        return cleaner;
    }

    /** The class names of the bound view models. */
    @Override
    public Set<String> viewModelKeys() {
        synchronized (viewModelBindings) {
            // Copies the keys under the lock and wraps the copy, so the caller gets a read-only
            // snapshot, in binding order, that later binds do not change.
            return Collections.unmodifiableSet(new LinkedHashSet<>(viewModelBindings.keySet()));
        }
    }

    /** Builds the component of each view model made for this page. */
    @Override
    public ViewModelComponent appComponent() {
        // Returns a new factory object on each call; every build makes a new ViewModelModule
        // around this same component, so all of them share its controller and dispatcher.
        return new ViewModelComponent() {
            @Override
            public ViewModelModule build() {
                return new ViewModelModule(ScopeModule.this);
            }
        };
    }

    // Stock Connect pages (no injected fields)
    @Override
    public void injectHomePage(com.evtanix.component.wt.hkstockconnect.home.HomePage page) {
    }

    @Override
    public void injectMembers(com.evtanix.component.wt.hkstockconnect.query.QuotaQueryPage page) {
    }

    @Override
    public void injectHKWithdrawaslPage(com.evtanix.component.wt.hkstockconnect.withdrawals.HKWithdrawaslPage page) {
    }

    @Override
    public void injectMembers(com.evtanix.component.wt.hkstockconnect.query.TodayCommissionQueryPage page) {
    }

    @Override
    public void inject(com.evtanix.component.wt.hkstockconnect.query.TodayDealQueryPage page) {
    }

    @Override
    public void injectMembers(com.evtanix.component.wt.hkstockconnect.query.HistoryCommissionQueryPage page) {
    }

    @Override
    public void inject(com.evtanix.component.wt.hkstockconnect.transaction.HKTransactionBuyPage page) {
    }

    @Override
    public void inject(com.evtanix.component.wt.hkstockconnect.transaction.HKTransactionSalePage page) {
    }

    @Override
    public void injectHoldingPage(com.evtanix.component.wt.hkstockconnect.holding.HoldingPage page) {
    }

    @Override
    public void injectMembers(com.evtanix.component.wt.hkstockconnect.query.HistoryDealQueryPage page) {
    }

    @Override
    public void injectMembers(com.evtanix.component.wt.hkstockconnect.query.QueryDeliveryPage page) {
    }

    @Override
    public void injectMembers(com.evtanix.component.wt.hkstockconnect.query.QueryBankStatementPage page) {
    }

    @Override
    public void inject(com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareQueryPage page) {
    }

    @Override
    public void inject(com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareTodayQueryPage page) {
    }

    @Override
    public void inject(com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareResultTodayQueryPage page) {
    }

    @Override
    public void inject(com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareResultHistoryQueryPage page) {
    }

    @Override
    public void inject(com.evtanix.component.wt.hkstockconnect.vote.VoteDeclarePage page) {
    }

    @Override
    public void injectVoteInfoQueryPage(com.evtanix.component.wt.hkstockconnect.vote.VoteInfoQueryPage page) {
    }

    @Override
    public void inject(com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareQueryPage page) {
    }

    @Override
    public void inject(com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareTodayQueryPage page) {
    }

    @Override
    public void inject(com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareDeadlineResultQueryPage page) {
    }

    @Override
    public void inject(com.evtanix.component.wt.hkstockconnect.vote.HGTNotificationQueryPage page) {
    }

    @Override
    public void inject(com.evtanix.component.wt.hkstockconnect.vote.SGTNotificationQueryPage page) {
    }
}
