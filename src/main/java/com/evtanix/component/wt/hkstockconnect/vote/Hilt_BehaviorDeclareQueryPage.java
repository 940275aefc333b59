/*
 * Adds deferred dependency injection to a behavior declaration query page and routes both of its
 * view model getters to the declare view model. A page-available listener registered in the
 * constructor calls injectPage, which fetches the component from a provider created on first use
 * under a lock and injects this page. The view model factory is the superclass default wrapped by
 * HiltViewModelFactory.
 */
package com.evtanix.component.wt.hkstockconnect.vote;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.base.HXBladeViewModel;
import com.evtanix.component.base.page.query.v3.HXBladeQueryViewModel;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.BehaviorDeclareQueryPageInjector;
import unnamed.ComponentHolder;
import unnamed.HiltViewModelFactory;
import unnamed.LazyComponentProvider;
import org.jetbrains.annotations.NotNull;
import unnamed.OnPageAvailableListener;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BehaviorDeclareQueryPage extends BaseBehaviorDeclareQueryPage implements ComponentHolder {
   private LazyComponentProvider componentManager;
   private final Object componentManagerLock;
   /**
    * False until injectPage first runs; only injectPage sets it.
    */
   private boolean injected;

   public Hilt_BehaviorDeclareQueryPage() {
      this.componentManagerLock = new Object();
      this.injected = false;
      this.registerInjectionCallback();
   }

   private void registerInjectionCallback() {
      this.addOnPageAvailableListener(new OnPageAvailableListener() {
         @Override
         public void onPageAvailable(HXUIController controller) {
            Hilt_BehaviorDeclareQueryPage.this.injectPage();
         }
      });
   }

   @Override
   public final Object getComponent() {
      return this.getComponentProvider().get();
   }

   // Lazily creates the component manager with double-checked locking.
   @Override
   public final LazyComponentProvider getComponentProvider() {
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   /**
    * Invoked by getComponentProvider when no manager exists yet; passing this ties the provider to
    * this page.
    */
   public LazyComponentProvider createComponentManager() {
      return new LazyComponentProvider(this);
   }

   // Injects the page's dependencies only once.
   public void injectPage() {
      if (!this.injected) {
         // Set ahead of inject, so re-entrant or repeated calls skip it. The unchecked cast below
         // is valid only for BehaviorDeclareQueryPage objects.
         this.injected = true;
         ((BehaviorDeclareQueryPageInjector)this.getComponent()).inject((BehaviorDeclareQueryPage) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   @NotNull
   public HXBladeViewModel getViewModel() {
      // This getter and getQueryViewModel both return getDeclareViewModel, so its return type must
      // fit both HXBladeViewModel and HXBladeQueryViewModel.
      return super.getDeclareViewModel();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return HiltViewModelFactory.createFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @NotNull
   public HXBladeQueryViewModel getQueryViewModel() {
      return super.getDeclareViewModel();
   }
}
