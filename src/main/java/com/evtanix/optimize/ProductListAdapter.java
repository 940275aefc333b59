/*
 * One adapter for two pages, holding an untyped list of ProductItem or PledgeItem. getView picks
 * each row's text by the item's runtime type, so the two kinds could even mix. setProducts and
 * setData each replace the whole list and notify the list view. Rows are TextViews inflated from
 * view_microloan_new_item.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;
import com.evtanix.android.weituo.component.yhlc.YhlcContractSign;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The holdings ticked on the add-pledge page (MicroLoanAddPledgeNew) as its confirmation lists
 * them: code, name and the quantity added; or the products of the bank wealth contract signing
 * (YhlcContractSign): code and name.
 */
public class ProductListAdapter extends BaseAdapter {
    /**
     * Used only for its context when rows are inflated.
     */
    private final View page;
    private final List<Object> items = new ArrayList<>();

    public ProductListAdapter(MicroLoanAddPledgeNew page, Object unused) {
        this.page = page;
    }

    public ProductListAdapter(YhlcContractSign page) {
        this.page = page;
    }

    public void setProducts(List<ProductItem> list) {
        items.clear();
        // The list must not be null here; setData takes null as empty, but this method does not.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setData(List<PledgeItem> list) {
        items.clear();
        // Null is taken as an empty list: items are cleared and the view notified, so the list
        // shows nothing.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated layout's root must be a TextView for the cast, and recycled views are
        // reused only if they are TextViews.
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(page.getContext(), R.layout.view_microloan_new_item, null);
        if (items.get(position) instanceof ProductItem) {
            ProductItem product = (ProductItem) items.get(position);
            view.setText(product.productCode + "  " + product.productName);
            return view;
        }
        // Anything that is not a ProductItem is cast to PledgeItem, e.g. code 600000, name X and
        // amount 100 show as "600000 X  补充100股".
        PledgeItem item = (PledgeItem) items.get(position);
        view.setText(item.getStockCode() + " " + item.getStockName() + "  补充" + item.getPledgeAmount() + "股");
        return view;
    }
}
