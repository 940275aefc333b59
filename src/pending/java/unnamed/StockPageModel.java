/*
 * Holds the data for one stock page: the page type and basic stock info given at construction, a
 * title and subtitle, free-form extras, per-sort-type data items, and history lists keyed by
 * integer. Data items are added one at a time through putData into a map created on first use. The
 * extras and history maps are replaced whole by their setters, which store the caller's own map
 * objects.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockPageModel {

    private Map<String, Object> extras;

    private Map<Integer, StockDataItem> dataMap;

    private EQBasicStockInfo stockInfo;

    private Map<Integer, List<AccountInfo>> historyMap;

    private int type;

    private String title;

    private String subtitle;

    public StockPageModel(int type, EQBasicStockInfo basicInfo) {
        super();
        this.type = type;
        stockInfo = basicInfo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public StockDataItem getDataFor(Integer sortType) {
        // Returns null both before any putData call and for a sort type that was never put.
        if (dataMap == null) {
            return null;
        }
        return dataMap.get(sortType);
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public Map<Integer, List<AccountInfo>> getHistoryMap() {
        return historyMap;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void putData(Integer sortType, StockDataItem stockData) {
        if (dataMap == null) {
            // Created lazily on the first put; a later put with the same key replaces the earlier
            // item.
            dataMap = new HashMap<>();
        }
        dataMap.put(sortType, stockData);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setHistoryMap(Map<Integer, List<AccountInfo>> historyMap) {
        this.historyMap = historyMap;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
