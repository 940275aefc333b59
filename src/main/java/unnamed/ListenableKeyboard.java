/*
 * Supplies IHXKeyboard's two add-listener methods by storing the listeners in lists. Subclasses
 * read those lists through the final getters when they fire events; nothing here calls a listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A keyboard that keeps its connect and visibility listeners. */
public abstract class ListenableKeyboard implements IHXKeyboard {
    /**
     * Final lists created once, so each getter always returns the same live list.
     */
    private final List<IHXKeyboard.VisibilityListener> visibilityListeners = new ArrayList<>();
    private final List<IHXKeyboard.ConnectListener> connectListeners = new ArrayList<>();

    public final List<IHXKeyboard.VisibilityListener> getVisibilityListeners() {
        return visibilityListeners;
    }

    public final List<IHXKeyboard.ConnectListener> getConnectListeners() {
        return connectListeners;
    }

    @Override
    public void addOnConnectListener(IHXKeyboard.ConnectListener listener) {
        // Appended as given, so listeners stay in the order they were added.
        connectListeners.add(listener);
    }

    @Override
    public void addOnKeyboardChangedListener(IHXKeyboard.VisibilityListener listener) {
        visibilityListeners.add(listener);
    }
}
