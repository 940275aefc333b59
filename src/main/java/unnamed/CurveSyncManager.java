/*
 * Holds one on/off flag, which setActive sets.
 */
package unnamed;

/** Keeps two charts' cursors together while active. */
public class CurveSyncManager {
    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
