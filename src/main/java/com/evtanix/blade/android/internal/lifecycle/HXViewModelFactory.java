/*
 * Routes ViewModel creation between two sources: classes whose names are in a key set are built
 * from a map of suppliers keyed by class name, and every other class goes to a delegate factory.
 * forPage reads the key set and a ViewModelComponent from the page through EntryPoints and
 * constructs the factory from them. For a listed class, the inner factory calls component.build()
 * on each create, reads the supplier map through the ViewModelProviderMap entry point and looks up
 * the class name. A listed name with no supplier raises IllegalStateException.
 */
package com.evtanix.blade.android.internal.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evtanix.blade.uiframework.uicontroller.BaseBladePage;

import java.util.Map;
import java.util.Set;

import dagger.Module;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import unnamed.EntryPoints;
import unnamed.ScopeModule;
import unnamed.Supplier;
import unnamed.ViewModelComponent;
import unnamed.ViewModelModule;

/**
 * Implementation of a {@link ViewModelProvider.Factory} that handles multiple sources of
 * ViewModel's.
 */
public final class HXViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Entry point read from the component that the inner factory builds on each create; its map
     * supplies the instances.
     */
    @EntryPoint
    @InstallIn(ViewModelModule.class)
    public interface ViewModelProviderMap {
        /**
         * Keys are fully qualified class names, because create looks them up with
         * modelClass.getName().
         */
        @HiltViewModelMap
        Map<String, Supplier<ViewModel>> providerMap();
    }

    /**
     * Module declaring the multi-bound view model map.
     */
    @Module
    @InstallIn(ViewModelModule.class)
    public interface ViewModelMapModule {
        @IntoMap
        @HiltViewModelMap
        Map<String, ViewModel> viewModels();
    }

    /**
     * Entry point exposing the keys of the multi-bound view models and the component used to
     * obtain their providers.
     */
    @EntryPoint
    @InstallIn(ScopeModule.class)
    public interface ViewModelKeysEntryPoint {
        /**
         * Names of the classes routed to the supplier map. create tests membership with getName(),
         * so a class absent from this set goes to the delegate.
         */
        @HiltViewModelMap.KeySet
        Set<String> viewModelKeys();

        ViewModelComponent appComponent();
    }

    private final Set<String> keys;
    private final ViewModelProvider.Factory delegateFactory;
    /**
     * Built once in the constructor and captures component. It calls component.build() on every
     * create instead of keeping the result.
     */
    private final ViewModelProvider.Factory multiBindingFactory;

    public HXViewModelFactory(
            @NonNull Set<String> hxViewModelKeys,
            @NonNull ViewModelProvider.Factory delegateFactory,
            @NonNull ViewModelComponent component) {
        this.keys = hxViewModelKeys;
        this.delegateFactory = delegateFactory;
        this.multiBindingFactory =
                new ViewModelProvider.Factory() {
                    @NonNull
                    @Override
                    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                        ViewModelProviderMap entryPoint = EntryPoints.get(
                                component.build(), ViewModelProviderMap.class);
                        Map<String, Supplier<ViewModel>> viewModelMap = entryPoint.providerMap();
                        Supplier<ViewModel> provider = viewModelMap.get(modelClass.getName());
                        if (provider != null) {
                            // The cast is unchecked, so the result's type depends on the map entry
                            // stored under modelClass.getName().
                            return (T) provider.get();
                        }
                        // Reached when the name is in the key set but the supplier map has no
                        // entry for it.
                        throw new IllegalStateException(
                                "Expected the @HXViewModel-annotated class '"
                                        + modelClass.getName()
                                        + "' to be available in the multi-binding of "
                                        + "@HXViewModelMap but none was found.");
                    }
                };
    }

    /**
     * Creates the {@link HXViewModelFactory} for the given page.
     */
    public static ViewModelProvider.Factory forPage(@NonNull BaseBladePage page,
                                                    @NonNull ViewModelProvider.Factory delegateFactory) {
        ViewModelKeysEntryPoint entryPoint =
                EntryPoints.get(page, ViewModelKeysEntryPoint.class);
        return new HXViewModelFactory(entryPoint.viewModelKeys(), delegateFactory, entryPoint.appComponent());
    }

    @Override
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Example: if a.b.FooViewModel is in keys, the supplier map is used for it; for an
        // unlisted class, delegateFactory.create runs.
        if (keys.contains(modelClass.getName())) {
            return multiBindingFactory.create(modelClass);
        }
        return delegateFactory.create(modelClass);
    }

}
