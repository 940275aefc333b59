/*
 * Injects this withdrawals page's dependencies the first time the page becomes available. The
 * constructor registers a listener that calls injectOnce. injectOnce gets the component through
 * generatedComponent from a LazyComponentProvider that getComponentManager creates lazily and
 * caches. The component is cast to HKWithdrawalComponent and given this object as an
 * HKWithdrawaslPage, so only a subclass of that type injects without a ClassCastException.
 */
package com.evtanix.component.wt.hkstockconnect.withdrawals;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.base.HXBladeViewModel;
import com.evtanix.component.base.page.query.v3.HXBladeQueryPage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.ComponentManagerHolder;
import unnamed.HKWithdrawalComponent;
import unnamed.LazyComponentProvider;
import org.jetbrains.annotations.NotNull;
import unnamed.OnPageAvailableListener;
import unnamed.PageViewModelFactories;
import unnamed.UncheckedCasts;

public abstract class Hilt_HKWithdrawaslPage extends HXBladeQueryPage implements ComponentManagerHolder {
    /** 组件锁：保证线程安全的单例初始化 */
    private final Object componentLock = new Object();

    /** Hilt组件管理器：用于生成组件实例 */
    private LazyComponentProvider componentManager;

    /**
     * Flipped to true before injecting, so repeated page-available callbacks inject at most once,
     * even if the first injection threw.
     */
    private boolean injected = false;

    public Hilt_HKWithdrawaslPage() {
        registerInjectCallback();
    }

    private void registerInjectCallback() {
        addOnPageAvailableListener(new OnPageAvailableListener() {
            @Override
            public void onPageAvailable(HXUIController hxuiController) {
                injectOnce();
            }
        });
    }

    @Override
    public final LazyComponentProvider getComponentManager() {
        // This is double-checked creation under componentLock. The inner check keeps racing first
        // callers from each building a manager, so they all share one provider.
        if (componentManager == null) {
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

    public void injectOnce(){
        if(!injected){
            injected = true;
            HKWithdrawalComponent hkWithdrawalComponent = (HKWithdrawalComponent) generatedComponent();
            hkWithdrawalComponent.injectHKWithdrawaslPage((HKWithdrawaslPage) UncheckedCasts.cast(this));
        }

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps, rather than replaces, the factory from the superclass, so the page's view models
        // are created through PageViewModelFactories with that factory passed in.
        return PageViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    @NotNull
    public HXBladeViewModel getViewModel() {
        return super.getPageViewModel();
    }

    @Override
    public final Object generatedComponent(){
        return getComponentManager().get();
    }
}
