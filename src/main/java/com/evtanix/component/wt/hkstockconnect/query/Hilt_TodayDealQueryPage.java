/*
 * Injects a query page's dependencies once the page becomes available, not when it is constructed.
 * The constructor registers a listener that calls injectPage, which fetches the component from a
 * provider built lazily under a lock and passes it this page. View models come from a
 * HiltViewModelFactory that wraps the superclass default factory.
 */
package com.evtanix.component.wt.hkstockconnect.query;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.component.base.HXBladeViewModel;
import com.evtanix.component.base.page.query.v3.common.HXBladeCommonQueryPage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.ComponentHolder;
import unnamed.HiltViewModelFactory;
import unnamed.LazyComponentProvider;
import org.jetbrains.annotations.NotNull;
import unnamed.OnPageAvailableListener;
import unnamed.TodayDealQueryPageInjector;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TodayDealQueryPage extends HXBladeCommonQueryPage implements ComponentHolder {
   private LazyComponentProvider componentManager;
   private final Object componentManagerLock;
   private boolean injected;

   public Hilt_TodayDealQueryPage() {
      this.componentManagerLock = new Object();
      this.injected = false;
      // Registered after the lock field is assigned, so the lock exists whenever the listener
      // reaches getComponentProvider.
      this.registerInjectionCallback();
   }

   private void registerInjectionCallback() {
      this.addOnPageAvailableListener(new OnPageAvailableListener() {
         @Override
         public void onPageAvailable(HXUIController controller) {
            Hilt_TodayDealQueryPage.this.injectPage();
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
    * getComponentProvider calls this only while holding the lock and finding no manager yet;
    * overriding it changes which provider the page uses.
    */
   public LazyComponentProvider createComponentManager() {
      return new LazyComponentProvider(this);
   }

   // Injects the page's dependencies only once.
   public void injectPage() {
      if (!this.injected) {
         // Set before inject runs, so a nested call returns at once and a failed inject is not
         // retried. The cast below is unchecked and holds only for TodayDealQueryPage instances.
         this.injected = true;
         ((TodayDealQueryPageInjector)this.getComponent()).inject((TodayDealQueryPage) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   @NotNull
   public HXBladeViewModel getViewModel() {
      // Reports the query view model as the page's general view model.
      return super.getQueryViewModel();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return HiltViewModelFactory.createFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
