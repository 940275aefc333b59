package unnamed;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * The component of one page controller, kept by LazyComponentProvider in a view model of the
 * page: it knows its controller and keeps the page-scoped objects it made (one each), among them
 * the dispatcher that tells listeners when the page's view models are cleared.
 */
public class ScopeModule implements LazyComponentProvider.ViewModelCleanerEntryPoint {
    private final HXUIController controller;
    private final LazyComponentProvider.ClearableDispatcher cleaner;

    ScopeModule(HXUIController controller) {
        this.controller = controller;
        this.cleaner = new LazyComponentProvider.ClearableDispatcher();
    }

    public HXUIController getController() {
        return controller;
    }

    @Override
    public ClearedLifecycle getCleaner() {
        return cleaner;
    }
}
