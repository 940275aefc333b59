/*
 * Gives the home page Dagger Hilt field injection that waits until the page is available. The
 * constructor registers a listener, and the first callback runs injectIfNeeded. That method takes
 * the component from a lazily built, lock-guarded LazyComponentProvider and hands this page to
 * HomePageInjector. The ViewModel factory is wrapped by ViewModelFactoryHelper around the
 * superclass default.
 */
package com.evtanix.component.wt.hkstockconnect.home;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.base.HXBladePage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.GeneratedComponentHolder;
import unnamed.HomePageInjector;
import unnamed.LazyComponentProvider;
import unnamed.OnPageAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
import unnamed.ViewModelFactoryHelper;

public abstract class Hilt_HomePage extends HXBladePage implements GeneratedComponentHolder {
    private LazyComponentProvider componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_HomePage() {
        super();
        // Registered for every instance; injected fields stay unset until the first
        // onPageAvailable callback.
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnPageAvailableListener(new OnPageAvailableListener() {
            @Override
            public void onPageAvailable(HXUIController controller) {
                Hilt_HomePage.this.injectIfNeeded();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LazyComponentProvider getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public LazyComponentProvider createComponentManager() {
        return new LazyComponentProvider(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the call, so if injection throws it is not retried on later
            // callbacks.
            injected = true;
            ((HomePageInjector) generatedComponent()).injectHomePage((HomePage) UnsafeCasts.unsafeCast(this));
        }
    }
}
