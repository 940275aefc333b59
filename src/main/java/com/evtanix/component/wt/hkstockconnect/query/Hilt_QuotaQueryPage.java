/*
 * Adds dependency injection to a basic page. The constructor registers a listener that calls
 * inject() when the page becomes available. inject() obtains the component from a holder created
 * lazily under a lock, casts it to QuotaQueryPageInjector and injects this object as a
 * QuotaQueryPage once. The default ViewModel factory is the parent's factory wrapped with this
 * page.
 */
package com.evtanix.component.wt.hkstockconnect.query;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.base.HXBladePage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.GeneratedComponent;
import unnamed.LazyComponentProvider;
import unnamed.OnPageAvailableListener;
import unnamed.QuotaQueryPageInjector;
import dagger.hilt.internal.UnsafeCasts;
import unnamed.ViewModelFactoryWrapper;

public abstract class Hilt_QuotaQueryPage extends HXBladePage implements GeneratedComponent {

    private LazyComponentProvider componentManager;
    @Override
    public final LazyComponentProvider getComponentManager() {
        // Reference is lazily-created with double-checked locking
        // 使用双检查锁
        if (componentManager == null) {
            // The recheck under the lock keeps a second holder from being created when two threads
            // race on first access.
            synchronized (componentLock) {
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
    private final Object componentLock = new Object();

    /**
     * Guards against a second injection; it is set before injectMembers runs, so a failed
     * injection is not repeated.
     */
    private boolean injected = false;
    public Hilt_QuotaQueryPage() {
        super();
        registerInjectCallback();
    }

    private void registerInjectCallback() {
        addOnPageAvailableListener(new OnPageAvailableListener() {
            @Override
            public void onPageAvailable(HXUIController controller) {
                inject();
            }
        });
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((QuotaQueryPageInjector) getComponent()).injectMembers((QuotaQueryPage) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object getComponent() {
        return getComponentManager().get();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryWrapper.wrap(this, super.getDefaultViewModelProviderFactory());
    }
}
