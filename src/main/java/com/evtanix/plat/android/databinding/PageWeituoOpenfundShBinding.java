/*
 * Binds the redemption page. Setting the model observes it in local field 0 and schedules a
 * rebind, and executeBindings copies its summary and amount texts into the fund view and the
 * redeemable-shares view. The other four views (the list, the share input, the checkbox and the
 * confirm button) are only looked up. Any change the model reports triggers a fresh copy of both
 * texts.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.weituo.openfund.datamodel.OpenFundShDataModel;
import com.evtanix.plat.android.R;

/**
 * The data binding of layout page_weituo_openfund_sh (the fund redemption, OpenFundSh): its variable
 * openFundShData (BR 54) is the page's model, whose summary text (the fund's code and name) shows in
 * the fund field and whose amount text in the shares that can be redeemed.
 */
public class PageWeituoOpenfundShBinding extends ViewDataBinding {
    /**
     * setVariable accepts only this id.
     */
    public static final int BR_OPEN_FUND_SH_DATA = 54;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.fund_name_value, 1);
        VIEWS_WITH_IDS.put(R.id.fund_kshfe_value, 2);
        VIEWS_WITH_IDS.put(R.id.view_list, 3);
        VIEWS_WITH_IDS.put(R.id.fund_shfe_value, 4);
        VIEWS_WITH_IDS.put(R.id.shsy_btn, 5);
        VIEWS_WITH_IDS.put(R.id.btn_confirm, 6);
    }

    public final TextView fundNameValue;
    public final TextView fundKshfeValue;
    public final RecyclerView viewList;
    public final EditText fundShfeValue;
    public final CheckBox shsyBtn;
    public final Button btnConfirm;
    private OpenFundShDataModel openFundShData;
    private boolean dirty;

    public PageWeituoOpenfundShBinding(DataBindingComponent component, View root) {
        // 7 entries, for the six views at indexes 1 to 6.
        this(component, root, mapBindings(component, root, 7, null, VIEWS_WITH_IDS));
    }

    private PageWeituoOpenfundShBinding(DataBindingComponent component, View root, Object[] views) {
        // One local field, for the observed model at index 0.
        super(component, root, 1);
        fundNameValue = (TextView) views[1];
        fundKshfeValue = (TextView) views[2];
        viewList = (RecyclerView) views[3];
        fundShfeValue = (EditText) views[4];
        shsyBtn = (CheckBox) views[5];
        btnConfirm = (Button) views[6];
        setRootTag(root);
        // Schedules an early pass that clears both texts until a model is set.
        invalidateAll();
    }

    public void setOpenFundShData(OpenFundShDataModel model) {
        // Registering first moves observation from the previous model to this one; passing null
        // stops observing.
        updateRegistration(0, model);
        openFundShData = model;
        invalidateAll();
    }

    public OpenFundShDataModel getOpenFundShData() {
        return openFundShData;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR_OPEN_FUND_SH_DATA) {
            return false;
        }
        // The cast throws ClassCastException for a value of another type before anything is
        // changed.
        setOpenFundShData((OpenFundShDataModel) value);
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
        // Any change marks the binding dirty; returning true makes the framework schedule
        // executeBindings.
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // Read once into a local, so both texts come from the same model object.
        OpenFundShDataModel model = openFundShData;
        fundNameValue.setText(model != null ? model.getSummaryText() : null);
        fundKshfeValue.setText(model != null ? model.getAmountText() : null);
    }
}
