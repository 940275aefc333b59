/*
 * Adds dependency injection to a time-range query page. The constructor registers a page-available
 * listener whose callback calls inject(). That method takes the component from a holder created on
 * first use under a lock, casts it to HistoryDealQueryPageInjector and injects this object as a
 * HistoryDealQueryPage at most once. The default ViewModel factory is the parent's factory wrapped
 * with this page, and getViewModel and getQueryViewModel both return the parent's time view model.
 */
package com.evtanix.component.wt.hkstockconnect.query;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.base.HXBladeViewModel;
import com.evtanix.component.base.page.query.v3.HXBladeQueryViewModel;
import com.evtanix.component.base.page.query.v3.common.HXBladeCommonTimeQueryStyle3Page;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.GeneratedComponent;
import unnamed.HistoryDealQueryPageInjector;
import unnamed.LazyComponentProvider;
import org.jetbrains.annotations.NotNull;
import unnamed.OnPageAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
import unnamed.ViewModelFactoryWrapper;

/**
 * history deal query.
 */
public abstract class Hilt_HistoryDealQueryPage extends HXBladeCommonTimeQueryStyle3Page implements GeneratedComponent {

    private LazyComponentProvider componentManager;

    /**
     * Provides the component holder lazily.
     */
    @Override
    public final LazyComponentProvider getComponentManager() {
        // Reference is lazily-created with double-checked locking
        // 使用双检查锁
        if (componentManager == null) {
            // Double check: a thread that waited on the lock sees the holder the first thread
            // stored and does not build another.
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
     * Guards injection within one instance only; it is set before injectMembers, so an exception
     * there leaves it true.
     */
    private boolean injected = false;

    public Hilt_HistoryDealQueryPage() {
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
            ((HistoryDealQueryPageInjector) getComponent()).injectMembers((HistoryDealQueryPage) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object getComponent() {
        // The first call here also triggers creation of the holder.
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
