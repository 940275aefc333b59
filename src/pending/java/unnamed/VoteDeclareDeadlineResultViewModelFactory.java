/*
 * Supplies VoteDeclareDeadlineResultViewModel instances for injection. The factory keeps two
 * providers, one for a coroutine dispatcher and one for a repository. Each get() call asks both
 * providers for a value and passes the pair to newInstance, which always constructs a new view
 * model. create is a static shortcut for the constructor, and newInstance can be called directly
 * when the dependencies are already at hand.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareDeadlineResultViewModel;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A creation factory for {@link VoteDeclareDeadlineResultViewModel}.
 */
@FactoryMarker
@QualifierMarker
@GeneratedMarker
public final class VoteDeclareDeadlineResultViewModelFactory implements CreationFactory<VoteDeclareDeadlineResultViewModel> {
  private final DependencyProvider<CoroutineDispatcher> dispatcherProvider;

  private final DependencyProvider<Repository> repositoryProvider;

  public VoteDeclareDeadlineResultViewModelFactory(DependencyProvider<CoroutineDispatcher> dispatcherProvider,
      DependencyProvider<Repository> repositoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VoteDeclareDeadlineResultViewModel get() {
    // Both providers are asked on every call; whether they return shared instances depends on the
    // providers.
    return newInstance(dispatcherProvider.get(), repositoryProvider.get());
  }

  public static VoteDeclareDeadlineResultViewModelFactory create(
      DependencyProvider<CoroutineDispatcher> dispatcherProvider, DependencyProvider<Repository> repositoryProvider) {
    return new VoteDeclareDeadlineResultViewModelFactory(dispatcherProvider, repositoryProvider);
  }

  public static VoteDeclareDeadlineResultViewModel newInstance(
      CoroutineDispatcher dispatcher, Repository repository) {
    return new VoteDeclareDeadlineResultViewModel(dispatcher, repository);
  }
}
