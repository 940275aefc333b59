/*
 * Page base that owns one component provider, created lazily on first request and then reused.
 * getComponent returns that provider's component. The view-model factory is the base class's
 * factory wrapped together with this page.
 */
package com.evtanix.component.wt.hkstockconnect.behavdeclare;

import androidx.lifecycle.ViewModelProvider;
import com.evtanix.component.base.page.query.v3.HXBladeQueryPage;
import unnamed.GeneratedComponent;
import unnamed.LazyComponentProvider;
import unnamed.ViewModelFactoryWrapper;

/**
 * The generated base of {@link BehavDeclarePage}: the page's component (its scope's view-model bindings); the
 * page has no injected fields.
 */
public abstract class Hilt_BehavDeclarePage extends HXBladeQueryPage implements GeneratedComponent {
    private final Object componentLock = new Object();
    private LazyComponentProvider componentManager;

    @Override
    public final LazyComponentProvider getComponentManager() {
        // The unlocked check skips the lock once the provider exists.
        if (componentManager == null) {
            synchronized (componentLock) {
                // The provider is checked again under the lock, so a thread that waited there does
                // not build a second one.
                if (componentManager == null) {
                    componentManager = new LazyComponentProvider(this);
                }
            }
        }
        return componentManager;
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
