/*
 * Shows an array of BidPotentialBean rows in a RecyclerView, building each row in code as two
 * equal-width text columns. setData replaces the array and, like updateScrollX, stores one
 * horizontal offset that goes to the table header at once and to every row as it binds, so header
 * and rows stay aligned; both end in a full refresh. The change text also chooses the row's
 * colour.
 */
package com.evtanix.android.component.yidong.dpbidyd.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.yidong.dpbidyd.BidPotentialTableHeader;
import com.evtanix.android.component.yidong.dpbidyd.model.BidPotentialBean;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * The call auction's potential list's rows: the stock's name over its code, and its change in percent (red up,
 * green down), each row scrolled sideways as far as the header's columns.
 */
public class BidPotentialAdapter extends RecyclerView.Adapter<BidPotentialAdapter.Row> {
    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before the first setData.
     */
    private BidPotentialBean[] data = new BidPotentialBean[0];
    private BidPotentialTableHeader tableHeader;
    /**
     * One offset shared by all rows; each row picks it up in onBindViewHolder.
     */
    private int scrollX;

    public BidPotentialAdapter(Context context) {
        this.context = context;
    }

    public void setTableHeader(BidPotentialTableHeader tableHeader) {
        this.tableHeader = tableHeader;
    }

    public void setData(BidPotentialBean[] data, int scrollX) {
        this.data = data;
        updateScrollX(scrollX);
    }

    /** Shows the rows again (their values may have changed), scrolled as far as scrollX, the header too. */
    public void updateScrollX(int scrollX) {
        this.scrollX = scrollX;
        if (tableHeader != null) {
            // The header may be unset; then only the rows move.
            tableHeader.scrollTo(scrollX, 0);
        }
        // A full refresh rebinds every visible row, which is how they get the new offset.
        notifyDataSetChanged();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.dp_48)));
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        return new Row(row);
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        BidPotentialBean bean = data[position];
        holder.name.setText(bean.getStockName() + "\n" + bean.getStockCode());
        // A missing change is shown as the placeholder "--".
        String zdf = bean.getZdf() == null ? "--" : bean.getZdf();
        holder.zdf.setText(zdf);
        // Example: "-1.23%" gets the fall colour, "+0.50%" the rise colour, while "--" (only two
        // characters) and "0.00%" stay grey.
        int color = zdf.startsWith("-") && zdf.length() > 2 ? R.color.quotes_fall
                : zdf.startsWith("+") ? R.color.quotes_rise : R.color.gray_666666;
        holder.zdf.setTextColor(ThemeManager.getColor(context, color));
        // Rows are recycled, so every bind sets the offset again rather than trusting the one left
        // from an earlier row.
        holder.itemView.scrollTo(scrollX, 0);
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView zdf;

        Row(LinearLayout row) {
            super(row);
            name = new TextView(row.getContext());
            zdf = new TextView(row.getContext());
            // Width 0 with weight 1 on both columns splits the row evenly between name and change.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(zdf, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            zdf.setGravity(android.view.Gravity.END);
        }
    }
}
