/*
 * Binds each holdings row of the structured-fund list. The page's static column ids and view ids
 * are paired by index to fill the row. A tap passes the row's table data and position to the trade
 * panel the page has at that moment.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjRelativeWithCCList;

/**
 * The structured-fund holdings' rows (FjjjRelativeWithCCList): each row shows the page's showIds columns in its
 * resultIds views, paired by index; a tap hands the row to the trade panel under the list.
 */
public class FjjjListAdapter extends ComponentModel {
    private final FjjjRelativeWithCCList page;

    public FjjjListAdapter(FjjjRelativeWithCCList page, Context context, int layoutRes) {
        super(context, layoutRes);
        this.page = page;
    }

    @Override
    protected void bindView(View view, int position, VoteRow row) {
        int[] views = FjjjRelativeWithCCList.getResultIds();
        for (int i = 0; i < views.length; i++) {
            // showIds must have at least as many entries as there are view ids. A missing value
            // shows as empty text.
            String value = getValue(position, FjjjRelativeWithCCList.showIds[i]);
            ((TextView) view.findViewById(views[i])).setText(value == null ? "" : value);
        }
        view.setOnClickListener(v -> {
            TradePage panel = FjjjRelativeWithCCList.getPage(page);
            // If the page has no trade panel yet, the tap does nothing.
            if (panel != null) {
                panel.onClickItem(tableData, position);
            }
        });
    }
}
