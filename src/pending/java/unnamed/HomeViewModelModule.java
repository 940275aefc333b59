/*
 * Dagger modules that register HomeViewModel with the view-model map. KeyModule adds its fully
 * qualified class name to a key set in the retained component. BindsModule binds the instance into
 * a map under that same string key in the view-model scope, so the two strings must match.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.evtanix.component.wt.hkstockconnect.home.HomeViewModel;

import dagger.Provides;

@OriginatingElement(topLevelClass = HomeViewModel.class)
public final class HomeViewModelModule {
  private HomeViewModelModule() {
  }

  @Module
  @InstallIn(RetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @ViewModelMap.KeySet
    public static String getViewModelKey() {
      return "com.evtanix.component.wt.hkstockconnect.home.HomeViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelScopeComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @StringKey("com.evtanix.component.wt.hkstockconnect.home.HomeViewModel")
    @IntoMap
    @ViewModelMap
    public abstract ViewModel bindViewModel(HomeViewModel arg0);
  }
}
