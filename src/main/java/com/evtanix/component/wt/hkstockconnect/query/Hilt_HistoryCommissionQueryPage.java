/*
 * Connects a time-range query page to dependency injection and to its view models. The constructor
 * registers a page-available listener. When the page becomes available, inject() gets the
 * component from a lazily created holder, casts it to HistoryCommissionQueryPageInjector and
 * injects the concrete HistoryCommissionQueryPage subclass at most once. The holder is built under
 * a lock on first access and reused afterwards, the default ViewModel factory is wrapped together
 * with this page, and both view-model accessors resolve to the parent's time view model.
 */
package com.evtanix.component.wt.hkstockconnect.query;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.base.HXBladeViewModel;
import com.evtanix.component.base.page.query.v3.HXBladeQueryViewModel;
import com.evtanix.component.base.page.query.v3.common.HXBladeCommonTimeQueryStyle3Page;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.GeneratedComponent;
import unnamed.HistoryCommissionQueryPageInjector;
import unnamed.LazyComponentProvider;
import org.jetbrains.annotations.NotNull;
import unnamed.OnPageAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
import unnamed.ViewModelFactoryWrapper;

public abstract class Hilt_HistoryCommissionQueryPage extends HXBladeCommonTimeQueryStyle3Page implements GeneratedComponent {

    private LazyComponentProvider componentManager;

    /**
     * Provides the component holder lazily.
     */
    @Override
    public final LazyComponentProvider getComponentManager() {
        // Reference is lazily-created with double-checked locking
        // 使用双检查锁
        if (componentManager == null) {
            // The lock covers only creation; the inner null check stops a second thread that also
            // saw null from replacing the first holder.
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
     * Flipped before injection runs, so repeated availability callbacks or direct inject() calls
     * inject only once, and a failed injection is not retried.
     */
    private boolean injected = false;

    public Hilt_HistoryCommissionQueryPage() {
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
            // Throws ClassCastException if the component does not implement
            // HistoryCommissionQueryPageInjector or this object is not a
            // HistoryCommissionQueryPage.
            injected = true;
            ((HistoryCommissionQueryPageInjector) getComponent()).injectMembers((HistoryCommissionQueryPage) UnsafeCasts.unsafeCast(this));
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
        return super.getTimeViewModel();
    }

    @Override
    @NotNull
    public HXBladeQueryViewModel getQueryViewModel() {
        return super.getTimeViewModel();
    }
}
