/*
 * Holds a quote reply's columns as parallel arrays indexed by field: fieldIds[i], labels[i], and
 * that field's per-row texts and colours. setTable replaces all four together. reset keeps their
 * shape but blanks every value to "--", so the view keeps its labels while showing no figures.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * A stock's quote table (HangQingInfoTableView): its fields in order, each with its label, its
 * value and the value's colour, taken from the first row of a quote reply.
 */
public class HangQingData {
    private final EQBasicStockInfo stockInfo;
    /**
     * The empty starting arrays let the view call the getters before any reply without null
     * checks.
     */
    private int[] fieldIds = new int[0];
    private String[] labels = new String[0];
    private String[][] valueTexts = new String[0][];
    private int[][] valueColors = new int[0][];

    public HangQingData(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /** The reply's columns as the table's fields, its heads as their labels. */
    public void setTable(StuffTableStruct table) {
        int[] ids = table.getTableHeadId();
        String[] heads = table.getTableHead();
        // A reply lacking head ids, heads or rows blanks the previous table's values instead of
        // replacing them.
        if (ids == null || heads == null || table.getRow() < 1) {
            reset();
            return;
        }
        fieldIds = ids;
        labels = heads;
        valueTexts = new String[ids.length][];
        valueColors = new int[ids.length][];
        for (int i = 0; i < ids.length; i++) {
            // Each entry is a whole column, one value per reply row.
            valueTexts[i] = table.getData(ids[i]);
            valueColors[i] = table.getDataColor(ids[i]);
        }
    }

    public void reset() {
        for (String[] value : valueTexts) {
            if (value != null) {
                java.util.Arrays.fill(value, "--");
            }
        }
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /** The stock's kind, which the quote reply doesn't carry: 0, an ordinary share or index. */
    public int getStockType() {
        return 0;
    }

    public int[] getFieldIds() {
        return fieldIds;
    }

    public String[] getLabels() {
        return labels;
    }

    public String[][] getValueTexts() {
        return valueTexts;
    }

    public int[][] getValueColors() {
        return valueColors;
    }
}
