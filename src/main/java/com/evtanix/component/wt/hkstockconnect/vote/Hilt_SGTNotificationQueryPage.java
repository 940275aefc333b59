/*
 * Adds dependency injection to SGTNotificationQueryPage and defers it until the page reports it is
 * available. A listener added in the constructor calls injectPage, which gets the component from a
 * provider lazily created under a lock and casts it to PageInjector to inject this page. View
 * models are built by a HiltViewModelFactory wrapping the superclass default.
 */
package com.evtanix.component.wt.hkstockconnect.vote;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.ComponentHolder;
import unnamed.HiltViewModelFactory;
import unnamed.LazyComponentProvider;
import unnamed.OnPageAvailableListener;
import unnamed.PageInjector;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SGTNotificationQueryPage extends BaseNotificationQueryPage implements ComponentHolder {
   private LazyComponentProvider componentManager;
   private final Object componentManagerLock;
   private boolean injected;

   public Hilt_SGTNotificationQueryPage() {
      this.componentManagerLock = new Object();
      this.injected = false;
      // Comes after the lock and the flag are assigned, since the injection this listener triggers
      // uses both.
      this.registerInjectionCallback();
   }

   private void registerInjectionCallback() {
      this.addOnPageAvailableListener(new OnPageAvailableListener() {
         @Override
         public void onPageAvailable(HXUIController controller) {
            Hilt_SGTNotificationQueryPage.this.injectPage();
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

   public LazyComponentProvider createComponentManager() {
      return new LazyComponentProvider(this);
   }

   // Injects the page's dependencies only once.
   public void injectPage() {
      if (!this.injected) {
         // Raised before inject, so repeated events or a re-entrant call do nothing. The next
         // line's unchecked cast needs an SGTNotificationQueryPage.
         this.injected = true;
         ((PageInjector)this.getComponent()).inject((SGTNotificationQueryPage) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hands this page and the superclass default factory to HiltViewModelFactory instead of
      // returning the default directly.
      return HiltViewModelFactory.createFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
