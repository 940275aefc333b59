/*
 * providerMap builds a new map on each call. For every key the component lists, it asks the static
 * binding table once and wraps that binding in a supplier.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.evtanix.blade.android.internal.lifecycle.HXViewModelFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The component of one view model of a page, built by the page's ScopeModule: its provider map
 * makes each bound view model (by class name) with the page's component.
 */
public final class ViewModelModule implements HXViewModelFactory.ViewModelProviderMap {
    private final ScopeModule component;

    ViewModelModule(ScopeModule component) {
        this.component = component;
    }

    @Override
    public Map<String, Supplier<ViewModel>> providerMap() {
        Map<String, Supplier<ViewModel>> providers = new HashMap<>();
        for (String key : component.viewModelKeys()) {
            final ScopeModule.ViewModelBinding<?> binding = ScopeModule.getViewModelBinding(key);
            // A key with no registered binding is left out of the map rather than mapped to null.
            if (binding != null) {
                providers.put(key, new Supplier<ViewModel>() {
                    @Override
                    public ViewModel get() {
                        // Nothing is cached here: each get calls the binding's create with this
                        // component.
                        return binding.create(component);
                    }
                });
            }
        }
        return providers;
    }
}
