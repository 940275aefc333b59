/*
 * Draws the page's displayList, read from the page on each call, so changes show after a refresh.
 * Each row's box and quantity text report to the page itself, which reads the box's tag to find
 * the row.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The holdings the add-pledge page (MicroLoanAddPledgeNew) shows for the contract chosen: a box to
 * tick (its tag the row), the stock, what may be pledged with the agreement price and discount
 * rate, and the quantity to add, which a tap asks for. The page hears the box and the tap.
 */
public class PledgeListAdapter extends BaseAdapter {
    private final MicroLoanAddPledgeNew page;

    public PledgeListAdapter(MicroLoanAddPledgeNew page, Object unused) {
        this.page = page;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is drawn.
        return page.displayList == null ? 0 : page.displayList.size();
    }

    @Override
    public Object getItem(int position) {
        return page.displayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : View.inflate(page.getContext(), R.layout.view_microloan_addpledge_item, null);
        // Rows are reused, so every view in the row is set again from the item below.
        PledgeItem item = page.displayList.get(position);
        CheckBox check = row.findViewById(R.id.check);
        // Detaching the listener first keeps setChecked on a reused box from calling the page with
        // the previous row's state.
        check.setOnCheckedChangeListener(null);
        // The tag is the row position the page reads to find the item.
        check.setTag(position);
        check.setChecked(item.isChecked());
        check.setOnCheckedChangeListener(page);
        ((TextView) row.findViewById(R.id.loan_title_zyzq)).setText(item.getStockCode() + "\t" + item.getStockName());
        // For example, count 1000 with price 5.2 and rate 0.6 shows "可质押数量:1000  协议价格:5.2
        // 折算率:0.6"; a null price leaves only the count.
        String terms = "可质押数量:" + item.getAvailableCount();
        if (item.getAgreementPrice() != null) {
            terms += "  协议价格:" + item.getAgreementPrice() + "  折算率:" + item.getDiscountRate();
        }
        ((TextView) row.findViewById(R.id.loan_title_kzygs)).setText(terms);
        TextView amount = row.findViewById(R.id.loan_title_jksl);
        // A null quantity shows the prompt asking for one.
        amount.setText(item.getPledgeAmount() != null ? item.getPledgeAmount() : "请输入补充数量");
        // The page handles the tap that asks for the quantity; the row is not told apart here.
        amount.setOnClickListener(page);
        return row;
    }
}
