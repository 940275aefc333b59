/*
 * Callback receiving loaded items with their total count and type.
 */
package unnamed;

import java.util.List;

public interface ItemsLoadListener<T> {
    void onItemsLoaded(List<T> items, int totalCount, String type);
}
