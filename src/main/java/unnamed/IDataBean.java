/*
 * Each default calls the other, so every implementation must override at least one, or a call
 * recurses without end.
 */
package unnamed;

import java.util.Map;

/** A query row: its values by column id (the data sources name it rowData or dataMap; a row gives one). */
public interface IDataBean {
    default Map<Integer, String> getRowData() {
        return getDataMap();
    }

    default Map<Integer, String> getDataMap() {
        return getRowData();
    }
}
