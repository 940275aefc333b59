/*
 * Extends the base form model with a selected option, an option list, a description text and a
 * summary record, all filled from a StuffCtrlStruct. The constructor builds the detail block
 * first, so updateFromStruct and resetFields can rely on getDetailInfo. updateFromStruct runs the
 * base visibility check and fills the detail rows. It then reads the title, description, selected
 * option, option list and summary record from their controls, and resetFields blanks them again.
 * getSummaryCsv turns the summary record into one quoted CSV line.
 */
package com.evtanix.android.weituo.openfund.datamodel;

import android.text.TextUtils;

import androidx.databinding.Bindable;

import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

import unnamed.StringUtils2;

public class OpenFundRgDataModel extends OpenFundBaseDataModel {

    public static final int CTRL_ID_36677 = 36677;

    private String selectedOption;
    private String[] optionList;
    private RgCsvRecord summaryRow;
    private String descriptionText;

    public class RgCsvRecord {
        private String code;
        private String name;
        private String value;
        private String date;

        public RgCsvRecord(String code, String name, String value, String date) {
            this.code = code;
            this.name = name;
            this.value = value;
            this.date = date;
        }

        /**
         * Wraps each field in double quotes and joins them with commas, so code 1, name a, value b
         * and date c give "1","a","b","c". A null field prints as null.
         */
        public String toCsv() {
            return "\"" + code + "\",\"" + name + "\",\"" + value + "\",\"" + date + "\"";
        }
    }

    public OpenFundRgDataModel(String[] itemNames, int[] dataIds, int[] radioIds, int[] checkBoxIds) {
        OpenFundDetailInfo detailInfo = new OpenFundDetailInfo(itemNames, dataIds, radioIds, checkBoxIds);
        setDetailInfo(detailInfo);
    }

    @Override
    public void updateFromStruct(StuffCtrlStruct stuffCtrlStruct) {
        super.updateFromStruct(stuffCtrlStruct);
        getDetailInfo().fillFromStruct(stuffCtrlStruct);
        String title = stuffCtrlStruct.getCtrlContent(OpenFundRgDataModel.CTRL_ID_36686_PRIMARY);
        setTitle(trimOrEmpty(title));

        title = stuffCtrlStruct.getCtrlContent(OpenFundRgDataModel.CTRL_ID_36677);
        setDescriptionText(trimOrEmpty(title));

        title = stuffCtrlStruct.getCtrlContent(OpenFundRgDataModel.CTRL_ID_36679_PRIMARY);
        setSelectedOption(trimOrEmpty(title));

        // The option list changes only when both the raw list text and the trimmed title control
        // are not empty; otherwise the previous list stays. Text made only of whitespace gives
        // null, and A\nB gives the two options A and B.
        title = stuffCtrlStruct.getCtrlContent(OpenFundRgDataModel.CTRL_ID_36684);
        String titleValue = trimOrEmpty(stuffCtrlStruct.getCtrlContent(OpenFundRgDataModel.CTRL_ID_36686_PRIMARY));
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(titleValue)) {
            title = title.trim();
            if (TextUtils.isEmpty(title)) {
                setOptionList(null);
            } else {
                String[] array = title.split("\n");
                setOptionList(array);
            }
        }

        title = stuffCtrlStruct.getCtrlContent(OpenFundRgDataModel.CTRL_ID_36833);
        String name = stuffCtrlStruct.getCtrlContent(OpenFundRgDataModel.CTRL_ID_36747);
        String value = stuffCtrlStruct.getCtrlContent(OpenFundRgDataModel.CTRL_ID_36797);
        String date = stuffCtrlStruct.getCtrlContent(OpenFundRgDataModel.CTRL_ID_36686_PRIMARY);

        // Each value passes through trimOrEmpty, so no record field built here is null.
        setSummaryRow(new RgCsvRecord(
                trimOrEmpty(title),
                trimOrEmpty(name),
                trimOrEmpty(value),
                trimOrEmpty(date)));
    }

    /**
     * The flag decides only whether the summary is also cleared. selectedOption and visibility are
     * left as they are.
     */
    public void resetFields(boolean clear) {
        if (clear) {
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
     * The float parse runs only after the numeric check passes, since && stops at the first false
     * term. A value1 that parses to zero, such as 0, is rejected.
     */
    public boolean isValidInput(String text, String value1, String value2) {
        return !TextUtils.isEmpty(text)
                && !TextUtils.isEmpty(value1)
                && !TextUtils.isEmpty(value2)
                && StringUtils2.isNumeric(value1)
                && Float.valueOf(value1).floatValue() != 0.0f;
    }

    @Bindable
    public String[] getOptionList() {
        return optionList;
    }

    public String firstOption(String[] array) {
        if (array != null && array.length > 0) {
            return array[0];
        }
        return "";
    }

    public int defaultIndex(String[] array) {
        if (array == null || array.length == 0) {
            return 8;
        }
        return 0;
    }

    public RgCsvRecord getSummaryRow() {
        return summaryRow;
    }

    /**
     * Empty before the first update and after resetFields, because summaryRow is null then.
     */
    public String getSummaryCsv() {
        return summaryRow != null ? summaryRow.toCsv() : "";
    }

    @Bindable
    public String getDescriptionText() {
        return descriptionText;
    }

    public void setSelectedOption(String text) {
        this.selectedOption = text;
        notifyPropertyChanged(4);
    }

    public void setOptionList(String[] options) {
        this.optionList = options;
        notifyPropertyChanged(7);
    }

    public void setSummaryRow(RgCsvRecord summaryRow) {
        this.summaryRow = summaryRow;
    }

    public void setDescriptionText(String text) {
        this.descriptionText = text;
        notifyPropertyChanged(61);
    }
}
