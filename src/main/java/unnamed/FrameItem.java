/*
 * Lets code observe an HXUIController's lifecycle: each of six stages (create, foreground,
 * background, activity, remove, runtime parameter) has a before and an after hook, each given the
 * controller whose lifecycle is moving.
 */
package unnamed;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * Listener that HXUIController calls before and after each of its lifecycle events. All methods
 * have empty defaults, so a listener overrides only what it watches.
 */
public interface FrameItem {
    default void beforeCreate(HXUIController controller) {
    }

    default void afterCreate(HXUIController controller) {
    }

    default void beforeForeground(HXUIController controller) {
    }

    default void afterForeground(HXUIController controller) {
    }

    default void beforeBackground(HXUIController controller) {
    }

    default void afterBackground(HXUIController controller) {
    }

    default void beforeActivity(HXUIController controller) {
    }

    default void afterActivity(HXUIController controller) {
    }

    default void beforeRemove(HXUIController controller) {
    }

    default void afterRemove(HXUIController controller) {
    }

    /**
     * Only the runtime-parameter pair also receives the ParamStore being applied, so a listener
     * can read the parameters on either side of that step.
     */
    default void beforeRuntimeParam(HXUIController controller, ParamStore param) {
    }

    default void afterRuntimeParam(HXUIController controller, ParamStore param) {
    }
}
