/*
 * Holds a selection among string options, several bound texts and a table of rows for a fund
 * screen. setOptions triggers syncSelection, which picks the option that matches selectedText and
 * otherwise the first one, so selectedText must be set before the options for a match to happen.
 * parseTable reads four fixed columns from a StuffTableStruct into TableRow objects, which are
 * kept in a reused list. clearAll blanks the texts and the options together.
 */
package com.evtanix.android.weituo.openfund.datamodel;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

public class OpenFundFHSZDataModel extends BaseObservable {

    private String titleText;
    private String selectedValue;
    private String[] options;
    private int selectedIndex;
    private String hintText;
    private List<TableRow> rows;
    private String headerText;
    private String footerText;
    private String selectedText;

    /**
     * One line of the table; a field stays null when its column was absent from the struct.
     */
    public class TableRow {
        public String code;
        public String name;
        public String value;
        public String date;
    }

    /**
     * The column control ids read by parseTable; the position of each id decides which TableRow
     * field receives that column.
     */
    private int[] columnIds = new int[]{2607, 2606, 2616, 2633};

    /**
     * Starts at index 0 and the first option, then moves to the option equal to selectedText if
     * there is one. With options {A, B, C}, a selectedText of B gives index 1 and value B, while Z
     * leaves index 0 and value A. Nothing changes when options is null or empty.
     */
    private void syncSelection() {
        if (options != null && options.length > 0) {
            setSelectedIndex(0);
            setSelectedValue(options[0]);

            String currentValue = getSelectedText();
            if (!TextUtils.isEmpty(currentValue)) {

                for (int i = 0; i < options.length; i++) {
                    if (getSelectedText().equals(options[i])) {
                        setSelectedIndex(i);
                        setSelectedValue(getSelectedText());
                        return;
                    }
                }
            }
        }
    }

    /**
     * The texts are cleared before setOptions(null). With null options syncSelection does nothing,
     * so the selection ends at index 0 with an empty value.
     */
    public void clearAll() {
        setTitleText("");
        setHintText("");
        setSelectedValue("");

        setSelectedIndex(0);
        setSelectedText("");

        setHeaderText("");

        setOptions(null);
        setFooterText("");
    }

    public boolean hasBothValues(String first, String second) {
        return !TextUtils.isEmpty(first) && !TextUtils.isEmpty(second);
    }

    @Bindable
    public String getSelectedText() {
        return selectedText;
    }

    @Bindable
    public String getSelectedValue() {
        return selectedValue;
    }

    public String[] getOptions() {
        return options;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Bindable
    public String getHintText() {
        return hintText;
    }

    public List<TableRow> getRows() {
        return rows;
    }

    @Bindable
    public String getTitleText() {
        return titleText;
    }

    @Bindable
    public String getHeaderText() {
        return headerText;
    }

    @Bindable
    public String getFooterText() {
        return footerText;
    }

    /**
     * First collects the values column by column into a grid indexed by row, skipping any column
     * the struct has no data for. It then builds one TableRow per row. The row list is cleared and
     * refilled rather than replaced, so a list obtained earlier from getRows shows the new table.
     * No change notification is raised.
     */
    public void parseTable(StuffTableStruct struct) {
        int rowCount = struct.getRow();
        int columnCount = columnIds.length;
        String[][] dataList = new String[rowCount][columnCount];

        for (int col = 0; col < columnCount; col++) {
            int ctrlId = columnIds[col];
            String[] values = struct.getData(ctrlId);
            if (values == null) {
                continue;
            }

            for (int row = 0; row < rowCount; row++) {
                dataList[row][col] = values[row];
            }
        }

        if (rows == null) {
            rows = new ArrayList<>();
        } else {
            rows.clear();
        }

        for (int row = 0; row < rowCount; row++) {
            TableRow tableRow = new TableRow();
            for (int col = 0; col < columnCount; col++) {
                if (columnIds[col] == 2607) {
                    tableRow.code = dataList[row][col];
                } else if (columnIds[col] == 2606) {
                    tableRow.name = dataList[row][col];
                } else if (columnIds[col] == 2616) {
                    tableRow.value = dataList[row][col];
                } else if (columnIds[col] == 2633) {
                    tableRow.date = dataList[row][col];
                }
            }
            rows.add(tableRow);
        }
    }

    public void setSelectedText(String text) {
        this.selectedText = text;
        notifyPropertyChanged(18);
    }

    public void setSelectedValue(String value) {
        this.selectedValue = value;
        notifyPropertyChanged(20);
    }

    public void setOptions(String[] options) {
        this.options = options;
        syncSelection();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setHintText(String hint) {
        this.hintText = hint;
        notifyPropertyChanged(23);
    }

    public void setRows(List<TableRow> rows) {
        this.rows = rows;
    }

    public void setTitleText(String title) {
        this.titleText = title;
        notifyPropertyChanged(31);
    }

    public void setHeaderText(String header) {
        this.headerText = header;
        notifyPropertyChanged(68);
    }

    public void setFooterText(String footer) {
        this.footerText = footer;
        notifyPropertyChanged(63);
    }
}
