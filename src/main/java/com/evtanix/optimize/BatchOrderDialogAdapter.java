/*
 * Reads the titles and names arrays straight from the dialog view on every call, so the rows
 * always show the view's current values; the view owns both arrays.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.component.plxd.BatchOrderWeituoDialogView;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The rows of the batch order confirmation: each title of the dialog view beside its value. */
public class BatchOrderDialogAdapter extends BaseAdapter {
    private final BatchOrderWeituoDialogView view;

    public BatchOrderDialogAdapter(BatchOrderWeituoDialogView view, Object unused) {
        this.view = view;
    }

    @Override
    public int getCount() {
        // Only as many rows as both arrays can fill: 5 titles and 4 names give 4 rows, and a null
        // names array gives none.
        return view.names == null ? 0 : Math.min(view.titles.length, view.names.length);
    }

    @Override
    public Object getItem(int position) {
        return view.names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_text, parent, false));
        // A full-width colon joins each title to its value. A reused convertView is cast to
        // TextView, so item_single_text's root must be a TextView.
        row.setText(view.titles[position] + "：" + view.names[position]);
        return row;
    }
}
