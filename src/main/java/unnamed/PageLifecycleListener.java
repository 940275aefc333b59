/*
 * Receives notifyShowTitle with precol, and the stock type text once it arrives.
 */
package unnamed;

/** The view a {@link StockTypePresenter} reports to: the stock's type once the server names it. */
public interface PageLifecycleListener {
    void notifyShowTitle(int precol);

    void onStockTypeReceive(String stockType);
}
