/*
 * Shows the image of one NodeData in an ImageView inside a ConstraintLayout. setItem sets dirty
 * bit 0x1 and invalidateAll sets 0x2; either one makes executeBindings read item.imageUrl and pass
 * it to the component's image adapter. The item is not registered for observation, so changes made
 * inside the same NodeData object reach the view only after setItem or invalidateAll is called
 * again.
 */
package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.databinding.IComponent;

import unnamed.BindingComponentType;

public class GalleryNodeItemBindingImpl extends GalleryNodeItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 so every bit is dirty until the constructor's invalidateAll sets it to 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView iconView;

    public GalleryNodeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root and index 1 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public GalleryNodeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so setItem has no slot to register the item in.
        super(bindingComponent, root, 0
            );
        // The component must be present because executeBindings calls its image adapter.
        ensureBindingComponentIsNotNull(BindingComponentType.class);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 has no bindings of its own here; it only falls inside the 0x3 mask, so
                // the image is reloaded on a full rebind.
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
        // 29 is the id this binding uses for its item; any other id returns false.
        if (29 == variableId) {
            setItem((com.evtanix.android.component.firstpage.qs.ScrollYunyingNodeQs.NodeData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evtanix.android.component.firstpage.qs.ScrollYunyingNodeQs.NodeData Item) {
        // There is no updateRegistration call, so the item is stored but not observed.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no object is registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The swap under the lock keeps a setItem that arrives mid-pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImageUrl = null;
        com.evtanix.android.component.firstpage.qs.ScrollYunyingNodeQs.NodeData item = mItem;
        // Example: setItem gives flags 0x1, and 0x1 & 0x3 is 1, so the URL is read; a null item
        // leaves it null, and null is what loadImage receives.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.imageUrl;
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            mBindingComponent.getImageViewBindingAdapter().loadImage((IComponent) mBindingComponent, this.iconView, itemImageUrl);
        }
    }
}
