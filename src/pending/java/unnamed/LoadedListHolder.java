/*
 * Implements the saving side of Formatter by handing the list to a SelfStockListSaver, which
 * stores it under the given type.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

public class LoadedListHolder implements Formatter {
    private final SelfStockListSaver delegate = new SelfStockListSaver();

    @Override
    public void saveList(String type, List<SelfStockInfo> list, boolean showLoadMore, boolean cache) {
        // The flag and the list are set before save, so save works with this call's values.
        this.delegate.setShowLoadMore(showLoadMore);
        this.delegate.setList(list);
        this.delegate.save(type, cache);
    }

    @Override
    public LiveData<DataResult<List<SelfStockInfo>>> observeList(String type, boolean showLoadMore, boolean cache) {
        return null;
    }
}
