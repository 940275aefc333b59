/*
 * Adds dependency injection to a common query page. A listener registered in the constructor calls
 * inject() when the page is available. inject() takes the component from a lazily created,
 * lock-guarded holder, casts it to TodayCommissionQueryPageInjector and injects this object as a
 * TodayCommissionQueryPage at most once. The default ViewModel factory is wrapped with this page,
 * and getViewModel forwards to the parent's query view model.
 */
package com.evtanix.component.wt.hkstockconnect.query;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.base.HXBladeViewModel;
import com.evtanix.component.base.page.query.v3.common.HXBladeCommonQueryPage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.GeneratedComponent;
import unnamed.LazyComponentProvider;
import org.jetbrains.annotations.NotNull;
import unnamed.OnPageAvailableListener;
import unnamed.TodayCommissionQueryPageInjector;
import dagger.hilt.internal.UnsafeCasts;
import unnamed.ViewModelFactoryWrapper;

/**
 * Today commission query page
 */
public abstract class Hilt_TodayCommissionQueryPage extends HXBladeCommonQueryPage implements GeneratedComponent {

    private LazyComponentProvider componentManager;

    /**
     * Provides the component holder lazily.
     */
    @Override
    public final LazyComponentProvider getComponentManager() {
        // Reference is lazily-created with double-checked locking
        // 使用双检查锁
        if (componentManager == null) {
            // Creation happens under the lock and is rechecked there, so racing first callers
            // share one holder.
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
    private boolean injected = false;

    public Hilt_TodayCommissionQueryPage() {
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
            // Set before injection, so the block runs once per instance; the casts throw
            // ClassCastException for a component or subclass of another type.
            injected = true;
            ((TodayCommissionQueryPageInjector) getComponent()).injectMembers((TodayCommissionQueryPage) UnsafeCasts.unsafeCast(this));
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

    @Override
    @NotNull
    public HXBladeViewModel getViewModel() {
        // Calls the parent's getQueryViewModel directly, so a subclass override of
        // getQueryViewModel does not change what this returns.
        return super.getQueryViewModel();
    }
}
