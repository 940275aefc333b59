/*
 * Adds to the base form model the fields a fund page fills from one StuffCtrlStruct: a selected
 * option, an option list split from multi-line text, a description and a summary record. Building
 * the model also builds its detail block, which updateFromStruct fills and resetFields clears.
 * updateFromStruct first lets the base class set visibility, then reads the other controls in
 * turn. getSummaryCsv renders the summary record as one quoted CSV line.
 */
package com.evtanix.android.weituo.openfund.datamodel;

import android.text.TextUtils;

import androidx.databinding.Bindable;

import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

import unnamed.StringUtils2;

public class OpenFundSgDataModel extends OpenFundBaseDataModel {

    public static final int CTRL_ID_36677 = 36677;

    private String selectedOption;
    private String[] optionList;
    private SgCsvRecord summaryRow;
    private String descriptionText;

    public class SgCsvRecord {
        private String code;
        private String name;
        private String value;
        private String date;

        public SgCsvRecord(String code, String name, String value, String date) {
            this.code = code;
            this.name = name;
            this.value = value;
            this.date = date;
        }

        /**
         * Quotes each field and joins them with commas, so the fields 1, a, b and c give
         * "1","a","b","c". A null field prints as null.
         */
        public String toCsv() {
            return "\"" + code + "\",\"" + name + "\",\"" + value + "\",\"" + date + "\"";
        }
    }

    public OpenFundSgDataModel(String[] labels, int[] valueIds, int[] radioIds, int[] checkBoxIds) {
        OpenFundDetailInfo info = new OpenFundDetailInfo(labels, valueIds, radioIds, checkBoxIds);
        setDetailInfo(info);
    }

    @Override
    public void updateFromStruct(StuffCtrlStruct struct) {
        super.updateFromStruct(struct);
        getDetailInfo().fillFromStruct(struct);
        String value = struct.getCtrlContent(CTRL_ID_36686_PRIMARY);
        setTitle(trimOrEmpty(value));

        value = struct.getCtrlContent(CTRL_ID_36677);
        setDescriptionText(trimOrEmpty(value));

        value = struct.getCtrlContent(CTRL_ID_36679_PRIMARY);
        setSelectedOption(trimOrEmpty(value));

        // The list is replaced only when both the raw list text and the trimmed title control have
        // content; otherwise the earlier list is kept. Whitespace-only text sets null, while A\nB
        // yields the two options A and B.
        value = struct.getCtrlContent(CTRL_ID_36684);
        String title = trimOrEmpty(struct.getCtrlContent(CTRL_ID_36686_PRIMARY));
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(title)) {
            value = value.trim();
            if (TextUtils.isEmpty(value)) {
                setOptionList(null);
            } else {
                String[] array = value.split("\n");
                setOptionList(array);
            }
        }

        value = struct.getCtrlContent(CTRL_ID_36833);
        String menu = struct.getCtrlContent(CTRL_ID_36747);
        String action = struct.getCtrlContent(CTRL_ID_36797);
        String id = struct.getCtrlContent(CTRL_ID_36686_PRIMARY);
        // trimOrEmpty guarantees that every record field is a non-null string.
        setSummaryRow(new SgCsvRecord(
                trimOrEmpty(value),
                trimOrEmpty(menu),
                trimOrEmpty(action),
                trimOrEmpty(id)));
    }

    /**
     * Only the summary depends on the flag. selectedOption and visibility keep their values.
     */
    public void resetFields(boolean clearDescription) {
        if (clearDescription) {
            setSummary(null);
        }
        setTitle(null);
        setDescriptionText(null);
        setOptionList(null);
        getDetailInfo().resetAll();
        setSummaryRow(null);
    }

    @Bindable
    public String getSelectedOption() {
        return selectedOption;
    }

    /**
     * The float parse runs only after isNumeric passes, because && stops early. A v2 that parses
     * to zero, such as 0, makes the result false.
     */
    public boolean isValidInput(String v1, String v2, String v3) {
        return !TextUtils.isEmpty(v1)
                && !TextUtils.isEmpty(v2)
                && !TextUtils.isEmpty(v3)
                && StringUtils2.isNumeric(v2)
                && Float.valueOf(v2).floatValue() != 0.0f;
    }

    @Bindable
    public String[] getOptionList() {
        return optionList;
    }

    public String firstOption(String[] data) {
        if (data != null && data.length > 0) {
            return data[0];
        }
        return "";
    }

    public int defaultIndex(String[] data) {
        if (data == null || data.length == 0) {
            return 8;
        }
        return 0;
    }

    public SgCsvRecord getSummaryRow() {
        return summaryRow;
    }

    /**
     * Gives an empty string until the first update, and again after resetFields nulls the record.
     */
    public String getSummaryCsv() {
        return summaryRow != null ? summaryRow.toCsv() : "";
    }

    @Bindable
    public String getDescriptionText() {
        return descriptionText;
    }

    public void setSelectedOption(String option) {
        this.selectedOption = option;
        notifyPropertyChanged(4);
    }

    public void setOptionList(String[] options) {
        this.optionList = options;
        notifyPropertyChanged(7);
    }

    public void setSummaryRow(SgCsvRecord csvRecord) {
        this.summaryRow = csvRecord;
    }

    public void setDescriptionText(String text) {
        this.descriptionText = text;
        notifyPropertyChanged(70);
    }
}
