/*
 * Shows a list of option strings as text rows and acts on a tap according to type. For HYBH it
 * closes the page's accountPopup and redraws the page with the contract found by the tapped
 * agreement number. For YQQX it closes delayPopup and redraws with the current selectedItem and
 * the tapped period. Any other type makes a tap do nothing.
 */
package com.evtanix.android.weituo.component.microloan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;

/**
 * The extension page's drop-down lists (WeituoMicroloanYqsq): its contracts (HYBH) or its delay
 * periods (YQQX). A tap closes the list and shows the contract or the period chosen.
 */
public class OptionListAdapter extends BaseAdapter {
    private final WeituoMicroloanYqsq page;
    private final Context context;
    private final ArrayList<String> options;
    private final int type;

    public OptionListAdapter(WeituoMicroloanYqsq page, Context context, ArrayList<String> options, int type) {
        this.page = page;
        this.context = context;
        this.options = options;
        this.type = type;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is already a TextView. Otherwise the item layout is
        // inflated, and that layout's root must be a TextView or the cast fails.
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(context, R.layout.view_microloan_new_item, null);
        view.setText(options.get(position));
        // The listener is set again on every bind because a recycled row may have shown another
        // position.
        view.setOnClickListener(v -> choose(position));
        return view;
    }

    private void choose(int position) {
        if (type == WeituoMicroloanYqsq.HYBH) {
            if (page.accountPopup != null) {
                page.accountPopup.dismiss();
            }
            page.updateView(page.getItemByAgreement(options.get(position)), null, null);
        } else if (type == WeituoMicroloanYqsq.YQQX) {
            if (page.delayPopup != null) {
                page.delayPopup.dismiss();
            }
            page.updateView(page.selectedItem, options.get(position), null);
        }
    }
}
