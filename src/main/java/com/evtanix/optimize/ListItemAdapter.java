package com.evtanix.optimize;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.weituo.component.xgsgnew.StockApplyJksx;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The allotted shares of the payment-order page ({@link StockApplyJksx}): each row shows a share
 * with its dates and a payment sequence the user can change; checking a row or typing its
 * sequence updates the page's item and its OK button.
 */
public class ListItemAdapter extends ComponentModel {
    private final StockApplyJksx page;

    public ListItemAdapter(StockApplyJksx page, Context context, int layoutRes) {
        super(context, layoutRes);
        this.page = page;
    }

    @Override
    protected void bindView(View view, int position, VoteRow row) {
        ItemData[] items = StockApplyJksx.getStockItems(page);
        if (items == null || position >= items.length) {
            return;
        }
        ItemData item = items[position];
        ((TextView) view.findViewById(R.id.jksx_item_name)).setText(item.stockName + " " + item.stockCode);
        ((TextView) view.findViewById(R.id.jksx_item_date)).setText(item.stockDate + " / " + item.zqDate);
        CheckBox check = view.findViewById(R.id.jksx_item_check);
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.checked);
        check.setOnCheckedChangeListener((button, checked) -> {
            item.checked = checked;
            StockApplyJksx.updateOkButton(page);
        });
        EditText sequence = view.findViewById(R.id.jksx_item_sequence);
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
