/*
 * Caches the node layout's title, more row, more icon and product list, each looked up once by id.
 * No variable is bound, so the rebind hooks do nothing and anything shown must be set on the views
 * directly.
 */
package com.evtanix.plat.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.android.R;

/**
 * The data binding of layout firstpage_node_selective_financing (the selective-financing node,
 * SelectiveFinancingNode): its title, 更多 with its arrow and the products' list. The layout binds no
 * variable.
 */
public class FirstpageNodeSelectiveFinancingBinding extends ViewDataBinding {
    /**
     * The index numbers must match the casts in the constructor; for example, more_layout at 2 is
     * read as views[2].
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.title_text, 1);
        VIEWS_WITH_IDS.put(R.id.more_layout, 2);
        VIEWS_WITH_IDS.put(R.id.more_icon, 3);
        VIEWS_WITH_IDS.put(R.id.product_list, 4);
    }

    public final TextView titleText;
    public final View moreLayout;
    public final ImageView moreIcon;
    public final RecyclerView productList;

    public FirstpageNodeSelectiveFinancingBinding(DataBindingComponent component, View root) {
        // Size 5 covers indexes 1 to 4.
        this(component, root, mapBindings(component, root, 5, null, VIEWS_WITH_IDS));
    }

    private FirstpageNodeSelectiveFinancingBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        titleText = (TextView) views[1];
        // The cast is only to View, so more_layout may be any view type without the cast failing.
        moreLayout = (View) views[2];
        moreIcon = (ImageView) views[3];
        productList = (RecyclerView) views[4];
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the caller that no variable with this id exists here.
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
