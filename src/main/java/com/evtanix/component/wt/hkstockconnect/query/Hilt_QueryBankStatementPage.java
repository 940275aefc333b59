/*
 * Gives a time query page its dependency injection and view-model accessors. A listener added in
 * the constructor runs inject() once the page is available. inject() takes the component from a
 * lazily built holder, casts it to QueryBankStatementPageInjector and injects this object as a
 * QueryBankStatementPage, with a flag so this happens at most once. The holder is created under a
 * lock on first access; getQueryViewModel and getViewModel both return the parent's time view
 * model, and the default ViewModel factory is wrapped with this page.
 */
package com.evtanix.component.wt.hkstockconnect.query;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.base.HXBladeViewModel;
import com.evtanix.component.base.page.query.v3.HXBladeQueryViewModel;
import com.evtanix.component.wt.hkstockconnect.view.HKTimeQueryPage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.GeneratedComponent;
import unnamed.LazyComponentProvider;
import org.jetbrains.annotations.NotNull;
import unnamed.OnPageAvailableListener;
import unnamed.QueryBankStatementPageInjector;
import dagger.hilt.internal.UnsafeCasts;
import unnamed.ViewModelFactoryWrapper;

public abstract class Hilt_QueryBankStatementPage extends HKTimeQueryPage implements GeneratedComponent {

    private LazyComponentProvider componentManager;
    @Override
    public final LazyComponentProvider getComponentManager() {
        // Reference is lazily-created with double-checked locking
        // 使用双检查锁
        if (componentManager == null) {
            // Creation is locked and rechecked so that concurrent first callers end up with one
            // holder.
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
    public Hilt_QueryBankStatementPage() {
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

    @Override
    @NotNull
    public HXBladeQueryViewModel getQueryViewModel() {
        return super.getTimeViewModel();
    }
    public void inject() {
        if (!injected) {
            // The flag is set first, so re-entry or a repeated callback skips injection; a
            // component or subclass of the wrong type fails the casts with ClassCastException.
            injected = true;
            ((QueryBankStatementPageInjector) getComponent()).injectMembers((QueryBankStatementPage) UnsafeCasts.unsafeCast(this));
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
}
