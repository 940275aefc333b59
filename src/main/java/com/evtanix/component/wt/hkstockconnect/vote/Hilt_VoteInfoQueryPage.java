/*
 * Injects this page's dependencies the first time the page becomes available. The constructor
 * registers a listener that calls injectOnce. injectOnce gets the component from
 * generatedComponent, which reads it from a LazyComponentProvider that getComponentManager creates
 * on first use and then reuses. The component is cast to VoteInfoQueryComponent and handed this
 * object as a VoteInfoQueryPage, so the concrete subclass must be that type or the cast throws
 * ClassCastException.
 */
package com.evtanix.component.wt.hkstockconnect.vote;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.base.HXBladeViewModel;
import com.evtanix.component.base.page.query.v3.HXBladeQueryPage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.ComponentManagerHolder;
import unnamed.LazyComponentProvider;
import org.jetbrains.annotations.NotNull;
import unnamed.OnPageAvailableListener;
import unnamed.PageViewModelFactories;
import unnamed.UncheckedCasts;
import unnamed.VoteInfoQueryComponent;

public abstract class Hilt_VoteInfoQueryPage extends HXBladeQueryPage implements ComponentManagerHolder {
    /** 组件锁：保证线程安全的单例初始化 */
    private final Object componentLock = new Object();

    /** Hilt组件管理器：用于生成组件实例 */
    private LazyComponentProvider componentManager;

    /**
     * Set before the injection call, so every later page-available event skips injection, even
     * when the first attempt threw partway.
     */
    private boolean injected = false;

    public Hilt_VoteInfoQueryPage() {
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
        // The first check avoids locking once the manager exists. The second check, inside the
        // lock, makes two callers that both saw null still create only one manager.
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
            VoteInfoQueryComponent voteInfoQueryComponent = (VoteInfoQueryComponent) generatedComponent();
            voteInfoQueryComponent.injectVoteInfoQueryPage((VoteInfoQueryPage) UncheckedCasts.cast(this));
        }

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return PageViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    @NotNull
    public HXBladeViewModel getViewModel() {
        return super.getPageViewModel();
    }

    @Override
    public final Object generatedComponent(){
        // The component comes from the cached manager, so each call reads from the same provider
        // instance.
        return getComponentManager().get();
    }

}
