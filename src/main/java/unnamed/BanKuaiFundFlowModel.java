/*
 * Wraps one TableData and reads its rows by index. getValue parses the text of ctrl 34391, and
 * getMaxValue runs it over every row to find the scale for the bars.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * The sectors' fund flow as one BanKuaiFundFlowView draws it: a table whose rows are sectors, 55 the
 * name, 4 the code and 34391 the net inflow as shown ("12.30亿", "-850.00万"); the values are read in
 * 亿 (万 divided by 10,000), and the bars are scaled to the largest of them either way.
 */
public class BanKuaiFundFlowModel {
    private final TableData tableData;

    public BanKuaiFundFlowModel(TableData tableData) {
        this.tableData = tableData;
    }

    public TableData getTableData() {
        return tableData;
    }

    public boolean hasData() {
        // A null table or a count of 0 means there is no data.
        return tableData != null && tableData.count > 0;
    }

    /** A sector's net inflow in 亿; 0 when its text holds no number. */
    public float getValue(int index) {
        String text = tableData.getString(index, 34391);
        if (text == null) {
            return 0;
        }
        // Strips every character but digits, the point and signs: "-850.00万" becomes "-850.00",
        // and 万 then makes it -0.085 亿. Text such as "--" stays "--", fails to parse and gives 0.
        String number = text.replaceAll("[^0-9.+-]", "");
        try {
            float value = Float.parseFloat(number);
            return text.endsWith("万") ? value / 10000 : value;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The largest net inflow or outflow; -1 when there is no sector. */
    public float getMaxValue() {
        // Starting at -1 makes an empty table return -1. With rows, the result is at least 0,
        // because absolute values are compared.
        float max = -1;
        for (int i = 0; hasData() && i < tableData.count; i++) {
            max = Math.max(max, Math.abs(getValue(i)));
        }
        return max;
    }

    public EQBasicStockInfo getStockInfo(int index) {
        return new EQBasicStockInfo(tableData.getString(index, 55), tableData.getString(index, 4));
    }
}
