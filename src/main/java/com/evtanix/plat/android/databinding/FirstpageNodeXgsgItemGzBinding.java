/*
 * Binds one new-share row. setData stores the share and schedules a rebind, and executeBindings
 * later writes its name, code and price into the three text views, blanking them when data is
 * null. The root's click listener reads its fields at tap time, so a listener or data set after
 * construction is still used.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.android.dllc.jsonbean.GxgsgList;
import com.evtanix.plat.android.R;

import unnamed.XgsgItemClickListener;

/**
 * The data binding of layout firstpage_node_xgsg_item_gz (a new share's row of the broker's new-share node,
 * XgsgNodeQsGZ): its share (name, code, issue price); a tap on the row tells the item click listener.
 */
public class FirstpageNodeXgsgItemGzBinding extends ViewDataBinding {
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.xgsg_name, 1);
        VIEWS_WITH_IDS.put(R.id.xgsg_code, 2);
        VIEWS_WITH_IDS.put(R.id.xgsg_price, 3);
    }

    public final TextView nameText;
    public final TextView codeText;
    public final TextView priceText;
    /**
     * Not observed: changes inside the object show only after setData or invalidateAll is called.
     */
    private GxgsgList.Data data;
    private XgsgItemClickListener itemClickListener;
    /**
     * Starts true, so hasPendingBindings reports work until the first executeBindings.
     */
    private boolean dirty = true;

    public FirstpageNodeXgsgItemGzBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, VIEWS_WITH_IDS));
    }

    private FirstpageNodeXgsgItemGzBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        nameText = (TextView) views[1];
        codeText = (TextView) views[2];
        priceText = (TextView) views[3];
        // The lambda reads itemClickListener and data when the row is tapped, not when it is set
        // up; with no listener, a tap does nothing.
        root.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, data);
            }
        });
        setRootTag(root);
    }

    public void setData(GxgsgList.Data data) {
        this.data = data;
        // requestRebind defers the view update to a later frame instead of writing the texts now.
        invalidateAll();
    }

    public void setItemClickListener(XgsgItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // Null data clears all three texts, so a reused row given null shows blanks instead of the
        // previous share.
        nameText.setText(data == null ? null : data.name);
        codeText.setText(data == null ? null : data.code);
        priceText.setText(data == null ? null : data.price);
    }
}
