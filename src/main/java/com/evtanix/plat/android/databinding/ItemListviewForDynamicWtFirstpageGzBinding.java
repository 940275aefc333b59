/*
 * Holds the view references and the bindable DynamicDataBean for one list row, and gives static
 * factories that inflate or attach the item_listview_for_dynamic_wt_firstpage_gz layout. Every
 * inflate and bind overload ends in a ViewDataBinding call with that layout id. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). The subclass supplies the views
 * to the constructor and implements setDataBean, which stores into mDataBean; getDataBean only
 * reads that field back.
 */
package com.evtanix.plat.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtanix.android.weituo.component.dynamicwt.DynamicDataBean;
import com.evtanix.plat.android.R;

public abstract class ItemListviewForDynamicWtFirstpageGzBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgArrow;
    @NonNull
    public final ImageView imgClone;
    @NonNull
    public final ImageView imgMenuNotice;
    @NonNull
    public final ImageView itemIcon;
    @NonNull
    public final ImageView itemImage;
    @NonNull
    public final TextView itemTitleName;
    @NonNull
    public final TextView itemTitleNoticeText;
    @NonNull
    public final TextView tvMenuComment;
    /**
     * Assigned only through setDataBean in the subclass, so it stays null until a bean is bound
     * and getDataBean returns null for a fresh binding.
     */
    @Bindable
    public DynamicDataBean mDataBean;

    /**
     * The subclass passes each view it has already located in the inflated layout; the fields are
     * final, so the views a binding refers to never change after construction.
     */
    public ItemListviewForDynamicWtFirstpageGzBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imgArrow, ImageView imgClone, ImageView imgMenuNotice, ImageView itemIcon, ImageView itemImage
            , TextView itemTitleName, TextView itemTitleNoticeText, TextView tvMenuComment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgArrow = imgArrow;
        this.imgClone = imgClone;
        this.imgMenuNotice = imgMenuNotice;
        this.itemIcon = itemIcon;
        this.itemImage = itemImage;
        this.itemTitleName = itemTitleName;
        this.itemTitleNoticeText = itemTitleNoticeText;
        this.tvMenuComment = tvMenuComment;
    }

    /**
     * The shown implementation stores the bean, marks it dirty and schedules a rebind, so views
     * change on the next binding pass rather than inside this call.
     */
    public abstract void setDataBean(@Nullable DynamicDataBean dataBean);

    @Nullable
    public DynamicDataBean getDataBean() {
        return mDataBean;
    }

    @NonNull
    public static ItemListviewForDynamicWtFirstpageGzBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload with the default binding component, so adapters for
        // this row are looked up through that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemListviewForDynamicWtFirstpageGzBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemListviewForDynamicWtFirstpageGzBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_listview_for_dynamic_wt_firstpage_gz, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemListviewForDynamicWtFirstpageGzBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemListviewForDynamicWtFirstpageGzBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the returned root view is detached and
        // the caller must add it to a container itself, as a list adapter does when returning a
        // row.
        return (ItemListviewForDynamicWtFirstpageGzBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_listview_for_dynamic_wt_firstpage_gz, null, false, bindingComponent);
    }

    public static ItemListviewForDynamicWtFirstpageGzBinding bind(@NonNull View view) {
        // For a row view that already exists, such as one inflated earlier; the view must come
        // from this same layout, since its id is what the bind call is given.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemListviewForDynamicWtFirstpageGzBinding bind(@NonNull View view
            , @Nullable Object component) {
        return (ItemListviewForDynamicWtFirstpageGzBinding) ViewDataBinding.bind(component, view, R.layout.item_listview_for_dynamic_wt_firstpage_gz);
    }
}
