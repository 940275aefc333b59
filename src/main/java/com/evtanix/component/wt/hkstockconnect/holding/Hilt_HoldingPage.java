/*
 * Serves as the base of the holding query page and performs Dagger Hilt field injection once the
 * page becomes available. The constructor registers a listener, and its first callback runs
 * injectIfNeeded. That method fetches the component from a lazily created, lock-guarded
 * LazyComponentProvider and passes this page to HoldingPageInjector. ViewModel creation goes
 * through ViewModelFactoryHelper wrapping the superclass factory, and getViewModel exposes the
 * query view model.
 */
package com.evtanix.component.wt.hkstockconnect.holding;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.base.HXBladeViewModel;
import com.evtanix.component.base.page.query.v3.HXBladeQueryPage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.GeneratedComponentHolder;
import unnamed.HoldingPageInjector;
import unnamed.LazyComponentProvider;
import org.jetbrains.annotations.NotNull;
import unnamed.OnPageAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
import unnamed.ViewModelFactoryHelper;

public abstract class Hilt_HoldingPage extends HXBladeQueryPage implements GeneratedComponentHolder {
    private LazyComponentProvider componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so repeated availability callbacks inject at most once per instance.
     */
    private boolean injected = false;

    public Hilt_HoldingPage() {
        super();
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnPageAvailableListener(new OnPageAvailableListener() {
            @Override
            public void onPageAvailable(HXUIController controller) {
                Hilt_HoldingPage.this.injectIfNeeded();
            }
        });
    }

    @Override
    public final LazyComponentProvider getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock so two threads that both saw null still create one
                // provider.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Public and non-final, so a subclass can supply another provider; getComponentManager caches
     * whatever this returns.
     */
    public LazyComponentProvider createComponentManager() {
        return new LazyComponentProvider(this);
    }

    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((HoldingPageInjector) generatedComponent()).injectHoldingPage((HoldingPage) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @NotNull
    @Override
    public HXBladeViewModel getViewModel() {
        // Reports the query page's own view model as this page's view model.
        return super.getQueryViewModel();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
