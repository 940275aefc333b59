/*
 * Passes the first three arguments through to ActionRequestEx and null as the fourth.
 */
package unnamed;

/** Opens a stock's frame with the stock's parameter: ActionRequestEx with no extra. */
public class StockDetailAction extends ActionRequestEx {
    public StockDetailAction(int type, int frameId, byte mode) {
        super(type, frameId, mode, null);
    }
}
