/*
 * The callback passes no group, so a listener that needs the new one must fetch it.
 */
package unnamed;

/** Told when the current watch-list group changes in the settings. */
public interface GroupChangeCallback {
    void callBack();
}
