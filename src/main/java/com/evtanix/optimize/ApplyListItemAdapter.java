/*
 * Binds the page's stockItems array to list rows and writes edits straight back into those items,
 * which the page reads when it applies. The page owns the data and the flags dayEditable,
 * dayColumnVisible and maxDays; the adapter only reads them, and after a tick it asks the page to
 * recheck its OK button.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqHyzqApplyPL;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The batch extension page's rows (its stockItems): a tick, the contract, the stock, the end date,
 * the days asked (editable when the page allows) and the end date they give. Ticking a row asks for
 * the most days allowed; unticking it asks for none.
 */
public class ApplyListItemAdapter extends ComponentModel {
    private final RzrqHyzqApplyPL page;

    public ApplyListItemAdapter(RzrqHyzqApplyPL page, Context context, int layoutRes) {
        super(context, layoutRes);
        this.page = page;
    }

    @Override
    public int getCount() {
        // A null array means no rows rather than an error, so the list can be attached before the
        // contracts arrive.
        return page.stockItems == null ? 0 : page.stockItems.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated every time and convertView is ignored, so each row gets exactly
        // one TextWatcher and one click listener, both bound to its own item.
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        StockApplyItem item = page.stockItems[position];
        ((TextView) view.findViewById(R.id.tv_hyzq_pl_contract)).setText(item.contractNo);
        ((TextView) view.findViewById(R.id.tv_hyzq_pl_stock)).setText(item.stockName + " " + item.stockCode);
        ((TextView) view.findViewById(R.id.tv_hyzq_pl_end)).setText(item.endDate);
        TextView expected = view.findViewById(R.id.tv_hyzq_pl_expected);
        expected.setText(item.expectedEndDate == null ? "" : item.expectedEndDate);
        EditText days = view.findViewById(R.id.et_hyzq_pl_days);
        // Zero or negative days show as an empty box, not as 0.
        days.setText(item.days > 0 ? String.valueOf(item.days) : "");
        days.setEnabled(page.dayEditable);
        days.setVisibility(page.dayColumnVisible ? View.VISIBLE : View.GONE);
        days.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Any text that isn't a whole number, including an empty box, counts as 0
                    // days: "15" gives 15, "1a" gives 0.
                    item.days = Integer.parseInt(s.toString().trim());
                } catch (NumberFormatException e) {
                    item.days = 0;
                }
                // The expected date is recomputed from the unchanged end date on each edit, so it
                // follows the box.
                item.expectedEndDate = RzrqHyzqApplyPL.addDaysToDate(item.endDate, item.days);
                expected.setText(item.expectedEndDate);
            }
        });
        CheckBox tick = view.findViewById(R.id.chk_hyzq_pl_item);
        tick.setChecked(item.selected);
        tick.setOnClickListener(v -> {
            item.selected = tick.isChecked();
            // Days are reset only when editing is allowed; otherwise the item keeps its days. With
            // maxDays 180, ticking sets 180 and unticking sets 0.
            if (page.dayEditable) {
                item.days = item.selected ? page.maxDays : 0;
            }
            item.expectedEndDate = RzrqHyzqApplyPL.addDaysToDate(item.endDate, item.days);
            page.updateOkState();
            // The redraw makes the days box show the value set above.
            notifyDataSetChanged();
        });
        return view;
    }
}
