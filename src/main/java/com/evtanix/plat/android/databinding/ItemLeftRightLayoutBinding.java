/*
 * Binds one key-value row. Setting the model registers it as observed in local field 0, marks the
 * binding dirty and schedules a rebind, and executeBindings then copies the name and value into
 * the two text views. Any change the model reports also marks the binding dirty.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.android.component.databinding.model.KeyValueDataModel;
import com.evtanix.plat.android.R;

/**
 * The data binding of layout item_left_right_layout (a detail row of a fund form): its variable
 * keyValueModel (BR 37) shows its name on the left and its value on the right.
 */
public class ItemLeftRightLayoutBinding extends ViewDataBinding {
    /**
     * setVariable refuses any id other than this one.
     */
    public static final int BR_KEY_VALUE_MODEL = 37;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.item_left, 1);
        VIEWS_WITH_IDS.put(R.id.item_right, 2);
    }

    public final TextView itemLeft;
    public final TextView itemRight;
    private KeyValueDataModel keyValueModel;
    private boolean dirty;

    public ItemLeftRightLayoutBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, VIEWS_WITH_IDS));
    }

    private ItemLeftRightLayoutBinding(DataBindingComponent component, View root, Object[] views) {
        // One local field, index 0, which updateRegistration uses for the observed model.
        super(component, root, 1);
        itemLeft = (TextView) views[1];
        itemRight = (TextView) views[2];
        setRootTag(root);
        // Schedules a first pass, so the texts are cleared even if no model is ever set.
        invalidateAll();
    }

    public void setKeyValueModel(KeyValueDataModel model) {
        // Registering first moves observation from the old model to the new one, so only the new
        // model's changes trigger a rebind; a null model just drops the old listener.
        updateRegistration(0, model);
        keyValueModel = model;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR_KEY_VALUE_MODEL) {
            return false;
        }
        setKeyValueModel((KeyValueDataModel) value);
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any field change on the model counts; returning true lets the framework request a
        // rebind.
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        itemLeft.setText(keyValueModel != null ? keyValueModel.getItemName() : null);
        itemRight.setText(keyValueModel != null ? keyValueModel.getValue() : null);
    }
}
