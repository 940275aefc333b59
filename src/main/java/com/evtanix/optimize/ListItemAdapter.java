/*
 * Two pages share this adapter, told apart by whether page is null. For the customer-service page,
 * setItems wraps each ListItem as a two-cell row and the base class draws it. For the
 * payment-order page, bindView ignores the row model: it reads the page's ItemData array by
 * position and wires the checkbox and the sequence box to write back into that item.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;
import com.evtanix.android.weituo.component.xgsgnew.StockApplyJksx;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The allotted shares of the payment-order page ({@link StockApplyJksx}): each row shows a share
 * with its dates and a payment sequence the user can change; checking a row or typing its
 * sequence updates the page's item and its OK button. For the XiNan customer-service page
 * ({@link JDZKhfwXiNan}) it lists the lines, title and content side by side.
 */
public class ListItemAdapter extends ComponentModel {
    /**
     * Null exactly when the adapter is built for the customer-service page.
     */
    private final StockApplyJksx page;

    public ListItemAdapter(StockApplyJksx page, Context context, int layoutRes) {
        super(context, layoutRes);
        this.page = page;
    }

    public ListItemAdapter(JDZKhfwXiNan page, Object unused) {
        super(page.getContext());
        this.page = null;
    }

    public void setItems(List<ListItem> items) {
        // Each line becomes a row with title and content as its two cells, in list order.
        List<VoteRow> rows = new ArrayList<>();
        for (ListItem item : items) {
            rows.add(new VoteRow(new String[] {item.title, item.content}, null));
        }
        setRows(rows);
    }

    @Override
    protected void bindView(View view, int position, VoteRow row) {
        if (page == null) {
            super.bindView(view, position, row);
            return;
        }
        ItemData[] items = StockApplyJksx.getStockItems(page);
        // A position past the end of the page's array leaves the recycled view as it was.
        if (items == null || position >= items.length) {
            return;
        }
        ItemData item = items[position];
        ((TextView) view.findViewById(R.id.jksx_item_name)).setText(item.stockName + " " + item.stockCode);
        ((TextView) view.findViewById(R.id.jksx_item_date)).setText(item.stockDate + " / " + item.zqDate);
        CheckBox check = view.findViewById(R.id.jksx_item_check);
        // The old listener is removed first, so that setChecked on a recycled view does not write
        // into the item the view showed before.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.checked);
        check.setOnCheckedChangeListener((button, checked) -> {
            item.checked = checked;
            StockApplyJksx.updateOkButton(page);
        });
        EditText sequence = view.findViewById(R.id.jksx_item_sequence);
        // The previous binding's watcher is kept in the tag so it can be removed here; otherwise
        // setText below would fire it, and recycled rows would pile up watchers.
        Object watcher = sequence.getTag();
        if (watcher instanceof TextWatcher) {
            sequence.removeTextChangedListener((TextWatcher) watcher);
        }
        sequence.setText(item.sequence);
        TextWatcher update = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.sequence = s.toString();
                StockApplyJksx.updateOkButton(page);
            }
        };
        sequence.setTag(update);
        sequence.addTextChangedListener(update);
    }
}
