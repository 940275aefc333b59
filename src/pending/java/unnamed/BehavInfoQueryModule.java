/*
 * Dependency-injection modules for BehavInfoQueryViewModel. One adds its class-name string to a
 * set of keys. The other binds the view model into a string-keyed map of ViewModel under the same
 * string.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.evtanix.component.wt.hkstockconnect.behavdeclare.BehavInfoQueryViewModel;

@OriginatingClass(topLevelClass = BehavInfoQueryViewModel.class)
public final class BehavInfoQueryModule {
    private BehavInfoQueryModule() {
    }

    @ModuleDefinition
    @InstallInto(ScopeModule.class)
    public static final class KeyProviderModule {
        private KeyProviderModule() {
        }

        @SetContribution
        @ProviderMethod
        @Qualifiers.Keys
        public static String provideBehavInfoQueryKey() {
            // This is the same string as the StringMapKey below; changing one without the other
            // leaves the key set and the map out of step.
            return "com.evtanix.component.wt.hkstockconnect.behavdeclare.BehavInfoQueryViewModel";
        }
    }

    @ModuleDefinition
    @InstallInto(ViewModelScope.class)
    public abstract static class BindingModule {
        private BindingModule() {
        }

        @BindingMethod
        @Qualifiers
        @StringMapKey("com.evtanix.component.wt.hkstockconnect.behavdeclare.BehavInfoQueryViewModel")
        @MapContribution
        public abstract ViewModel bindViewModel(BehavInfoQueryViewModel viewModel);
    }
}
