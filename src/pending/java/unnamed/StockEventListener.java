/*
 * Callbacks for items being added, removed, updated or selected.
 */
package unnamed;

public interface StockEventListener {

	void onItemAdded(StockEvent event);

	void onItemRemoved(StockEvent event);

	void onItemUpdated(StockEvent event);

	void onItemSelected(StockEvent event);
}
