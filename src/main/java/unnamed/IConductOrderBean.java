/*
 * Report texts default to the row's data map, so a row needs no separate texts.
 */
package unnamed;

import java.util.Map;

/** A statement or declaration row: its values by column id and its report texts. */
public interface IConductOrderBean extends IDataBean {
    default Map<Integer, String> getReportTexts() {
        return getRowData();
    }
}
