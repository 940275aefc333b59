/*
 * Subclasses supply only the description text; the base class keeps no state.
 */
package unnamed;

/** An order's state, as the broker's text describes it. */
public abstract class OrderStatus {
    public abstract String getOrderStatusDesc();
}
