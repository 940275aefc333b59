/*
 * Abstract base that only declares the item property; a subclass's setItem has to store into
 * mItem, since getItem just returns that field.
 */
package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtanix.android.component.function.edit.FunctionItem;

/** The data binding of layout function_edit_search_list_item (a function found by the search): its item. */
public abstract class FunctionEditSearchListItemBinding extends ViewDataBinding {
    /**
     * Protected so that a concrete setItem can assign it; null until set.
     */
    protected FunctionItem mItem;

    protected FunctionEditSearchListItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(@Nullable FunctionItem item);

    public FunctionItem getItem() {
        return mItem;
    }
}
