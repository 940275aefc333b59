/*
 * Dagger-generated factory that builds a BehavInfoQueryViewModel from a dispatcher supplier and a
 * repository supplier. The constructor and create only store the two suppliers. Each call to get
 * pulls a fresh value from both suppliers and hands them to provideInstance, so every call yields
 * a new view model rather than a cached one.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.behavdeclare.BehavInfoQueryViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BehavInfoQueryViewModelFactory implements Factory<BehavInfoQueryViewModel> {
    private final Supplier<CoroutineDispatcher> dispatcher;

    private final Supplier<Repository> repository;

    public BehavInfoQueryViewModelFactory(Supplier<CoroutineDispatcher> dispatcher,
                                          Supplier<Repository> repository) {
        this.dispatcher = dispatcher;
        this.repository = repository;
    }

    @Override
    public BehavInfoQueryViewModel get() {
        return provideInstance(dispatcher.get(), repository.get());
    }

    public static BehavInfoQueryViewModelFactory create(Supplier<CoroutineDispatcher> dispatcher,
                                                        Supplier<Repository> repository) {
        return new BehavInfoQueryViewModelFactory(dispatcher, repository);
    }

    /**
     * Static builder usable without a factory instance; the arguments go straight to the view
     * model constructor in dispatcher, repository order.
     */
    public static BehavInfoQueryViewModel provideInstance(CoroutineDispatcher dispatcher,
                                                          Repository repository) {
        return new BehavInfoQueryViewModel(dispatcher, repository);
    }
}
