/*
 * Dagger factory that builds BehaviorDeclareQueryViewModel from a coroutine dispatcher and a
 * BehaviorDeclareService, each taken from its Supplier. create wraps the two suppliers,
 * newInstance calls the constructor with ready values, and get joins the two.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.vote.viewmodel.BehaviorDeclareQueryViewModel;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BehaviorDeclareQueryViewModelFactory implements Factory<BehaviorDeclareQueryViewModel> {
  private final Supplier<CoroutineDispatcher> dispatcherProvider;

  private final Supplier<BehaviorDeclareService> serviceProvider;

  public BehaviorDeclareQueryViewModelFactory(Supplier<CoroutineDispatcher> dispatcherProvider, Supplier<BehaviorDeclareService> serviceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public BehaviorDeclareQueryViewModel get() {
    // Both suppliers are read on each call and a new view model is built every time; nothing is
    // cached here.
    return newInstance(dispatcherProvider.get(), serviceProvider.get());
  }

  public static BehaviorDeclareQueryViewModelFactory create(
      Supplier<CoroutineDispatcher> dispatcherProvider, Supplier<BehaviorDeclareService> serviceProvider) {
    return new BehaviorDeclareQueryViewModelFactory(dispatcherProvider, serviceProvider);
  }

  public static BehaviorDeclareQueryViewModel newInstance(CoroutineDispatcher dispatcher,
      BehaviorDeclareService service) {
    return new BehaviorDeclareQueryViewModel(dispatcher, service);
  }
}
