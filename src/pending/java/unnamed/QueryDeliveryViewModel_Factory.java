/*
 * Dagger factory that builds QueryDeliveryViewModel from three providers: the application, the
 * coroutine dispatcher and the data source.
 */
package unnamed;

import android.app.Application;

import com.evtanix.component.wt.hkstockconnect.query.QueryDeliveryViewModel;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QueryDeliveryViewModel_Factory implements Factory<QueryDeliveryViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<QueryDeliveryDataSource> sourceProvider;

  public QueryDeliveryViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<QueryDeliveryDataSource> sourceProvider) {
    this.applicationProvider = applicationProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public QueryDeliveryViewModel get() {
    // Asks each provider for a value on every call and returns a new view model each time. Whether
    // the inputs are shared depends on the providers' scopes.
    return newInstance(applicationProvider.get(), dispatcherProvider.get(), sourceProvider.get());
  }

  // Static creation entry used instead of the constructor; it wraps the providers without calling
  // any of them.
  public static QueryDeliveryViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<QueryDeliveryDataSource> sourceProvider) {
    return new QueryDeliveryViewModel_Factory(applicationProvider, dispatcherProvider, sourceProvider);
  }

  // Lets callers build the view model directly from ready values, without going through providers.
  public static QueryDeliveryViewModel newInstance(Application application,
      CoroutineDispatcher dispatcher, QueryDeliveryDataSource source) {
    return new QueryDeliveryViewModel(application, dispatcher, source);
  }
}
