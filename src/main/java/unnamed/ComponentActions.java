/*
 * Gives list pages empty defaults for the field-binding hooks, so implementers write only their
 * presenter-driven parts.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import java.util.Map;

/**
 * A list page's component actions: a page component whose data comes through its presenter, so
 * the field-binding component's request, binding and input hooks have nothing to do.
 */
public interface ComponentActions extends PageComponent, ComponentLifecycle {
    @Override
    default void parseRuntimeParam(ParamStore param) {
        // Both parents declare parseRuntimeParam, so this override must pick PageComponent's
        // version explicitly.
        PageComponent.super.parseRuntimeParam(param);
    }

    @Override
    default void request() {
    }

    @Override
    default void bindView(View fieldView, int frameid, Map<Integer, Object> outputValues) {
    }

    @Override
    default void onInputChanged(int field, Editable value) {
    }
}
