/*
 * Builds the batch subscription rows from a table of string arrays and keeps two lists in step
 * with it: the chosen flag and the amount for each row. setStocks rebuilds both lists, and the row
 * views write into them. Every write runs changed(), which works out the total again and reports
 * it. Set the listener and both market quotas before setStocks. The amounts are capped with the
 * quotas held at that moment, and the first report reaches only a listener that is already set.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The legacy batch subscription's list (XinguShengouPL): one row per new share of the web list
 * ("#" fields: 0 name, 1 code, 2 issue price, 3 subscription limit, 4 date, 5 market, last the
 * subscription code), each with its mark and its amount (at first the limit, capped by the market's
 * quota). A change tells the {@link SubscribeStateListener} whether a row is chosen and the money
 * the chosen rows need (price x amount).
 */
public class XinguShengouAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty rather than null, so getCount and changed() work before any list is set.
     */
    private String[][] stocks = new String[0][];
    /**
     * Same length and index as stocks; only setStocks rebuilds it.
     */
    private final ArrayList<Boolean> checkedStates = new ArrayList<>();
    private final ArrayList<Integer> quantities = new ArrayList<>();
    /**
     * Quota for rows whose market field contains 上海; it is zero until set, which caps every such
     * row's amount at zero.
     */
    private int shLimit;
    /**
     * Quota for every other row, including rows too short to carry a market field.
     */
    private int szLimit;
    private SubscribeStateListener listener;

    public XinguShengouAdapter(Context context) {
        this.context = context;
    }

    public void setSubscribeStateListener(SubscribeStateListener listener) {
        this.listener = listener;
    }

    public void setShLimit(int limit) {
        shLimit = limit;
    }

    public void setSzLimit(int limit) {
        szLimit = limit;
    }

    public String[][] getStocks() {
        return stocks;
    }

    /**
     * Returns the adapter's own list, not a copy; writing through it changes the rows without any
     * report to the listener.
     */
    public ArrayList<Boolean> getCheckedStates() {
        return checkedStates;
    }

    public ArrayList<Integer> getQuantities() {
        return quantities;
    }

    /** A new list: nothing chosen, each amount its share's limit within its market's quota. */
    public void setStocks(String[][] stocks) {
        this.stocks = stocks;
        checkedStates.clear();
        quantities.clear();
        for (String[] stock : stocks) {
            checkedStates.add(false);
            // Example: a limit field of "5000.00" in a 上海 row with shLimit 3000 gives min(5000,
            // 3000) = 3000; an unreadable limit gives 0.
            quantities.add(Math.min(field(stock, 3), stock.length > 5 && stock[5].contains("上海") ? shLimit : szLimit));
        }
        // Reports the cleared selection, so the listener disables subscribing and shows 0.0.
        changed();
    }

    /**
     * Reads a column as a whole number: "1000.00" becomes 1000 and "99.9" becomes 99. A missing
     * column, null or non-numeric text gives 0 instead of throwing.
     */
    private static int field(String[] stock, int index) {
        try {
            return (int) Double.parseDouble(stock[index].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Works the total out from scratch on every change. A row still counts as chosen when its
     * price can't be read. The total is rounded to cents: 3.333 x 3 = 9.999 gives round(999.9) /
     * 100 = 10.0.
     */
    private void changed() {
        if (listener == null) {
            return;
        }
        boolean any = false;
        double money = 0;
        for (int i = 0; i < stocks.length; i++) {
            if (checkedStates.get(i)) {
                any = true;
                try {
                    money += Double.parseDouble(stocks[i][2].trim()) * quantities.get(i);
                } catch (RuntimeException e) {
                    // no price: nothing to add
                }
            }
        }
        listener.enableSubscribe(any);
        listener.updatePreMoney(Math.round(money * 100) / 100.0);
    }

    @Override
    public int getCount() {
        return stocks.length;
    }

    @Override
    public Object getItem(int position) {
        return stocks[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Builds a fresh row on every call rather than reusing convertView, so each view's
        // listeners write only to this position.
        LinearLayout row = new LinearLayout(context);
        String[] stock = stocks[position];
        CheckBox mark = new CheckBox(context);
        mark.setText(stock[0] + " " + (stock.length > 1 ? stock[1] : "") + (stock.length > 2 ? "  " + stock[2] + "元" : ""));
        // The state is set before the listener is attached, so filling in the row doesn't count as
        // a user change.
        mark.setChecked(checkedStates.get(position));
        mark.setOnCheckedChangeListener((button, checked) -> {
            checkedStates.set(position, checked);
            changed();
        });
        EditText amount = new EditText(context);
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The text is set before the watcher is added, so the initial amount doesn't trigger a
        // report.
        amount.setText(String.valueOf(quantities.get(position)));
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int value;
                try {
                    // An empty box or a number beyond int range fails to parse and counts as 0, so
                    // clearing the box removes that row's money from the total.
                    value = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    value = 0;
                }
                quantities.set(position, value);
                changed();
            }
        });
        row.addView(mark, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        row.addView(amount, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
}
