/*
 * Builds and holds the list of labelled rows shown in a fund's detail block, one KeyValueDataModel
 * for each pair of name and control id. The public constructor creates the rows and marks which
 * ones are radio or checkbox rows. fillFromStruct then copies each row's control content into it,
 * and resetAll clears the rows in place. Replacing the list through setItems notifies data
 * binding, while fillFromStruct and resetAll change the existing row objects.
 */
package com.evtanix.android.weituo.openfund.datamodel;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evtanix.android.component.databinding.model.KeyValueDataModel;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金详细信息
 */
public class OpenFundDetailInfo extends BaseObservable {

    private List<KeyValueDataModel> items;

    @Bindable
    public List<KeyValueDataModel> getItems() {
        return items;
    }

    public void setItems(List<KeyValueDataModel> items) {
        this.items = items;
        notifyPropertyChanged(28);
    }

    private OpenFundDetailInfo() {
    }

    public OpenFundDetailInfo(String[] itemNames, int[] dataIds, int[] radioIds, int[] checkBoxIds) {
        // Names are required and must pair one to one with dataIds. Otherwise a RuntimeException
        // is thrown before any row is built.
        if (itemNames == null || itemNames.length <= 0 || itemNames.length != dataIds.length) {
            throw new RuntimeException("数据异常,itemName必须有数据，且与dataid一一对应");
        }
        List<Integer> radioList = null;
        List<Integer> checkList = null;
        // The id arrays are copied into lists only so that contains can be used. When an array is
        // null or empty, the matching flag is not set on any row.
        if (radioIds != null && radioIds.length > 0) {
            radioList = new ArrayList<>();
            for (int radioId : radioIds) {
                radioList.add(radioId);
            }
        }
        if (checkBoxIds != null && checkBoxIds.length > 0) {
            checkList = new ArrayList<>();
            for (int checkId : checkBoxIds) {
                checkList.add(checkId);
            }
        }
        List<KeyValueDataModel> list = new ArrayList<>();
        for (int i = 0; i < itemNames.length; i++) {
            KeyValueDataModel dataModel = new KeyValueDataModel();
            dataModel.setItemName(itemNames[i]);
            dataModel.setDataId(dataIds[i]);
            if (radioList != null) {
                // For example, dataIds {10, 20} with radioIds {20} marks the second row as a radio
                // row and the first as not.
                dataModel.setRadio(radioList.contains(dataIds[i]));
            }
            if (checkList != null) {
                dataModel.setCheckBox(checkList.contains(dataIds[i]));
            }
            list.add(dataModel);
        }
        setItems(list);
    }

    public void fillFromStruct(StuffCtrlStruct stuffCtrlStruct) {
        // Each row looks up its own control id. The text is trimmed, and null or the literal text
        // null becomes empty.
        for (KeyValueDataModel dataModel : items) {
            String value = stuffCtrlStruct.getCtrlContent(dataModel.getDataId());
            dataModel.setValue(trimOrEmpty(value));
        }
    }

    public void resetAll() {
        for (KeyValueDataModel dataModel : items) {
            dataModel.reset();
        }
    }

    private String trimOrEmpty(String text) {
        if (TextUtils.isEmpty(text) || "null".equals(text.trim())) {
            return "";
        }
        return text.trim();
    }
}
