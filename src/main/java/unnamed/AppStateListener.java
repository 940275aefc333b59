/*
 * Callbacks for foreground and background changes, attaching a ParamStore, and removal.
 */
package unnamed;

public interface AppStateListener {
    void onForeground();
    void onBackground();
    void onAttach(ParamStore value);
    void onRemove();
}
