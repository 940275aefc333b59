/*
 * Dagger-style provider for the sell screen's ViewModelProvider.Factory. get reads one value from
 * each of the four suppliers and passes them to the module's provideSellViewModelFactory.
 * checkNotNullFromProvides then rejects a null result. Nothing is cached, so every get call reads
 * the suppliers and calls the module method again.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.stockprice.BaseStockPriceViewModel;
import com.evtanix.component.wt.hkstockconnect.BaseTransactionBladeModule;

import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

@ViewModelInjected
@QualifierInfo("com.evtanix.component.wt.hkstockconnect.BaseTransactionBladeModule.HKTransactionSell")
@ScopeInfo("com.evtanix.blade.android.scopes.HXPageScoped")
public final class SellViewModelFactoryProvider implements Factory<ViewModelProvider.Factory> {
    private final Supplier<Application> application;
    private final Supplier<CoroutineDispatcher> dispatcher;
    private final Supplier<TradeService> scopeProvider;
    private final Supplier<BaseStockPriceViewModel> viewModel;

    public SellViewModelFactoryProvider(Supplier<Application> application,
                                        Supplier<CoroutineDispatcher> supplier2,
                                        Supplier<TradeService> factory,
                                        Supplier<BaseStockPriceViewModel> provider4) {
        this.application = application;
        this.dispatcher = supplier2;
        this.scopeProvider = factory;
        this.viewModel = provider4;
    }

    /**
     * This static form is for callers that already hold the four values; checkNotNullFromProvides
     * throws NullPointerException if the module method returns null.
     */
    public static ViewModelProvider.Factory provideFactory(Application application, CoroutineDispatcher coroutineDispatcher, TradeService factory, BaseStockPriceViewModel provider4) {
        return Preconditions.checkNotNullFromProvides(BaseTransactionBladeModule.Companion.provideSellViewModelFactory(application, coroutineDispatcher, factory, provider4));
    }

    /**
     * Only stores the suppliers; none of them is read until get is called.
     */
    public static SellViewModelFactoryProvider create(Supplier<Application> supplier1, Supplier<CoroutineDispatcher> supplier2, Supplier<TradeService> factory, Supplier<BaseStockPriceViewModel> provider4) {
        return new SellViewModelFactoryProvider(supplier1, supplier2, factory, provider4);
    }

    @Override
    public ViewModelProvider.Factory get() {
        // Arguments are read in the order application, dispatcher, trade service, price view
        // model, which matches provideFactory's parameters.
        return provideFactory(this.application.get(), this.dispatcher.get(), this.scopeProvider.get(), this.viewModel.get());
    }
}
