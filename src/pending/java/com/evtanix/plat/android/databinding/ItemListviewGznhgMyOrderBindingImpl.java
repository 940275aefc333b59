/*
 * Binds one order row to a GznhgMyOrder.OrderItem and sends the row's four click targets to a
 * single OnRightClickListener. setDataBean and setRightClickListener store their value, set a
 * dirty bit and request a rebind; executeBindings copies the item's public fields into text views
 * and sets whether the button at slot 8 is enabled. On a full rebind it also attaches the click
 * callbacks and skin resources. Clicks are resolved later in the two _internalCallbackOnClick
 * methods, which read the current listener and item when the click happens and pass a BtnTYpe
 * naming the target.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtanix.android.component.databinding.IComponent;
import com.evtanix.android.weituo.gznhg.GznhgMyOrder;
import com.evtanix.plat.android.R;

import unnamed.ClickCallback;
import unnamed.EvenClickCallback;
import unnamed.OddClickCallback;
import unnamed.ViewBindingComponent;

public class ItemListviewGznhgMyOrderBindingImpl extends ItemListviewGznhgMyOrderBinding implements EvenClickCallback.ClickListener, OddClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the right container is found by id, at slot 9; the other nine slots come from
        // binding tags.
        sViewsWithIds.put(R.id.right, 9);
    }

    /**
     * 0x1 marks a new listener, 0x2 a new item and 0x4 a full rebind.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final Button mboundView8;
    // listeners
    @Nullable
    private final ClickCallback mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final ClickCallback mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public ItemListviewGznhgMyOrderBindingImpl(@Nullable DataBindingComponent bindingComponent
            , @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemListviewGznhgMyOrderBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Zero observed fields: nothing inside the item is watched. Slot order is 1 content, 2
        // date, 7 loan, 6 operation, 5 product, 4 productCode, 9 right, 3 time.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2], (Button) bindings[7], (ImageView) bindings[6], (TextView) bindings[5], (TextView) bindings[4], (LinearLayout) bindings[9], (TextView) bindings[3]);
        // Construction fails here without a binding component, since the skin, click-callback and
        // enabled-state calls all go through mBindingComponent.
        ensureBindingComponentIsNotNull(ViewBindingComponent.class);
        this.content.setTag(null);
        this.date.setTag(null);
        this.loan.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (Button) bindings[8];
        this.mboundView8.setTag(null);
        this.operation.setTag(null);
        this.product.setTag(null);
        this.productCode.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new EvenClickCallback(this, 4);
        // Each callback carries the source id that selects its case in the click methods: 1
        // content, 2 operation, 3 loan, 4 the button at slot 8; they are made once and reused on
        // every bind.
        mCallback2 = new EvenClickCallback(this, 2);
        mCallback3 = new OddClickCallback(this, 3);
        mCallback1 = new OddClickCallback(this, 1);
        // The first pass then runs with 0x4 set, wiring callbacks and skins as well as the item
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4 and drops other bits; 0x4 also lies inside the 0x6 mask, so a full pass
            // redoes the item values too.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Two variable ids are accepted, 62 for the listener and 13 for the item; any other
        // returns false.
        if (62 == variableId) {
            setRightClickListener((GznhgMyOrder.OnRightClickListener) variable);
        } else if (13 == variableId) {
            setDataBean((GznhgMyOrder.OrderItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRightClickListener(@Nullable GznhgMyOrder.OnRightClickListener RightClickListener) {
        // The click methods read mRightClickListener only when a click happens, so a newly set
        // listener applies to the next click.
        this.mRightClickListener = RightClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public void setDataBean(@Nullable GznhgMyOrder.OrderItem DataBean) {
        // No registration is made for the item, so later edits to its fields show only when an
        // item is set again.
        this.mDataBean = DataBean;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, as there are no observed fields to report.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GznhgMyOrder.OrderItem dataBean = mDataBean;
        java.lang.String dataBeataTradeDate = null;
        java.lang.String dataBeanProdName = null;
        java.lang.String dataBeanProdCode = null;
        java.lang.String dataBeanSettlementDate = null;
        boolean dataBeanCanWithdraw = false;

        // 0x6 is the item bit plus the full-rebind bit; with a null item the strings stay null and
        // canWithdraw false, so the texts are cleared and the button at slot 8 is disabled.
        if ((dirtyFlags & 0x6L) != 0) {

            if (dataBean != null) {
                dataBeanProdName = dataBean.prodName;
                dataBeanCanWithdraw = dataBean.canWithdraw;
                dataBeanProdCode = dataBean.prodCode;
                dataBeanSettlementDate = dataBean.settlementDate;
                dataBeataTradeDate = dataBean.tradeDate;
            }
        }
        // Listener and skin wiring runs only on a full rebind, so a later setDataBean refreshes
        // just the texts and the enabled state.
        if ((dirtyFlags & 0x4L) != 0) {

            this.content.setOnClickListener(mCallback1);
            mBindingComponent.getViewBindingAdapter().setSkinBackground((IComponent) mBindingComponent, this.content, R.drawable.list_item_bg);
            mBindingComponent.getTextViewBindingAdapter().setSkinTextColor((IComponent) mBindingComponent, this.date, R.color.user_center_dark_text);
            this.loan.setOnClickListener(mCallback3);
            mBindingComponent.getViewBindingAdapter().setSkinBackground((IComponent) mBindingComponent, this.loan, R.drawable.gznhg_my_order_load_btn_bg);
            // content and loan take plain View.OnClickListener callbacks, while operation and the
            // button at slot 8 get ClickCallback instances through the component's
            // setClickCallback adapter.
            mBindingComponent.getViewBindingAdapter().setClickCallback((IComponent) mBindingComponent, this.mboundView8, mCallback4);
            mBindingComponent.getViewBindingAdapter().setSkinBackground((IComponent) mBindingComponent, this.mboundView8, R.drawable.gznhg_my_order_withdraw_btn_bg);
            mBindingComponent.getImageViewBindingAdapter().setSkinImageResource((IComponent) mBindingComponent, this.operation, R.drawable.gznhg_order_operation);
            mBindingComponent.getViewBindingAdapter().setClickCallback((IComponent) mBindingComponent, this.operation, mCallback2);
            mBindingComponent.getTextViewBindingAdapter().setSkinTextColor((IComponent) mBindingComponent, this.product, R.color.user_center_dark_text);
            mBindingComponent.getTextViewBindingAdapter().setSkinTextColor((IComponent) mBindingComponent, this.productCode, R.color.user_center_dark_text);
            mBindingComponent.getTextViewBindingAdapter().setSkinTextColor((IComponent) mBindingComponent, this.time, R.color.gznhg_product_list_rate_color);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.date, dataBeataTradeDate);
            // The button at slot 8 is enabled only when the item's canWithdraw is true; a null
            // item leaves it disabled.
            mBindingComponent.getViewBindingAdapter().setViewEnabled((IComponent) mBindingComponent, this.mboundView8, dataBeanCanWithdraw);
            TextViewBindingAdapter.setText(this.product, dataBeanProdName);
            TextViewBindingAdapter.setText(this.productCode, dataBeanProdCode);
            TextViewBindingAdapter.setText(this.time, dataBeanSettlementDate);
        }
    }

    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Handles source ids 1 and 3, the ids given to the callbacks on content and loan; any
        // other id does nothing.
        switch(sourceId) {
            // content
            case 1: {
                // Listener and item are read at click time, so the click reports whatever item is
                // bound then; with no listener the click is ignored, and a null item is passed on
                // as null.
                GznhgMyOrder.OnRightClickListener mrightClickListener = mRightClickListener;
                GznhgMyOrder.OrderItem dataBean = mDataBean;
                if (mrightClickListener != null) {
                    mrightClickListener.onRightClick(callbackArg_0, dataBean, GznhgMyOrder.BtnTYpe.CONTENT);
                }
                break;
            }
            // loan
            case 3: {
                GznhgMyOrder.OnRightClickListener mrightClickListener = mRightClickListener;
                GznhgMyOrder.OrderItem dataBean = mDataBean;
                if (mrightClickListener != null) {
                    mrightClickListener.onRightClick(callbackArg_0, dataBean, GznhgMyOrder.BtnTYpe.LOAN);
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // Handles source ids 2 and 4, the ids given to the callbacks on operation and the button
        // at slot 8.
        switch(sourceId) {
            // operation
            case 2: {
                GznhgMyOrder.OnRightClickListener mrightClickListener = mRightClickListener;
                GznhgMyOrder.OrderItem dataBean = mDataBean;
                if (mrightClickListener != null) {
                    // The BtnTYpe argument tells the one listener which target was pressed, so a
                    // single method serves all four.
                    mrightClickListener.onRightClick(callbackArg_0, dataBean, GznhgMyOrder.BtnTYpe.OPERATION);
                }
                break;
            }
            // withdraw
            case 4: {
                GznhgMyOrder.OnRightClickListener mrightClickListener = mRightClickListener;
                GznhgMyOrder.OrderItem dataBean = mDataBean;
                if (mrightClickListener != null) {
                    mrightClickListener.onRightClick(callbackArg_0, dataBean, GznhgMyOrder.BtnTYpe.WITHDRAW);
                }
                break;
            }
        }
    }
}
