/*
 * Factory that builds a HomeViewModel from a repository, a use case and a coroutine dispatcher,
 * each fetched through its own Provider. create wraps three providers in a new factory, and
 * newInstance builds the view model directly from ready values.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.home.HomeViewModel;

import kotlinx.coroutines.CoroutineDispatcher;

@ii4
@ui4
@vi4
public final class HomeViewModelFactory implements Factory<HomeViewModel> {
   private final Provider<HomeRepository> repositoryProvider;
   private final Provider<HomeUseCase> useCaseProvider;
   private final Provider<CoroutineDispatcher> dispatcherProvider;

   public HomeViewModelFactory(Provider<HomeRepository> repositoryProvider, Provider<HomeUseCase> useCaseProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
      this.repositoryProvider = repositoryProvider;
      this.useCaseProvider = useCaseProvider;
      this.dispatcherProvider = dispatcherProvider;
   }

   @Override
   public HomeViewModel get() {
      // Each call asks every provider again and returns a new HomeViewModel.
      return newInstance(this.repositoryProvider.get(), this.useCaseProvider.get(), this.dispatcherProvider.get());
   }

   public static HomeViewModelFactory create(Provider<HomeRepository> repositoryProvider, Provider<HomeUseCase> useCaseProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
      return new HomeViewModelFactory(repositoryProvider, useCaseProvider, dispatcherProvider);
   }

   /**
    * get uses this method, and it can also be called without any providers.
    */
   public static HomeViewModel newInstance(HomeRepository repository, HomeUseCase useCase, CoroutineDispatcher dispatcher) {
      return new HomeViewModel(repository, useCase, dispatcher);
   }
}
