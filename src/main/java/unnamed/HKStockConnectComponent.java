package unnamed;

/**
 * The component of a UI container (the activity that holds the trading pages): the objects kept
 * as long as the container lives, among them the builder of each page's ScopeModule.
 */
public interface HKStockConnectComponent {
}
