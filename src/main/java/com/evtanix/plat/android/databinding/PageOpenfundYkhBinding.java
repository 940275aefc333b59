/*
 * Holds the company list view and keeps the model passed to setYkhDataModel. Nothing is bound from
 * that model, so the list's contents come from whatever adapter is set on it.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.weituo.openfund.datamodel.OpenFundKHDataModel;
import com.evtanix.plat.android.R;

/**
 * The data binding of layout page_openfund_ykh (the opened fund accounts, OpenFundYKH): its company list;
 * the variable ykhDataModel holds the companies the list's adapter shows.
 */
public class PageOpenfundYkhBinding extends ViewDataBinding {
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.fund_company_list, 1);
    }

    public final RecyclerView fundCompanyList;
    /**
     * Only stored: it has no getter, no registration and no rebind, so setting it changes nothing
     * on screen.
     */
    private OpenFundKHDataModel ykhDataModel;

    public PageOpenfundYkhBinding(DataBindingComponent component, View root) {
        // 2 entries, for the one list at index 1.
        this(component, root, mapBindings(component, root, 2, null, VIEWS_WITH_IDS));
    }

    private PageOpenfundYkhBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        fundCompanyList = (RecyclerView) views[1];
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        setRootTag(root);
    }

    public void setYkhDataModel(OpenFundKHDataModel model) {
        ykhDataModel = model;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ignores every id, including ykhDataModel's, so the model can only be passed through
        // setYkhDataModel.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
