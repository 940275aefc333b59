/*
 * A pair of status and lines, set once in the constructor and only read after that.
 */
package unnamed;

import java.util.List;

/** A 短线精灵 answer: its status ("success" for a whole list, else a push of new lines) and its lines. */
public class ListResult {
    private final String status;
    private final List<StockItem> items;

    /**
     * Keeps the list passed in, not a copy.
     */
    public ListResult(String status, List<StockItem> items) {
        this.status = status;
        this.items = items;
    }

    public String getStatus() {
        return status;
    }

    public List<StockItem> getItems() {
        return items;
    }
}
