/*
 * Holds a page controller until build() turns it into a ScopeModule. setController returns the
 * builder so the calls chain, and build throws if no controller was given.
 */
package unnamed;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * Builds the ScopeModule of a page controller.
 */
public class ScopeModuleBuilder {
    private HXUIController controller;

    public ScopeModuleBuilder setController(HXUIController controller) {
        this.controller = controller;
        return this;
    }

    public ScopeModule build() {
        if (controller == null) {
            throw new IllegalStateException("HXUIController must be set");
        }
        return new ScopeModule(controller);
    }
}
