/*
 * Builds the ViewModelProvider.Factory bound under the HKTransactionBuy qualifier. An instance
 * holds four suppliers, and get reads each of them and hands the values to the static
 * provideFactory. provideFactory delegates to BaseTransactionBladeModule and throws if the module
 * returns null. create is a static alternative to the constructor that takes the same arguments.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.stockprice.BaseStockPriceViewModel;
import com.evtanix.component.wt.hkstockconnect.BaseTransactionBladeModule;

import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("com.evtanix.blade.android.scopes.HXPageScoped")
@QualifierMetadata("com.evtanix.component.wt.hkstockconnect.BaseTransactionBladeModule.HKTransactionBuy")
@DaggerGenerated
public final class HKTransactionBuyViewModelFactory implements Factory<ViewModelProvider.Factory> {
    /**
     * The four suppliers are final and set only in the constructor, so each instance always
     * resolves from the same sources.
     */
    private final Supplier<Application> application;

    private final Supplier<CoroutineDispatcher> dispatcher;

    private final Supplier<TradeService> tradeService;

    private final Supplier<BaseStockPriceViewModel> stockPriceViewModel;

    /**
     * The suppliers are stored without being read, so no dependency is resolved until get is
     * called.
     */
    public HKTransactionBuyViewModelFactory(Supplier<Application> application,
                                            Supplier<CoroutineDispatcher> dispatcher, Supplier<TradeService> tradeService,
                                            Supplier<BaseStockPriceViewModel> stockPriceViewModel) {
        this.application = application;
        this.dispatcher = dispatcher;
        this.tradeService = tradeService;
        this.stockPriceViewModel = stockPriceViewModel;
    }

    /**
     * Java evaluates arguments left to right, so the suppliers are read in the order application,
     * dispatcher, tradeService, stockPriceViewModel.
     */
    @Override
    public ViewModelProvider.Factory get() {
        // Suppliers are read on each call, so a fresh factory is built every time get runs unless
        // the suppliers cache.
        return provideFactory(application.get(), dispatcher.get(), tradeService.get(), stockPriceViewModel.get());
    }

    /**
     * Forwards the four suppliers to the constructor unchanged and in the same order.
     */
    public static HKTransactionBuyViewModelFactory create(Supplier<Application> application,
                                                          Supplier<CoroutineDispatcher> dispatcher,
                                                          Supplier<TradeService> tradeService,
                                                          Supplier<BaseStockPriceViewModel> stockPriceViewModel) {
        return new HKTransactionBuyViewModelFactory(
                application, dispatcher, tradeService, stockPriceViewModel);
    }

    /**
     * Callers that already hold resolved values can use this directly and skip the suppliers.
     */
    public static ViewModelProvider.Factory provideFactory(Application application,
                                                           CoroutineDispatcher dispatcher, TradeService tradeService,
                                                           BaseStockPriceViewModel stockPriceViewModel) {
        // The module's result is passed through Preconditions.checkNotNullFromProvides before it is handed to the caller.
        return Preconditions.checkNotNullFromProvides(BaseTransactionBladeModule.Companion.provideHKTransactionBuyFactory(application, dispatcher, tradeService, stockPriceViewModel));
    }
}
