/*
 * Pairs a lifecycle with a value callback. The sender asks isAtLeast before delivering, then calls
 * dispatch with a key and a bundle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * An observer of a posted value bound to its owner's lifecycle: values are delivered at once only
 * while the owner is at least in the asked state.
 */
public class LifecycleCallbackHolder {
    private final Lifecycle lifecycle;
    private final ValueCallback2 callback;

    public LifecycleCallbackHolder(Lifecycle lifecycle, ValueCallback2 callback) {
        this.lifecycle = lifecycle;
        this.callback = callback;
    }

    public boolean isAtLeast(Lifecycle.State state) {
        // A null lifecycle counts as inactive, so no state is ever reached.
        return lifecycle != null && lifecycle.getCurrentState().isAtLeast(state);
    }

    public void dispatch(String key, ParamBundle value) {
        // With a null callback, dispatch does nothing.
        if (callback != null) {
            callback.onValue(key, value);
        }
    }
}
