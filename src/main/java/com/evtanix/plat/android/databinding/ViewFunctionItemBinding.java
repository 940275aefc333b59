/*
 * Binds one grid cell. setVariable with id 34 stores the function item and schedules a rebind.
 * executeBindings then sets the name and, when a binding component was given, asks its image
 * adapter to load the icon URL into the icon view. editMark is only looked up.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.android.component.databinding.IComponent;
import com.evtanix.android.component.function.edit.FunctionItem;
import com.evtanix.plat.android.R;

/** The data binding of layout view_function_item (a function in a grid): its icon and name, variable 34 the item. */
public class ViewFunctionItemBinding extends ViewDataBinding {
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.function_icon, 1);
        VIEWS_WITH_IDS.put(R.id.function_name, 2);
        VIEWS_WITH_IDS.put(R.id.function_edit_mark, 3);
    }

    public final ImageView icon;
    public final TextView name;
    public final TextView editMark;
    private FunctionItem item;
    /**
     * Starts true, so pending work is reported before any item arrives.
     */
    private boolean dirty = true;

    public ViewFunctionItemBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, VIEWS_WITH_IDS));
    }

    private ViewFunctionItemBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        icon = (ImageView) views[1];
        name = (TextView) views[2];
        editMark = (TextView) views[3];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 34) {
            return false;
        }
        // Not observed, so later edits to the item show only after it is set again or
        // invalidateAll is called.
        item = (FunctionItem) value;
        dirty = true;
        requestRebind();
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
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // A null item returns early and leaves the old name and icon in place, so a recycled cell
        // set to null keeps the previous function's text.
        if (item == null) {
            return;
        }
        name.setText(item.getName());
        // Without a component the icon is not loaded at all, while the name is still set.
        if (mBindingComponent != null) {
            mBindingComponent.getImageViewBindingAdapter().loadImage((IComponent) mBindingComponent, icon, item.getIcon_url());
        }
    }
}
