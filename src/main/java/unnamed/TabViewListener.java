/*
 * Callbacks for tab bar change requests, view locking and tab page changes.
 */
package unnamed;

public interface TabViewListener {
    void onNotifyTabbarShouldChange(int TabPage);
    void onViewLocked(boolean islockView);
    void onViewChange(int TabPage);
}
