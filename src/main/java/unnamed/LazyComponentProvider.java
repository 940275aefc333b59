/*
 * Lazily provides one ScopeModule component per HXUIController by storing it in a ViewModel kept
 * in the controller's ViewModelStore. get() uses double-checked locking. On its first call, the
 * provider's factory builds the component from the current UI container, found through
 * CurrentUiHolder or else the controller's manager, using ComponentBuilderEntryPoint. When the
 * ViewModel is cleared, it looks up the component's ClearedLifecycle, which is bound to
 * ClearableDispatcher, and notifies the registered listeners. The dispatcher must be used on the
 * main thread and refuses add or remove calls after clearing.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.evtanix.android.framework.provider.ui.IHXUiContainer;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.scopes.ActivityRetainedScoped;

import java.util.HashSet;
import java.util.Set;
import javax.inject.Inject;

public final class LazyComponentProvider implements BaseSupplier<ScopeModule> {
    private final Object lock = new Object();
    private final ViewModelProvider viewModelProvider;
    /**
     * volatile, so a thread that sees a non-null value without taking the lock also sees a fully
     * built component; the field stays null until the first get().
     */
    @Nullable
    private volatile ScopeModule cachedComponent;

    /**
     * A controller that is not a ViewModelStoreOwner fails here with IllegalStateException, before
     * any component is built.
     */
    public LazyComponentProvider(HXUIController controller) {
        viewModelProvider = createViewModelProvider(controller);
    }

    @Override
    public ScopeModule get() {
        // The second check inside the lock means threads racing on the first call resolve the
        // component only once for this provider.
        if (cachedComponent == null) {
            synchronized (lock) {
                if (cachedComponent == null) {
                    cachedComponent = resolveComponent();
                }
            }
        }
        return cachedComponent;
    }

    /** The component, under the name some generated injection bases (Hilt_*Page) call. */
    public ScopeModule generatedComponent() {
        return get();
    }

    private ScopeModule resolveComponent() {
        // ViewModelProvider returns the ComponentViewModel already in the controller's store if
        // there is one, so the factory runs only when none exists.
        return viewModelProvider.get(ComponentViewModel.class).getComponent();
    }

    private ViewModelProvider createViewModelProvider(HXUIController controller) {
        if (!(controller instanceof ViewModelStoreOwner)) {
            throw new IllegalStateException(
                    "Expected controller to be a ViewModelStoreOwner: " + controller);
        }
        return new ViewModelProvider((ViewModelStoreOwner) controller, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> aClass) {

                // The requested class is not consulted; the cast to T holds because
                // resolveComponent asks only for ComponentViewModel. The UI config must be an
                // IHXUiContainer, or creation fails with IllegalStateException.
                UiConfig top = CurrentUiHolder.get();
                if (top == null) {
                    top = controller.getManager().getUiConfig();
                }
                if (!(top instanceof IHXUiContainer)) {
                    throw new IllegalStateException(
                            "controller.getUIManager().getHolder() is not IHXUiContainer,please update you uiframework version: " + controller);
                }
                ScopeModule scopeModule = UiContainerEntryPoints.get((IHXUiContainer) top,
                        ComponentBuilderEntryPoint.class)
                        .getBuilder().setController(controller).build();
                return (T) new ComponentViewModel(scopeModule);
            }
        });
    }

    /**
     * Entry point for creating a component from a component builder.
     */
    @EntryPoint
    @InstallIn(HKStockConnectComponent.class)
    public interface ComponentBuilderEntryPoint {
        ScopeModuleBuilder getBuilder();
    }

    /**
     * This module provides a cleaner that's accessible by the application.
     */
    @Module
    @InstallIn(ScopeModule.class)
    public abstract static class ViewModelComponentBuilder {
        /**
         * This binding is what lets onCleared cast the component's ClearedLifecycle back to
         * ClearableDispatcher.
         */
        @Binds
        public abstract ClearedLifecycle bindCleaner(ClearableDispatcher dispatcher);
    }

    /**
     * The {@link ViewModel} that keeps the component for the controller.
     */
    public static final class ComponentViewModel extends ViewModel {
        private final ScopeModule component;

        public ComponentViewModel(ScopeModule component) {
            this.component = component;
        }

        public ScopeModule getComponent() {
            return component;
        }

        @Override
        public void onCleared() {
            // The cleaner is fetched from the component itself, so listeners registered against
            // this component are the ones notified.
            super.onCleared();
            ClearedLifecycle cleaner =
                    EntryPointFinder.get(
                            component, ViewModelCleanerEntryPoint.class)
                            .getCleaner();
            ((ClearableDispatcher) cleaner).notifyCleared();
        }
    }

    /**
     * Entry point for retrieving the {@link ClearedLifecycle} object.
     */
    @EntryPoint
    @InstallIn(ScopeModule.class)
    public interface ViewModelCleanerEntryPoint {
        ClearedLifecycle getCleaner();
    }

    // Keeps the OnClearedListeners and notifies them once the ViewModel is cleared.
    @ActivityRetainedScoped
    public static final class ClearableDispatcher implements ClearedLifecycle {
        /**
         * A HashSet ignores duplicate listeners and gives no order for notification.
         */
        private final Set<OnClearedListener> listeners = new HashSet<>();
        /**
         * Once set, it is never reset, so every later add or remove throws.
         */
        private boolean cleared = false;

        @Inject
        public ClearableDispatcher() {
        }

        private void checkNotInOnCleared() {
            if (cleared) {
                throw new IllegalStateException(
                        "There was a race between the call to add/remove an OnClearedListener and "
                                + "onCleared(). This can happen when posting to the Main thread from a background "
                                + "thread, which is not supported.");
            }
        }

        @Override
        public void removeOnClearedListener(@NonNull OnClearedListener listener) {
            // The thread check runs before the cleared check, so a background caller fails on the
            // thread rule first.
            ThreadChecker.ensureMainThread();
            checkNotInOnCleared();
            listeners.remove(listener);
        }

        @Override
        public void addOnClearedListener(@NonNull OnClearedListener listener) {
            ThreadChecker.ensureMainThread();
            checkNotInOnCleared();
            listeners.add(listener);
        }

        public void notifyCleared() {
            ThreadChecker.ensureMainThread();
            // The flag is set before listeners run, so a listener that adds or removes a listener
            // during notification gets IllegalStateException.
            cleared = true;
            for (OnClearedListener listener : listeners) {
                listener.onCleared();
            }
        }
    }
}
