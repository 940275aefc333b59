/*
 * Fills one live-room row from a DataBeanX: an avatar image from a URL, a badge from a resource
 * id, and the introduction and title text, plus a fixed background drawable and two text colors.
 * setItem and changes reported by the registered item set dirty bit 0x1, and invalidateAll sets
 * 0x2. executeBindings reads the item's values on either bit but styles the row only on 0x2. The
 * binding component must be non-null and implement IComponent, because each adapter call casts it.
 */
package com.evtanix.plat.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.databinding.IComponent;
import com.evtanix.plat.android.R;

import unnamed.BindingComponentType;

public class ItemLiveroomNodeBindingImpl extends ItemLiveroomNodeBinding  {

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
    public final android.widget.TextView introText;

    public ItemLiveroomNodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 avatar, 2 badge, 3 title, 4 introduction.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemLiveroomNodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field for the item; the three views the base class holds are passed up, while
        // rootLayout and introText are kept here.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ensureBindingComponentIsNotNull(BindingComponentType.class);
        // Each setTag(null) clears the tag that mapBindings used to locate that view.
        this.avatarView.setTag(null);
        this.badgeView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.introText = (android.widget.TextView) bindings[4];
        this.introText.setTag(null);
        this.titleView.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces a pending 0x1, but the item is still reapplied because its
                // bindings test the 0x3 mask.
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
        // 18 is the id this binding uses for its item; any other id returns false.
        if (18 == variableId) {
            setItem((com.evtanix.android.component.firstpage.data.LiveRoomDataModel.DataBeanX) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.evtanix.android.component.firstpage.data.LiveRoomDataModel.DataBeanX Item) {
        // Moves the observation in slot 0 from the old item to the new one, so changes the new
        // item reports reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending 0x2, so the styling is not skipped on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemFieldChanged((com.evtanix.android.component.firstpage.data.LiveRoomDataModel.DataBeanX) object, fieldId);
        }
        return false;
    }
    private boolean onItemFieldChanged(com.evtanix.android.component.firstpage.data.LiveRoomDataModel.DataBeanX Item, int fieldId) {
        // Only field id 0 dirties the item; a change to a single named property returns false and
        // leaves the row as it was.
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
            // The swap under the lock keeps a change that arrives mid-pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.evtanix.android.component.firstpage.data.LiveRoomDataModel.DataBeanX item = mItem;
        java.lang.String itemTeamHeadImg = null;
        java.lang.String itemIntroduction = null;
        // 0 is the value left when the item is null, and it is what setImageResource receives in
        // that case.
        int itemTypeImage = 0;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so all four
        // values are read; a later setItem gives 0x1, which also passes here.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemTitle = item.getTitle();
                itemTeamHeadImg = item.getTeamHeadImg();
                itemIntroduction = item.getIntroduction();
                itemTypeImage = item.getTypeImage();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            mBindingComponent.getImageViewBindingAdapter().loadImage((IComponent) mBindingComponent, this.avatarView, itemTeamHeadImg);
            // The badge takes a resource id from getTypeImage, not a URL.
            mBindingComponent.getImageViewBindingAdapter().setImageResource((IComponent) mBindingComponent, this.badgeView, itemTypeImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introText, itemIntroduction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on 0x2, so a setItem alone leaves the background and text colors as they
            // were set before.
            mBindingComponent.getViewBindingAdapter().setBackgroundResource((IComponent) mBindingComponent, this.rootLayout, R.drawable.round_rect_grey_dp4);
            mBindingComponent.getTextViewBindingAdapter().setTextColor((IComponent) mBindingComponent, this.introText, R.color.text_light_color);
            mBindingComponent.getTextViewBindingAdapter().setTextColor((IComponent) mBindingComponent, this.titleView, R.color.text_dark_color);
        }
    }
}
