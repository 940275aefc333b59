/*
 * Builds the ViewModelProvider.Factory for the HGT notification query by taking a Repository and a
 * CoroutineDispatcher from their providers and handing them to the module's provider method. The
 * instance stores only the two providers. The static provideFactory does the actual construction
 * and checks the result for null.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.wt.hkstockconnect.BaseTransactionBladeModule;

import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata(
    value = "com.evtanix.blade.android.scopes.HXPageScoped"
)
@QualifierMetadata("com.evtanix.component.wt.hkstockconnect.BaseTransactionBladeModule.HGTNotificationQuery")
@DaggerGenerated
public final class HgtNotificationQueryFactoryProvider implements Factory<ViewModelProvider.Factory> {
  /**
   * The Repository and dispatcher providers are kept unresolved until get() asks for them.
   */
  private final Provider<Repository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public HgtNotificationQueryFactoryProvider(Provider<Repository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // Both providers are resolved on every get(), so each call builds a new factory unless the
    // scope caches it.
    return provideFactory(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Only wraps the two providers; neither one is resolved at this point.
   */
  public static HgtNotificationQueryFactoryProvider create(
      Provider<Repository> repositoryProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new HgtNotificationQueryFactoryProvider(repositoryProvider, dispatcherProvider);
  }

  /**
   * Takes already-resolved values, so callers holding a Repository and dispatcher can build the
   * factory without a provider instance.
   */
  public static ViewModelProvider.Factory provideFactory(Repository repository,
      CoroutineDispatcher dispatcher) {
    // A null from the module method fails here instead of entering the graph.
    return Preconditions.checkNotNullFromProvides(
        BaseTransactionBladeModule.Companion.provideHGTNotificationQueryFactory(repository, dispatcher));
  }
}
