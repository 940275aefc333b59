/*
 * Keeps a row's fields. Setting the name or the value calls notifyChange, which tells the binding
 * that every property may have changed; the id and the radio and check-box marks change without
 * any notice.
 */
package com.evtanix.android.component.databinding.model;

import androidx.databinding.BaseObservable;

/**
 * One row of a form's details (item_left_right_layout): its name, the ctrl id its value comes from
 * and the value; a row may be marked as a radio or a check box. The binding shows the name and the
 * value and is told when the value changes.
 */
public class KeyValueDataModel extends BaseObservable {
    private String itemName;
    private int dataId;
    private String value;
    private boolean radio;
    private boolean checkBox;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
        notifyChange();
    }

    public int getDataId() {
        return dataId;
    }

    /**
     * No notify here, so a binding that is already drawn isn't told of a new id.
     */
    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        notifyChange();
    }

    public boolean isRadio() {
        return radio;
    }

    /**
     * Changes silently, as setCheckBox does; a drawn binding isn't told.
     */
    public void setRadio(boolean radio) {
        this.radio = radio;
    }

    public boolean isCheckBox() {
        return checkBox;
    }

    public void setCheckBox(boolean checkBox) {
        this.checkBox = checkBox;
    }

    /** Clears the value; the name and id stay. */
    public void reset() {
        // Goes through setValue, so the binding is notified of the cleared value.
        setValue(null);
    }
}
