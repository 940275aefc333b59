/*
 * Hilt factory for HKWithdraslViewModel. It holds three providers, for the Application, a
 * CoroutineDispatcher and a DataRepository. Each get call reads all three providers and passes
 * their values to provideViewModel, which builds a new view model.
 */
package unnamed;

import android.app.Application;

import com.evtanix.component.wt.hkstockconnect.withdrawals.HKWithdraslViewModel;

import kotlinx.coroutines.CoroutineDispatcher;

@FactoryMarker
@QualifierMarker
@GeneratedMarker
public final class HkWithdrawViewModelFactory implements li4<HKWithdraslViewModel> {
    /**
     * The providers are read in get, not in the constructor, so their values are fetched each time
     * a view model is built.
     */
    private final c55<Application> applicationProvider;
    private final c55<CoroutineDispatcher> dispatcherProvider;
    private final c55<DataRepository> repositoryProvider;

    public HkWithdrawViewModelFactory(c55<Application> applicationProvider, c55<CoroutineDispatcher> dispatcherProvider,c55<DataRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.repositoryProvider=repositoryProvider;
    }

    public static HkWithdrawViewModelFactory create(c55<Application> applicationProvider, c55<CoroutineDispatcher> dispatcherProvider,c55<DataRepository> repositoryProvider) {
        return new HkWithdrawViewModelFactory(applicationProvider, dispatcherProvider,repositoryProvider);
    }

    /**
     * Builds the view model directly from given values, without going through the providers.
     */
    public static HKWithdraslViewModel provideViewModel(Application application, CoroutineDispatcher dispatcher,DataRepository repository) {
        return new HKWithdraslViewModel(application, dispatcher,repository);
    }

    @Override
    public HKWithdraslViewModel get() {
        return provideViewModel(applicationProvider.get(), dispatcherProvider.get(),repositoryProvider.get());
    }
}
