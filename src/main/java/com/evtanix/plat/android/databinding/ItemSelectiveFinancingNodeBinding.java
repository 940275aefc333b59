/*
 * Binds one product card. setVariable with id 9 stores the product and schedules a rebind, and
 * executeBindings writes its yield, yield label and name, leaving all three empty when the product
 * is null. The product is not observed, so edits inside it show only after it is set again or
 * invalidateAll is called.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.android.component.firstpage.data.SelectiveFinancingDataModel;
import com.evtanix.plat.android.R;

/**
 * The data binding of layout item_selective_financing_node (a product of the selective-financing
 * node): its variable 9, the product, shows its yield, the yield's label and its name.
 */
public class ItemSelectiveFinancingNodeBinding extends ViewDataBinding {
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.revenue_text, 1);
        VIEWS_WITH_IDS.put(R.id.revenue_desc_text, 2);
        VIEWS_WITH_IDS.put(R.id.product_name_text, 3);
    }

    public final TextView revenueText;
    public final TextView revenueDescText;
    public final TextView productNameText;
    private SelectiveFinancingDataModel.DataBean.ProductDisplayListBean data;
    /**
     * True from the start, so the binding reports pending work before any product is set.
     */
    private boolean dirty = true;

    public ItemSelectiveFinancingNodeBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, VIEWS_WITH_IDS));
    }

    private ItemSelectiveFinancingNodeBinding(DataBindingComponent component, View root, Object[] views) {
        // No local fields, since nothing is registered for observation.
        super(component, root, 0);
        revenueText = (TextView) views[1];
        revenueDescText = (TextView) views[2];
        productNameText = (TextView) views[3];
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id returns false with no change; a value of the wrong type for id 9 throws
        // ClassCastException.
        if (variableId != 9) {
            return false;
        }
        data = (SelectiveFinancingDataModel.DataBean.ProductDisplayListBean) value;
        invalidateAll();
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
        // No fields are observed, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // With null data, all three setText(null) calls leave the TextViews empty.
        revenueText.setText(data == null ? null : data.getRevenue());
        revenueDescText.setText(data == null ? null : data.getRevenueDesc());
        productNameText.setText(data == null ? null : data.getProductName());
    }
}
