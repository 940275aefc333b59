/*
 * Binds one fund-company row. setVariable accepts only the company model id, observes that model
 * in local field 0 and schedules a rebind. executeBindings then writes the company's name and
 * code, or clears both when the model is null.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.android.weituo.openfund.datamodel.OpenFundKHDataModel;
import com.evtanix.plat.android.R;

/**
 * The data binding of layout item_opendfund_ykh (a fund company with an opened account): its variable
 * companyModel (BR 25, the row's OpenFundKHDataModel.FundCompanyModel) shows its name and code.
 */
public class ItemOpendfundYkhBinding extends ViewDataBinding {
    /**
     * Any other id makes setVariable return false and leaves the row unchanged.
     */
    public static final int BR_COMPANY_MODEL = 25;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.company_name, 1);
        VIEWS_WITH_IDS.put(R.id.company_code, 2);
    }

    public final TextView companyName;
    public final TextView companyCode;
    private OpenFundKHDataModel.FundCompanyModel companyModel;
    private boolean dirty;

    public ItemOpendfundYkhBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, VIEWS_WITH_IDS));
    }

    private ItemOpendfundYkhBinding(DataBindingComponent component, View root, Object[] views) {
        // A local field count of 1 matches the single registration index, 0.
        super(component, root, 1);
        companyName = (TextView) views[1];
        companyCode = (TextView) views[2];
        setRootTag(root);
        // Ensures a first pass that clears both texts before any model arrives.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR_COMPANY_MODEL) {
            return false;
        }
        // The cast is evaluated before registration, so a value of another type throws
        // ClassCastException with nothing changed.
        updateRegistration(0, (OpenFundKHDataModel.FundCompanyModel) value);
        companyModel = (OpenFundKHDataModel.FundCompanyModel) value;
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
        // Every property change on the model marks the row dirty; returning true lets the
        // framework schedule the rebind.
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        companyName.setText(companyModel != null ? companyModel.getCompanyName() : null);
        companyCode.setText(companyModel != null ? companyModel.getCompanyCode() : null);
    }
}
