/*
 * Adapter for the batch subscription page's rows, reading the share list from the page at each
 * call, so the page owns the data. A row's check state lives in the page's checked map, keyed by
 * position, and its typed amount lives in the NewStockItem, so both survive redraws. Ticking,
 * unticking or typing updates the map or the item, runs the page's input check, and posts
 * BUTTON_IS_ENABLE to the page handler so the page can rework its submit button. The two quotas
 * are only stored here for the page to read back.
 */
package com.evtanix.optimize;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRule;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.List;

/**
 * The rows of the batch subscription page ({@link XgsgPLNewRule}): today's new shares, each with a
 * check box and an amount field. It keeps the account's market-value quotas (Shanghai, Shenzhen);
 * a checked row is put in the page's checked map, an unchecked one leaves it with its input
 * cleared, and every change of amount is checked against the share's allowed amount.
 */
public class NewStockAdapter extends BaseAdapter {
    private final XgsgPLNewRule page;
    /**
     * Market-value quota for the Shanghai market, set and read by the page; this adapter does not
     * use it itself.
     */
    private int shanghaiCount;
    private int shenzhenCount;

    public NewStockAdapter(XgsgPLNewRule page) {
        this.page = page;
    }

    public void setShanghaiAmount(int amount) {
        shanghaiCount = amount;
    }

    public void setShenzhenAmount(int amount) {
        shenzhenCount = amount;
    }

    public int getShanghaiCount() {
        return shanghaiCount;
    }

    public int getShenzhenCount() {
        return shenzhenCount;
    }

    private List<NewStockItem> items() {
        return XgsgPLNewRule.getStockList(page);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return items() == null ? 0 : items().size();
    }

    @Override
    public Object getItem(int position) {
        // No null check: it is called only for positions under getCount.
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row with its own holder and listeners, so none belong to
        // another position.
        View row = LayoutInflater.from(page.getContext()).inflate(R.layout.view_xgsg_new_stock_item, parent, false);
        NewStockViewHolder holder = new NewStockViewHolder();
        holder.checkBox = row.findViewById(R.id.cb_new_stock);
        holder.marketSign = row.findViewById(R.id.iv_market_sign);
        holder.nameText = row.findViewById(R.id.tv_new_stock);
        holder.priceText = row.findViewById(R.id.tv_apply_price);
        holder.limitText = row.findViewById(R.id.applyEdu);
        holder.amountInput = row.findViewById(R.id.applyNum);
        holder.errorLayout = row.findViewById(R.id.error_layout);
        holder.errorText = row.findViewById(R.id.error_text);
        row.setTag(holder);

        NewStockItem item = items().get(position);
        // The market icon is chosen by the page from the position.
        holder.marketSign.setImageResource(XgsgPLNewRule.getMarketSign(page, position));
        holder.nameText.setText(item.name + " " + item.code);
        holder.priceText.setText(page.twoPointPrecicion(item.price));
        holder.limitText.setText(page.getVilableCount(item));
        holder.checkBox.setTag(position);
        // The check state is restored from the page's map by position before any listener is
        // attached, so binding does not fire the check listener.
        holder.checkBox.setChecked(XgsgPLNewRule.getCheckedMap(page).containsKey(position));
        // A null amount shows as an empty field; this too is set before the TextWatcher exists, so
        // it does not trigger the legality check.
        holder.amountInput.setText(item.amount == null ? "" : item.amount);
        holder.checkBox.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            if (checked) {
                // The holder is stored so that the page can later read and check this row's
                // inputs.
                XgsgPLNewRule.getCheckedMap(page).put(position, holder);
            } else {
                XgsgPLNewRule.getCheckedMap(page).remove(position);
                // Unticking removes the row, asks the page to clear its inputs, and empties the
                // stored amount, so a redraw shows it blank.
                page.clearInputData(holder);
                item.amount = "";
            }
            enableButton();
        });
        holder.amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The typed text is kept on the item, so a redraw restores it.
                item.amount = s.toString();
                // Typing into an unticked row ticks it, which runs the check listener and adds the
                // row to the page's map; emptying the field leaves it ticked.
                if (s.length() > 0 && !holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(true);
                }
                // Checked against the share's allowed count as an int, which the page computes.
                page.checkInputLegal(holder, page.getVilableCountInt(item));
                enableButton();
            }
        });
        return row;
    }

    private void enableButton() {
        // The page's handler decides whether the button is enabled; this only signals that
        // something changed.
        Message.obtain(XgsgPLNewRule.getHandler(page), XgsgPLNewRule.BUTTON_IS_ENABLE).sendToTarget();
    }
}
