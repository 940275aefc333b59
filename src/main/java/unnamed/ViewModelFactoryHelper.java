/*
 * createFactory returns whatever HXViewModelFactory.forPage builds for the page, handing it the
 * default factory for classes without a binding. ViewModelFactoryWrapper.wrap makes the same call.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.evtanix.blade.android.internal.lifecycle.HXViewModelFactory;
import com.evtanix.blade.uiframework.uicontroller.BaseBladePage;

/**
 * The view-model factory of a page's generated injection base (Hilt_*Page): the view models bound
 * in the page's component (ScopeModule) are made through their bindings, every other class by the
 * page's default factory.
 */
public final class ViewModelFactoryHelper {
    private ViewModelFactoryHelper() {
    }

    public static ViewModelProvider.Factory createFactory(BaseBladePage page, ViewModelProvider.Factory delegateFactory) {
        return HXViewModelFactory.forPage(page, delegateFactory);
    }
}
