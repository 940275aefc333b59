/*
 * Single-method callback for objects that can be asked to refresh their data.
 */
package unnamed;

public interface PositionRefreshable {

    void refreshChiCang();
}
