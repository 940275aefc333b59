/*
 * Binds a FunctionGroup to a layout made of a root LinearLayout, a TextView and the RecyclerView
 * held by the parent class, and tracks what needs refreshing in the mDirtyFlags bit set. Setters
 * and change callbacks only set bits under the instance lock and request a rebind. executeBindings
 * later takes and clears the bits in one locked step and pushes only the values those bits cover.
 * Bit 0x1 marks a new or wholly changed group, 0x2 a change to the group's property 37, and 0x4 a
 * full invalidation, which also applies fixed colours through the binding component's adapters.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.plat.android.R;

import unnamed.BindingComponentType;

public class ViewFunctionGroupBindingImpl extends ViewFunctionGroupBinding  {

    /**
     * Both tables are set to null in the static block, so mapBindings gets no included-layout or
     * id table and collects the three views only by their binding tags.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4 so the
     * first executeBindings does a full bind.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout mboundView0;

    @NonNull
    public final TextView mboundView1;

    public ViewFunctionGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the three bound views into an array before the real constructor runs: index 0
        // is the root, 1 the text and 2 the recycler.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ViewFunctionGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, for the observed FunctionGroup that setFunctionGroup
        // registers as local id 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        	// executeBindings casts mBindingComponent and calls its adapters, so a missing
        	// component of this type is rejected here rather than at bind time.
        	ensureBindingComponentIsNotNull(BindingComponentType.class);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets the 0x4 bit and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already drives every update in
                // executeBindings: it passes the 0x7, 0x5 and 0x4 masks.
                mDirtyFlags = 0x4L;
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
        // Id 16 is the same id that setFunctionGroup reports through notifyPropertyChanged; any
        // other id leaves state unchanged and returns false.
        if (16 == variableId) {
            setFunctionGroup((com.evtanix.android.component.function.model.FunctionGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFunctionGroup(@Nullable com.evtanix.android.component.function.model.FunctionGroup FunctionGroup) {
        // Registers the new group as local field 0 so its change events reach onFieldChange.
        updateRegistration(0, FunctionGroup);
        this.mFunctionGroup = FunctionGroup;
        synchronized(this) {
            // 0x1 makes the next bind reread both the group name and the adapter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only one registered, so other ids return false.
                return onChangeFunctionGroup((com.evtanix.android.component.function.model.FunctionGroup) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFunctionGroup(com.evtanix.android.component.function.model.FunctionGroup FunctionGroup, int fieldId) {
        // Field id 0 means the whole object changed and is treated like a new group; id 37 sets
        // only 0x2, which refreshes the name text but not the adapter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing in the same locked block means changes that arrive during
            // the bind set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String FunctionGroupGroupName = null;
        com.evtanix.android.component.function.model.FunctionGroup functionGroup = mFunctionGroup;
        com.evtanix.android.component.function.edit.FunctionAdapter functionGroupFunctionAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // A null group leaves both the name and the adapter null, so the text and the
                // recycler adapter are set to null.
                if (functionGroup != null) {
                    // read functionGroup.groupName
                    FunctionGroupGroupName = functionGroup.getGroupName();
                    // Mask 0x5 skips the adapter on a property-37-only change; for example, flags
                    // 0x2 reread the name but keep the current adapter.
                    if ((dirtyFlags & 0x5L) != 0) {
                        // read functionGroup.functionAdapter
                        functionGroupFunctionAdapter = functionGroup.getFunctionAdapter();
                    }
                }
        }
        // Only a full invalidation (0x4) sets the background and text colours, so they are applied
        // on the first bind and after invalidateAll, not on group changes.
        if ((dirtyFlags & 0x4L) != 0) {

                mBindingComponent.getViewBindingAdapter().setBackgroundColor(
                    (com.evtanix.android.component.databinding.IComponent)mBindingComponent, this.mboundView0, R.color.new_while);
                mBindingComponent.getTextViewBindingAdapter().setTextColor(
                    (com.evtanix.android.component.databinding.IComponent)mBindingComponent, this.mboundView1, R.color.text_dark_color);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, FunctionGroupGroupName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            mBindingComponent.getRecyclerViewBindingAdapter().setAdapter(
                (com.evtanix.android.component.databinding.IComponent)mBindingComponent, this.recyclerView, functionGroupFunctionAdapter);
        }
    }
}
