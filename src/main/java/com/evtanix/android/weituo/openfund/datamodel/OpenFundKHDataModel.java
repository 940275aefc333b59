/*
 * Tracks a list of fund companies read from a table and which of them the user has selected. Each
 * FundCompanyModel carries its own selected flag, while selectedItems maps a row index to the
 * chosen company code. updateSelection keeps the two in step and recomputes the select-all state.
 * setAllSelected also switches the select-all label between its two texts, and resetSelection
 * empties the map and turns select-all off.
 */
package com.evtanix.android.weituo.openfund.datamodel;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenFundKHDataModel extends BaseObservable {
    private static final String selectAllLabel = "全选";
    private static final String deselectAllLabel = "取消全选";

    private List<FundCompanyModel> companies = new ArrayList<>();
    private Map<Integer, String> selectedItems = new HashMap<>();
    private boolean allSelected;
    private String selectAllText = selectAllLabel;

    public class FundCompanyModel extends BaseObservable {
        private String companyCode;
        private String companyName;
        private boolean selected;

        /**
         * These helpers assign a field directly, without a change notification, and hand the value
         * back.
         */
        public static String assignCompanyCode(FundCompanyModel model, String value) {
            model.companyCode = value;
            return value;
        }

        public static String assignCompanyName(FundCompanyModel model, String value) {
            model.companyName = value;
            return value;
        }

        @Bindable
        public String getCompanyCode() {
            return companyCode;
        }

        @Bindable
        public String getCompanyName() {
            return companyName;
        }

        @Bindable
        public boolean isSelected() {
            return selected;
        }


        public void setSelected(boolean selected) {
            this.selected = selected;
            notifyPropertyChanged(8);
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
            notifyPropertyChanged(24);
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
            notifyPropertyChanged(27);
        }
    }

    public void resetSelection() {
        clearSelectedItems();
        setAllSelected(false);
    }

    public void clearCompanies() {
        companies.clear();
    }

    /**
     * Clears the map in place, so a reference obtained through getSelectedItems also sees it
     * empty.
     */
    public void clearSelectedItems() {
        getSelectedItems().clear();
        notifyPropertyChanged(65);
    }

    @Bindable
    public String getSelectAllText() {
        return selectAllText;
    }

    public boolean hasSelection(Map<Integer, String> selectedItems) {
        return selectedItems.size() > 0;
    }

    @Bindable
    public List<FundCompanyModel> getCompanies() {
        return companies;
    }

    @Bindable
    public Map<Integer, String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Column 0 fills the company code and column 1 fills the name. A cell in a later column still
     * creates an entry for its row but sets no field. Empty cells are skipped, so a row gets a
     * model only if at least one of its cells has text. A null header array makes the method
     * return without change, and when no row produced a model the current companies list is kept.
     */
    public void parseCompanyTable(StuffTableStruct struct) {
        int rowCount = struct.getRow();
        int[] columnIds = struct.getTableHeadId();
        if (columnIds == null) {
            return;
        }

        int columnCount = columnIds.length;
        Map<Integer, FundCompanyModel> temp = new HashMap<>();

        for (int col = 0; col < columnCount; col++) {
            int ctrlId = columnIds[col];
            String[] values = struct.getData(ctrlId);
            if (values == null) {
                continue;
            }

            for (int row = 0; row < rowCount; row++) {
                if (TextUtils.isEmpty(values[row])) {
                    continue;
                }

                // Rows are gathered in a map keyed by row index, so the cells of one row from
                // different columns land on the same model.
                FundCompanyModel model = temp.get(row);
                if (model == null) {
                    model = new FundCompanyModel();
                }

                if (col == 0) {
                    FundCompanyModel.assignCompanyCode(model, values[row]);
                } else if (col == 1) {
                    FundCompanyModel.assignCompanyName(model, values[row]);
                }
                temp.put(row, model);
            }
        }

        if (temp.size() > 0) {
            setCompanies(new ArrayList<>(temp.values()));
        }
    }

    @Bindable
    public boolean isAllSelected() {
        return allSelected;
    }

    public void removeSelectedItem(int index, String value) {
        getSelectedItems().remove(index);
        notifyPropertyChanged(65);
    }

    public void setSelectAllText(String text) {
        this.selectAllText = text;
        notifyPropertyChanged(1);
    }

    /**
     * Notifies for the label through setSelectAllText first, then for the flag itself.
     */
    public void setAllSelected(boolean selected) {
        this.allSelected = selected;
        if (selected) {
            setSelectAllText(deselectAllLabel);
        } else {
            setSelectAllText(selectAllLabel);
        }
        notifyPropertyChanged(2);
    }

    public void putSelectedItem(int key, String itemValue) {
        getSelectedItems().put(key, itemValue);
        notifyPropertyChanged(65);
    }

    /**
     * Copies into the existing list instead of replacing it, so the list returned by getCompanies
     * stays the same object.
     */
    public void setCompanies(List<FundCompanyModel> companies) {
        this.companies.clear();
        this.companies.addAll(companies);
        notifyPropertyChanged(26);
    }

    public void setSelectedItems(Map<Integer, String> selectedItems) {
        this.selectedItems = selectedItems;
        notifyPropertyChanged(65);
    }

    /**
     * Call after the model's selected flag has changed. Adds or removes the entry for index, then
     * turns select-all on only when the map holds as many entries as there are companies. With
     * three companies, selecting the third makes both sizes 3, so select-all turns on and the
     * label switches.
     */
    public void updateSelection(int index, FundCompanyModel model) {
        if (model.isSelected()) {
            getSelectedItems().put(index, model.getCompanyCode());
        } else {
            getSelectedItems().remove(index);
        }

        if (getSelectedItems().size() == companies.size()) {
            setAllSelected(true);
        } else {
            setAllSelected(false);
        }
        notifyPropertyChanged(65);
    }
}
