/*
 * Sets up the search-result layout's views and applies two fixed colors: the hint text color and
 * the content background. The layout has no variables and registers nothing for observation, so
 * only invalidateAll dirties it. executeBindings then reapplies both colors each time bit 0x1 is
 * set.
 */
package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.databinding.IComponent;
import com.evtanix.plat.android.R;

import unnamed.BindingComponentType;

public class FunctionResultSearchLayBindingImpl extends FunctionResultSearchLayBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have ids but no binding tags are found by id; search_list goes to slot 3 and
        // search_blankview to slot 4, which the constructor reads back.
        sViewsWithIds.put(R.id.search_list, 3);
        sViewsWithIds.put(R.id.search_blankview, 4);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.TextView hintText;

    public FunctionResultSearchLayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 to 2 come from tagged views, 3 and 4 from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FunctionResultSearchLayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is registered for observation.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        ensureBindingComponentIsNotNull(BindingComponentType.class);
        this.rootLayout.setTag(null);
        // hintText is held only here, not in the base class, so callers cannot reach it by name.
        this.hintText = (android.widget.TextView) bindings[2];
        this.hintText.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only dirty bit in this binding; it stands for a full rebind.
                mDirtyFlags = 0x1L;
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
            // Returns true for any id; no variable is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change can dirty this binding.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps an invalidateAll that arrives
            // mid-pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets this bit, and the constructor calls it, so the colors are
        // applied on the first pass and again on each later full rebind.
        if ((dirtyFlags & 0x1L) != 0) {
            mBindingComponent.getTextViewBindingAdapter().setTextColor((IComponent) mBindingComponent, this.hintText, R.color.assist_text_color);
            mBindingComponent.getViewBindingAdapter().setBackgroundColor((IComponent) mBindingComponent, this.contentLayout, R.color.global_bg);
        }
    }
}
