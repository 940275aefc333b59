/*
 * Binds one FunctionItem to a list row of five views, setting the icon, the name text and the
 * backgrounds of the row's container and divider. setItem, or a change reported by the observed
 * item, sets dirty bit 0x1, and invalidateAll sets bit 0x2. requestRebind later runs
 * executeBindings, which takes the flags out under the lock and applies only what they select.
 * Colors are applied only on bit 0x2, while item values are read and applied on either bit. The
 * binding component must be non-null and must also implement IComponent, because every adapter
 * call casts it.
 */
package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.databinding.IComponent;
import com.evtanix.plat.android.R;

import unnamed.BindingComponentType;

public class FunctionEditSearchListItemBindingImpl extends FunctionEditSearchListItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll narrows it to
     * 0x2; bit 0x1 marks the item and bit 0x2 marks a full rebind.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout containerLayout;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.view.View dividerView;

    public FunctionEditSearchListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array, one slot per view, in the index order the other
        // constructor reads back.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FunctionEditSearchListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the single observable slot 0 that setItem registers the
        // item in.
        super(bindingComponent, root, 1
            );
        // Fails here at construction rather than at the first executeBindings, which dereferences
        // the component.
        ensureBindingComponentIsNotNull(BindingComponentType.class);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) clears the tag that mapBindings used to locate that view.
        this.rootLayout.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[2];
        this.iconView.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.dividerView = (android.view.View) bindings[4];
        this.dividerView.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so a pending item bit is replaced; the item is still
                // reapplied because executeBindings tests it with mask 0x3, which includes 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 34 is the id this binding uses for its item; any other id returns false so the caller
        // knows the value was not taken.
        if (34 == variableId) {
            setItem((com.evtanix.android.component.function.edit.FunctionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evtanix.android.component.function.edit.FunctionItem Item) {
        // Moves the observation in slot 0 from the old item to the new one, so changes reported by
        // the new item reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so the colors are not skipped on the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding, which is itself observable, that property 34 changed.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, so every other local field id falls through
                // to false.
                return onItemFieldChanged((com.evtanix.android.component.function.edit.FunctionItem) object, fieldId);
        }
        return false;
    }
    private boolean onItemFieldChanged(com.evtanix.android.component.function.edit.FunctionItem Item, int fieldId) {
        // Only field id 0 dirties the item; a change to a single named property is not matched
        // here and returns false, leaving the row as it was.
        switch (fieldId) {
            // 0: the whole item changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen together under the lock, so a setter that runs while
            // views are being updated leaves its bit set for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemIcon_url = null;
        com.evtanix.android.component.function.edit.FunctionItem item = mItem;
        java.lang.String itemName = null;
        java.lang.String itemMatchStr = null;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so values are
        // read; after a later setItem alone the flags are 0x1, which also passes here but fails
        // the 0x2 test below.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves all three values null, and they are passed to the adapters as
            // they are.
            if (item != null) {
                itemName = item.getName();
                itemMatchStr = item.getMatchStr();
                itemIcon_url = item.getIcon_url();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            mBindingComponent.getViewBindingAdapter().setBackgroundColor((IComponent) mBindingComponent, this.containerLayout, R.color.new_while);
            mBindingComponent.getTextViewBindingAdapter().setTextColor((IComponent) mBindingComponent, this.nameText, R.color.main_text_color);
            mBindingComponent.getViewBindingAdapter().setBackgroundColor((IComponent) mBindingComponent, this.dividerView, R.color.list_divide_color);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            mBindingComponent.getImageViewBindingAdapter().loadImage((IComponent) mBindingComponent, this.iconView, itemIcon_url);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
            // Called after setText on the same view, so the view already holds the new name when
            // the match string is highlighted with R.color.new_red.
            mBindingComponent.getTextViewBindingAdapter().setHighlightText((IComponent) mBindingComponent, this.nameText, itemMatchStr, R.color.new_red);
        }
    }
}
