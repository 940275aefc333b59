package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The holdings ticked on the add-pledge page (MicroLoanAddPledgeNew) as its confirmation lists
 * them: code, name and the quantity added.
 */
public class ProductListAdapter extends BaseAdapter {
    private final MicroLoanAddPledgeNew page;
    private final List<PledgeItem> items = new ArrayList<>();

    public ProductListAdapter(MicroLoanAddPledgeNew page, Object unused) {
        this.page = page;
    }

    public void setData(List<PledgeItem> list) {
        items.clear();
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
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(page.getContext(), R.layout.view_microloan_new_item, null);
        PledgeItem item = items.get(position);
        view.setText(item.getStockCode() + " " + item.getStockName() + "  补充" + item.getPledgeAmount() + "股");
        return view;
    }
}
